/* Stand-in for Baidu mobile statistics (com.baidu.mobstat, not served by any registry): the statistics service is outside, so page visits are only written to the log. */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public final class StatService {

	private static final String TAG = "StatService";

	private StatService() {
	}

	public static void onResume(Context context) {
		Log.d(TAG, "resume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "pause " + context.getClass().getName());
	}

	public static void onPageStart(Context context, String page) {
		Log.d(TAG, "page start " + page);
	}

	public static void onPageEnd(Context context, String page) {
		Log.d(TAG, "page end " + page);
	}
}
