/*
 * On payment success it takes the amount from the result JSON when one is present, adds
 * activity.amount to the stored getQfbMoney balance and opens the result page. Failure does
 * nothing.
 */
package cn.valnetix.activity;

import android.text.TextUtils;

import cn.d188.valnetix.bean.YLOrderResultData;
import cn.d188.valnetix.util.PayecoHelper;
import cn.valnetix.UserInfoStore;

import com.google.gson.Gson;

/** 支付成功回调 */
class RollInPayResultCallback implements PayecoHelper.PayecoCallback {

	final RollInActivity activity;

	RollInPayResultCallback(RollInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void Success(String resultJson) {
		try {
			Gson gson = new Gson();
			YLOrderResultData data = gson.fromJson(resultJson, YLOrderResultData.class);
			// A missing or unparsable amount is caught and ignored, so the amount entered earlier
			// is the one credited.
			if (!TextUtils.isEmpty(data.getAmount())) {
				activity.amount = Float.valueOf(data.getAmount());
			}
		} catch (Exception e) {

		}

		UserInfoStore.getInstance().setQfbMoney(UserInfoStore.getInstance().getQfbMoney() + activity.amount);
		activity.openResultPage();
	}

	@Override
	public void Failure(String resultJson) {

	}
}
