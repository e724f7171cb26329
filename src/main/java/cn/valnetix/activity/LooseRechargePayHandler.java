/*
 * Receives the Alipay result posted by LooseRechargePayThread and turns it into a recharge success
 * or a failure toast on the handler's thread.
 */
package cn.valnetix.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.valnetix.R;
import cn.d188.valnetix.pay.PayResult;
import cn.d188.valnetix.util.ToastHelper;

/**
 * 支付结果处理handler
 */
class LooseRechargePayHandler extends Handler {
    
    final LooseRechargeActivity activity;
    
    LooseRechargePayHandler(LooseRechargeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only code 1002, the one LooseRechargePayThread sends, is handled; other messages are
        // ignored.
        switch (msg.what) {
            case 1002:
                // msg.obj carries the raw result string from PayTask.pay, parsed here to read its
                // status.
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.parseResult();
                String resultStatus = payResult.getResultStatus();
                // resultStatus 为“9000”代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    activity.onRechargeSuccess();
                } else {
                    // Any other status, a null one included, shows the pay-failed toast.
                    ToastHelper.showMiddleToast(activity, activity.getString(R.string.pay_fail));
                }
                break;
            default:
                break;
        }
    }
    
}
