/*
 * Wraps ConnectivityManager queries about the active network, plus a blocking HTTP GET that
 * returns a response body as text.
 */
package cn.d188.valnetix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

public class NetworkUtils {

	/**
	 * 检测网络连接情况
	 * 
	 * @param c
	 *            当前Context下内容
	 * @return 有网络且可用返回true，否则返回false
	 */
	public static boolean checkConnection(Context c) {
		boolean ret = false;
		ConnectivityManager cm = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null) {
				// A network that exists but isn't available counts as no connection.
				ret = ni.isAvailable();
			}
		}
		return ret;
	}

	/**
	 * 判断当前网络是否为WIFI
	 */
	public static boolean isWifi(Context c) {
		boolean ret = false;
		ConnectivityManager cm = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null) {
				String type = ni.getTypeName();
				// Only the exact type name WIFI counts; any other name, including mobile ones,
				// gives false.
				if(type.equals("WIFI")){
					ret = true;
				}
			}
		}
		return ret;
	}
	/**
	 * 获取当前网络类型名称，无网络时返回null
	 */
	public static String getNetworkTypeName(Context c) {
		// Stays null when there is no connectivity service or no active network.
		String ret = null;
		ConnectivityManager cm = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null) {
				ret = ni.getTypeName();
			}
		}
		return ret;
	}
	/**
	 * 获取指定URL的String
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public static String getStringFromUrl(String url) throws ClientProtocolException, IOException{
		HttpGet get = new HttpGet(url);
		// Each call uses a new client. The body is decoded as UTF-8 and returned whatever the
		// status code, while network errors reach the caller as IOException. The call blocks, so
		// run it off the main thread.
		HttpClient  httpClient = new DefaultHttpClient();
		return EntityUtils.toString(httpClient.execute(get).getEntity(), "UTF-8");
	}
}
