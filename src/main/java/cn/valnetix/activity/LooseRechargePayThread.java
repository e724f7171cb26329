/*
 * Runs the blocking Alipay PayTask.pay call off the main thread and hands its result string to the
 * activity's handler.
 */
package cn.valnetix.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付子线程
 */
class LooseRechargePayThread extends Thread {

    final LooseRechargeActivity activity;

    private final String         payInfo;

    LooseRechargePayThread(LooseRechargeActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo);

        Message msg = new Message();
        // This code must match the case in LooseRechargePayHandler, or the result is dropped
        // there.
        msg.what = 1002;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }

}
