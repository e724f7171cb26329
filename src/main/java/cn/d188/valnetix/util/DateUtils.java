/*
 * Formats times for display with SimpleDateFormat in the device's default time zone and locale.
 * Second timestamps, given as text or as long, are multiplied by 1000 to get Date milliseconds.
 * getLongToday already takes milliseconds, and the tomorrow helpers shift today by whole days.
 */
package cn.d188.valnetix.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期格式化。服务器的时间戳以秒为单位。
 */
public class DateUtils {

	/**
	 * 秒级时间戳 -> "yyyy-MM-dd HH:mm"
	 */
	public static String timeStampToString(String seconds) {
		return formatSeconds(seconds, "yyyy-MM-dd HH:mm");
	}

	static String formatSeconds(String seconds, String pattern) {
		// Surrounding spaces are trimmed before parsing; text that is not a number throws
		// NumberFormatException, and null throws NullPointerException.
		return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(seconds.trim()) * 1000L));
	}

	/**
	 * 明天的日期 "yyyy-MM-dd"
	 */
	public static String getTomorrow() {
		return daysFromToday(1);
	}

	/**
	 * 后天的日期 "yyyy-MM-dd"
	 */
	public static String getAfterTomorrow() {
		return daysFromToday(2);
	}

	private static String daysFromToday(int days) {
		Calendar calendar = Calendar.getInstance();
		// Calendar.add rolls over month and year ends, so adding 1 on the last day of a month
		// gives the first day of the next.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}

	/**
	 * 毫秒时间 -> "yyyy年MM月dd日"
	 */
	public static String getLongToday(long millis) {
		return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(millis));
	}

	/**
	 * 秒级时间戳 -> "HH:mm"
	 */
	public static String getTimeHourMin(long seconds) {
		return new SimpleDateFormat("HH:mm").format(new Date(seconds * 1000L));
	}
}
