/*
 * Drives a WheelView of 100 numbered items with synthetic touch events and checks tapping and
 * dragging. setUp fixes the geometry: three visible rows in 300 px, so each row is 100 px and the
 * current item is the middle row, starting at index 29. touch gives every event of one gesture the
 * same down time. settle advances the fake clock frame by frame until the scroll animation has run
 * out. Each test then reads the current item and scrollingOffset, which must be back at 0 once a
 * scroll has snapped to an item.
 */
package cn.d188.valnetix.widget.wheelview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.valnetix.adapter.NumericWheelAdapter;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    private WheelView wheel;
    /**
     * The time of the last ACTION_DOWN, reused as the down time of every later event until the
     * next down, as MotionEvent expects within one gesture.
     */
    private long downTime;

    @Before
    public void setUp() {
        wheel = new WheelView(RuntimeEnvironment.getApplication(), null);
        wheel.setVisibleItems(3);
        wheel.setViewAdapter(new NumericWheelAdapter(RuntimeEnvironment.getApplication(), 1, 100));
        // three rows of 100 px: the current item fills 100..200
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 300, 300);
        wheel.setCurrentItem(29);
    }

    private void touch(int action, float y, long afterDown) {
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        // x is fixed at 150, the middle of the 300 px width, and the event time is the down time
        // plus afterDown.
        MotionEvent event = MotionEvent.obtain(downTime, downTime + afterDown, action, 150, y, 0);
        wheel.onTouchEvent(event);
        event.recycle();
    }

    /** Steps the clock frame by frame until the wheel's scroll messages stop. */
    private static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The loop is capped at 500 frames of 16 ms, about 8 s of clock, so a scroll that never
        // goes idle cannot hang the test.
        for (int i = 0; i < 500 && !looper.isIdle(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            looper.runOneTask();
        }
    }

    @Test
    public void tappingARowSelectsItThroughTheClickListener() {
        final List<Integer> clicked = new ArrayList<Integer>();
        wheel.addClickingListener(new WheelItemClickListener() {
            @Override
            public void onItemClicked(WheelView view, int index) {
                clicked.add(index);
                view.setCurrentItem(index, true);
            }
        });
        // y 250 lies in the bottom row (200..300), one row below current item 29, so the listener
        // receives index 30.
        touch(MotionEvent.ACTION_DOWN, 250, 0);
        touch(MotionEvent.ACTION_UP, 250, 50);
        settle();
        assertEquals("[30]", clicked.toString());
        assertEquals(30, wheel.getCurrentItem());
        assertEquals(0, wheel.scrollingOffset);
    }

    @Test
    public void dragSnapsToTheNearestItemAndStopsAtTheFirst() {
        // The finger goes from y 290 to 30, which is 260 px up, in moves one second apart.
        touch(MotionEvent.ACTION_DOWN, 290, 0);
        touch(MotionEvent.ACTION_MOVE, 160, 1000);
        touch(MotionEvent.ACTION_MOVE, 30, 2000);
        touch(MotionEvent.ACTION_UP, 30, 3000);
        settle();
        // 260 px up is 2.6 rows: the wheel settles three items on
        assertEquals(32, wheel.getCurrentItem());
        assertEquals(0, wheel.scrollingOffset);

        // From the first item a 200 px drag downward, from 50 to 250, would go before index 0, so
        // the wheel must come back to 0.
        wheel.setCurrentItem(0);
        touch(MotionEvent.ACTION_DOWN, 50, 0);
        touch(MotionEvent.ACTION_MOVE, 150, 1000);
        touch(MotionEvent.ACTION_MOVE, 250, 2000);
        touch(MotionEvent.ACTION_UP, 250, 3000);
        settle();
        assertEquals(0, wheel.getCurrentItem());
        assertEquals(0, wheel.scrollingOffset);
    }
}
