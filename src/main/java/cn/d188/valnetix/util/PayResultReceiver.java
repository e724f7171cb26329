/*
 * Handles payment result broadcasts. It reads the JSON in the "upPay.Rsp" extra and passes the raw
 * string to PayecoHelper.callback Success or Failure, depending on respCode. The mode given at
 * construction decides which codes count as success. A different action, unparsable JSON or a
 * missing respCode produces no callback at all.
 */
package cn.d188.valnetix.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class PayResultReceiver extends BroadcastReceiver {
	private final int mode;

	PayResultReceiver(int mode) {
		this.mode = mode;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (!"com.merchant.demo.broadcast".equals(action)) {
			Log.e("test", "接收到广播，但与注册的名称不一致["+action+"]");
			return;
		}
		Bundle bundle = intent.getExtras();
		String respString = bundle.getString("upPay.Rsp");
		String respCode = "";
		try {
			JSONObject respJSON = new JSONObject(respString);
			if (respJSON.has("respCode")) {
				respCode = respJSON.getString("respCode");
			} else {
				// 没有 respCode 的结果不做处理
				return;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}

		// W101 is checked before the mode branch, so it fails in every mode.
		if ("W101".equals(respCode)) {
			PayecoHelper.callback.Failure(respString);
			return;
		}
	
		// 模式 1 下另有几个结果码也算成功
		if (mode == 1) {
			// In mode 1, five codes succeed; any other code, such as "9999", goes to Failure.
			if ("0000".equals(respCode)) {
				PayecoHelper.callback.Success(respString);
			} else if ("T212".equals(respCode)) {
				PayecoHelper.callback.Success(respString);
			} else if ("0051".equals(respCode)){
				PayecoHelper.callback.Success(respString);
			} else if ("T425".equals(respCode)) {
				PayecoHelper.callback.Success(respString);
			} else if("U011".equals(respCode)) {
				PayecoHelper.callback.Success(respString);
			} else {
				PayecoHelper.callback.Failure(respString);
			}

		} else {
			// In any mode other than 1, only "0000" counts as success.
			if ("0000".equals(respCode)) {
				PayecoHelper.callback.Success(respString);
			} else {
				PayecoHelper.callback.Failure(respString);
			}

		}
	}
}
