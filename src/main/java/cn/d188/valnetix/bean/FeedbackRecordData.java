/*
 * Read-only list row with id, title, time and a reply flag; the flag's getter is getReply, not
 * isReply.
 */
package cn.d188.valnetix.bean;

public class FeedbackRecordData {
	private int id;
	private String title;
	private String time;
	private boolean reply;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public boolean getReply() {
		return reply;
	}
}
