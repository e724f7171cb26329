/*
 * Labels the active connection "wifi", "2G", "3G" or "unknown", and builds the availability and
 * cmwap checks on that label.
 */
package cn.d188.valnetix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 用于获取当前是移动网、wifi 及是否有网络可用
 */
public class NetworkTypeUtils {
	/**
	 * 判断网络是否可用
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Of the four labels, only "unknown" is a suffix of "unknown", so this is false exactly
		// when there is no active network.
		return !"unknown".endsWith(getNetworkType(context));
	}
	/**
	 * 获取当前网络类型的方法
	 * @param context
	 * @return
	 */
	public static String getNetworkType(Context context) {
		String connType = "unknown";
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo == null) {
			return connType;
		}
		if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			connType = "wifi";
		} else {
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			switch (tm.getNetworkType()) {
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				connType = "2G";
				break;
			// Every radio type not listed above, including LTE and unknown types, is reported as
			// 3G.
			default:
				connType = "3G";
				break;
			}
		}
		return connType;
	}
	/**
	 * 判断当前是否通过cmwap接入点访问网络
	 * @param context
	 * @return
	 */
	public static boolean isCmwap(Context context) {
		// The APN is checked only when the connection is labeled 2G.
		if ("2G".equals(NetworkTypeUtils.getNetworkType(context))) {
			try {
				ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (connectivityManager != null) {
					NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					if (mobNetInfo != null) {
						if (mobNetInfo.isConnected()) {
							String apn = mobNetInfo.getExtraInfo();
							// A null APN throws here, and the catch turns that into false.
							if ( apn.equalsIgnoreCase("cmwap")) {
								return true;
							}
						}
					}
				}
			} catch (Exception e) {
			}
		}
		return false;
	}
}
