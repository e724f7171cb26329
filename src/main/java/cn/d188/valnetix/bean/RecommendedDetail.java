/*
 * Read-only row of mobile, name, level and time, all strings, so level is not numeric here.
 */
package cn.d188.valnetix.bean;

public class RecommendedDetail {
	private String mobile;
	private String name;
	private String level;
	private String time;

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getLevel() {
		return level;
	}

	public String getTime() {
		return time;
	}
}
