/*
 * Receives the Payeco payment result for WealthPlanActivity. Success refreshes the page, and a
 * failure is read from the respCode in the JSON.
 */
package cn.valnetix.activity;

import cn.valnetix.R;
import cn.d188.valnetix.util.PayecoHelper;
import cn.d188.valnetix.util.ToastHelper;

import org.json.JSONObject;

class WealthPayCallback implements PayecoHelper.PayecoCallback {

	final WealthPlanActivity activity;

	WealthPayCallback(WealthPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void Success(String resultJson) {
		activity.refreshAfterPay();
	}

	@Override
	public void Failure(String resultJson) {
		try {
			JSONObject jsonObject = new JSONObject(resultJson);
			if (jsonObject.has("respCode")) {
				// Code W101 deletes the pending order when orderId is not -1. Any other code shows
				// a payment-error toast, and a missing respCode or unparseable JSON does nothing.
				if ("W101".equals(jsonObject.getString("respCode"))) {
					if (activity.orderId != -1) {
						activity.deleteOrder();
					}
				} else {
					ToastHelper.showMiddleToast(activity, activity.getString(R.string.wealth_pay_err));
				}
			}
		} catch (Exception ignored) {
		}
	}
}
