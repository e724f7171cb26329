/*
 * Handles its own clicks: the outside listener runs first and, through setSatr, decides whether
 * the click starts a 60-second countdown. A java.util.Timer runs a CountDownTimerTask every
 * second, and the timer field doubles as the running flag. Across page recreation the countdown is
 * saved in UserInfoStore's map as an absolute end time, under the page class name and the button
 * id. For that to work, onDestroy must run as the page goes and onCreate when it returns.
 */
package cn.d188.valnetix.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import cn.valnetix.UserInfoStore;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * 获取验证码的倒计时按钮：点击后（setSatr(true)时）不可用并每秒显示剩余秒数，到时或setStop(true)后恢复原文字
 * 并可再点。页面销毁时剩余时间记在UserInfoStore.countDown_map里，同一页面再次onCreate时接着倒数。
 */
public class CountDownButton extends Button implements View.OnClickListener {

    private static final long TOTAL_MILLIS = 60 * 1000L;

    String countDownFormat = "%d秒后重新获取";
    long remainingMillis;
    /**
     * Built with this button; stopCountDown and onDestroy clear its pending what-1 messages.
     */
    final CountDownHandler handler = new CountDownHandler(this);

    private Timer timer;
    private CharSequence idleText;
    private OnClickListener clickListener;
    private boolean startOnClick = true;

    public CountDownButton(Context context) {
        super(context);
        // Calls the superclass directly, because the override below stores an outside listener
        // instead of replacing this one.
        super.setOnClickListener(this);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(this);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The button keeps itself as the click listener and calls the outside one first.
        clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        // The outside listener decides through setSatr whether this click starts counting.
        if (startOnClick) {
            startCountDown(TOTAL_MILLIS);
        }
    }

    /** 下次点击是否开始倒计时 */
    public void setSatr(boolean start) {
        startOnClick = start;
    }

    /** true时立即结束倒计时 */
    public void setStop(boolean stop) {
        if (stop) {
            stopCountDown();
        }
    }

    private String key() {
        // Two buttons with the same id, in pages of the same class, share one entry.
        return getContext().getClass().getName() + "#" + getId();
    }

    /** 接着上次离开这个页面时没数完的倒计时 */
    public void onCreate(Bundle savedInstanceState) {
        Map<String, Long> map = UserInfoStore.getCountDown_map();
        // remove takes the entry out, so a saved countdown resumes only once; an end time already
        // past is dropped and the button stays idle.
        Long endTime = map == null ? null : map.remove(key());
        if (endTime != null && endTime > System.currentTimeMillis()) {
            // Example: the page was left with 50 s remaining and is recreated 20 s later, so 30 s
            // remain.
            startCountDown(endTime - System.currentTimeMillis());
        }
    }

    /** 记下剩余时间并停止计时 */
    public void onDestroy() {
        // With no countdown running, nothing is saved.
        if (timer == null) {
            return;
        }
        if (UserInfoStore.getCountDown_map() == null) {
            UserInfoStore.setCountDown_map(new HashMap<String, Long>());
        }
        // Stores the end time rather than the remaining time, so the time spent away still counts.
        UserInfoStore.getCountDown_map().put(key(), System.currentTimeMillis() + remainingMillis);
        timer.cancel();
        timer = null;
        handler.removeMessages(1);
    }

    private void startCountDown(long millis) {
        // A running countdown is never restarted; a second start is ignored.
        if (timer != null) {
            return;
        }
        // Saves the text shown before counting so stopCountDown can put it back.
        idleText = getText();
        remainingMillis = millis;
        setEnabled(false);
        timer = new Timer();
        // A delay of 0 runs the first tick at once, then one every 1000 ms.
        timer.schedule(new CountDownTimerTask(this), 0, 1000);
    }

    void stopCountDown() {
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
        handler.removeMessages(1);
        setText(idleText);
        setEnabled(true);
    }
}
