/*
 * Each run, on the Timer's own thread, sends message 1 to the fragment's handler, which
 * regenerates the payment codes on its own thread.
 */
package cn.d188.valnetix.fragment;

import android.os.Message;

import java.util.TimerTask;

class PaymentCodeTimerTask extends TimerTask {
    final PaymentCodeFragment fragment;

    PaymentCodeTimerTask(PaymentCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Message message = new Message();
        fragment.handler.sendEmptyMessage(1);
    }
}
