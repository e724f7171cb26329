/*
 * Handles the Payeco order result: on success it takes the confirmed amount from the JSON reply
 * when one is present, then reports the recharge as successful.
 */
package cn.valnetix.activity;

import android.text.TextUtils;

import cn.d188.valnetix.bean.YLOrderResultData;
import cn.d188.valnetix.util.PayecoHelper;

import com.google.gson.Gson;

/**
 * 订单结果回调
 */
class LooseRechargeOrderCallback implements PayecoHelper.PayecoCallback {

    final LooseRechargeActivity activity;

    LooseRechargeOrderCallback(LooseRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void Success(String result) {
        // A parse error or a blank amount leaves activity.amount at the typed value;
        // onRechargeSuccess runs in every success case either way.
        try {
            YLOrderResultData resultData = new Gson().fromJson(result, YLOrderResultData.class);
            if (!TextUtils.isEmpty(resultData.getAmount())) {
                activity.amount = Float.valueOf(resultData.getAmount());
            }
        } catch (Exception e) {
        }
        activity.onRechargeSuccess();
    }

    /**
     * A failed order triggers nothing.
     */
    @Override
    public void Failure(String resultMessage) {
    }

}
