package cn.d188.valnetix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountDownButtonTest {

    /** One timer tick, delivered on the main looper like the button's own Timer does. */
    private static void tick(CountDownButton button) {
        new CountDownTimerTask(button).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clickCountsDownThenReenablesWithTheOldText() throws InterruptedException {
        CountDownButton button = new CountDownButton(RuntimeEnvironment.getApplication());
        button.setText("获取验证码");
        button.performClick();
        // the first tick comes from the button's Timer thread
        for (int i = 0; i < 400 && button.getText().toString().equals("获取验证码"); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(button.isEnabled());
        assertTrue(button.getText().toString().matches("\\d+秒后重新获取"));

        for (int i = 0; i < 30; i++) {
            tick(button);
        }
        assertFalse(button.isEnabled());

        int ticks = 30;
        while (!button.isEnabled() && ticks < 100) {
            tick(button);
            ticks++;
        }
        // 60 s are shown as 60 ... 0, one tick a second
        assertTrue(ticks <= 61);
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }

    @Test
    public void stopEndsAtOnceAndSatrFalseKeepsTheButtonIdle() {
        CountDownButton button = new CountDownButton(RuntimeEnvironment.getApplication());
        button.setText("获取验证码");
        button.performClick();
        tick(button);
        button.setStop(true);
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());

        button.setSatr(false);
        button.performClick();
        assertTrue(button.isEnabled());
    }
}
