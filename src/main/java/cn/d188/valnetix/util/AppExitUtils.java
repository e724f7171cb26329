/*
 * Two unrelated helpers: a double-press exit for the back key and a human-readable file size.
 */
package cn.d188.valnetix.util;

import android.app.Activity;
import android.content.Intent;

import cn.valnetix.MyApp;
import cn.valnetix.R;

import java.math.BigDecimal;
import java.util.Timer;

public class AppExitUtils {
	/** 3秒内再按一次返回键即退出 */
	static boolean exitPending = false;

	/** 退出app：第一次提示"再按一次退出"，3秒内第二次退出 */
	public static void ExitApp(Activity activity) {
		// A press while pending closes the app's activities through MyApp and sends a broadcast
		// with the given action.
		if (exitPending) {
			MyApp.getInstance().exitActivity(true);
			activity.sendBroadcast(new Intent(
					"cn.d188.valnetix.action.servicestop_state_changed"));
		} else {
			ToastHelper.showMiddleToast(activity, R.string.double_click_exit);
		}
		exitPending = true;
		// Every call schedules ResetClickGuardTask on a new Timer, to run after 3000 ms.
		new Timer().schedule(new ResetClickGuardTask(), 3000);
	}

	/**
	 * 文件大小：不足1K显示字节数，否则以 K/M/G 显示，两位小数（截断），如 1536 -> "1.50K"
	 */
	public static String getSizeStr(long size) {
		if (size < 1024) {
			return size + "B";
		}
		String[] units = { "K", "M", "G" };
		double value = size / 1024.0;
		int i = 0;
		// Divides until the value is under 1024 or the unit is G. For example, 5368709120 bytes
		// goes 5242880 K, 5120 M, 5 G and shows "5.00G"; anything larger stays in G.
		while (value >= 1024 && i < units.length - 1) {
			value /= 1024;
			i++;
		}
		// ROUND_DOWN truncates, so 1048575 bytes (1023.999 K) shows "1023.99K", not "1024.00K".
		return new BigDecimal(value).setScale(2, BigDecimal.ROUND_DOWN) + units[i];
	}
}
