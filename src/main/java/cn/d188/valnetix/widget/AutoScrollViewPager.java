/*
 * Turns pages with a handler message that reschedules itself: each message advances one page,
 * wrapping from the last page to the first, and queues the next message one interval later. The
 * autoScroll flag controls both the handler and the touch handling. Every path clears pending
 * messages before it queues, so at most one chain runs. A slower scroller is set by reflection in
 * the constructor.
 */
package cn.d188.valnetix.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.reflect.Field;

/**
 * 自动轮播的ViewPager：startAutoScroll后每interval毫秒翻到下一页（翻页动画用DurationScroller放慢），手指按住时暂停，
 * 松开后继续。
 */
public class AutoScrollViewPager extends ViewPager {

    private long interval = 1500;
    private boolean autoScroll;
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // With no adapter or only one page the chain stops here, because no new message is
            // queued until startAutoScroll or a touch release queues one.
            if (autoScroll && getAdapter() != null && getAdapter().getCount() > 1) {
                // With 4 pages, the last page at index 3 wraps to 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
                sendEmptyMessageDelayed(0, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // ViewPager gives no way to set its scroller; the field is replaced to slow page turns down.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new DurationScroller(context, new QuintEaseOutInterpolator()));
        } catch (Exception e) {
            // the default scroller stays
        }
    }

    /**
     * A new interval applies from the next message queued; a message already waiting keeps its old
     * delay.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Clearing first prevents a second chain when startAutoScroll is called twice.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeMessages(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoScroll) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // Pauses while the finger is down so the page does not turn under the user.
                handler.removeMessages(0);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                handler.removeMessages(0);
                // The next automatic turn comes a full interval after the finger lifts or the
                // gesture is cancelled.
                handler.sendEmptyMessageDelayed(0, interval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
