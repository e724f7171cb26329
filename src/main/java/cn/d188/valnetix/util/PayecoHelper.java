/*
 * Static helpers for a payment flow: a blocking form POST that returns the response body, the
 * setup, registration and teardown of one shared broadcast receiver, and a static holder for a
 * callback. The receiver field is shared state, so initPayecoPayBroadcastReceiver must run before
 * registerPayecoPayBroadcastReceiver, which registers whatever the field holds.
 * unRegisterPayecoPayBroadcastReceiver clears the field, so the next cycle needs a fresh init. The
 * callback stored here sits in a public static field and is not invoked in this class.
 */
package cn.d188.valnetix.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class PayecoHelper
{
	public static PayecoCallback callback;

	private static BroadcastReceiver receiver = null;

	// 使用post方法与服务器通讯
	public static String httpComm(String urlStr, ArrayList<NameValuePair> nameValuePairs) throws UnsupportedEncodingException, ClientProtocolException,
			IOException
	{
		// Stays null unless the status is exactly 200, so callers must treat null as a failed
		// exchange; a 201 or 204 also yields null.
		String strResult = null;
		HttpPost httpPost = new HttpPost(urlStr);

		// Parameters are URL-encoded as UTF-8 form fields, a new DefaultHttpClient is built for
		// each call, and the call blocks the calling thread until the response arrives.
		httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
		HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
		int respcode = httpResponse.getStatusLine().getStatusCode();
		if (respcode == 200)
		{
			strResult = EntityUtils.toString(httpResponse.getEntity());
		}
		else
		{
			Log.e("test", "通讯发生异常，响应码[" + respcode + "]");
		}
		return strResult;
	}

	// 注册广播receiver
	public static void registerPayecoPayBroadcastReceiver(Context ctx)
	{
		try
		{
			IntentFilter filter = new IntentFilter();
			// Only intents that carry this action and the default category reach the receiver.
			filter.addAction("com.merchant.demo.broadcast");
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			ctx.registerReceiver(receiver, filter);

		}
		catch (Exception e)
		{
		}
	}

	// 注销广播receiver
	public static void unRegisterPayecoPayBroadcastReceiver(Context ctx)
	{
		if (receiver != null)
		{
			try
			{
				ctx.unregisterReceiver(receiver);
			}
			catch (Exception e)
			{
			}
			// Cleared even when unregistering throws, so a second call does nothing.
			receiver = null;
		}
	}

	/**
	 * 初始化广播处理
	 */
	public static void initPayecoPayBroadcastReceiver(Context ctx, final int mode)
	{
		// Replaces any earlier receiver without unregistering it, and passes mode to
		// PayResultReceiver unchanged.
		receiver = new PayResultReceiver(mode);
	}

	public static void setCallback(PayecoCallback payecoCallback)
	{
		callback = payecoCallback;
	}

	public interface PayecoCallback
	{
		public void Success(String response);

		public void Failure(String response);
	}
}
