/*
 * Saves the entered real name and ID card to UserInfoStore, then launches the Payeco plugin with
 * the order data serialized by Gson as its request.
 */
package cn.valnetix.activity;

import android.content.Intent;

import cn.valnetix.UserInfoStore;

import com.google.gson.Gson;
import com.payeco.android.plugin.PayecoPluginLoadingActivity;

class BindBankPayTask implements Runnable {

	final BindBankCardActivity activity;

	BindBankPayTask(BindBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		UserInfoStore.getInstance().setRealName(activity.realName);
		UserInfoStore.getInstance().setIdCard(activity.idCard);
		Intent intent = new Intent(activity,
				PayecoPluginLoadingActivity.class);
		// orderResponse must already be set when this runs, since getData is called on it
		// directly.
		intent.putExtra("upPay.Req", new Gson()
				.toJson(activity.orderResponse.getData()));
		intent.putExtra("Broadcast",
				"com.merchant.demo.broadcast");
		intent.putExtra("Environment",
				"01");
		activity.startActivity(intent);

	}
}
