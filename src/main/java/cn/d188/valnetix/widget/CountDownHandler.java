/*
 * Runs the CountDownButton's countdown on the handler's thread. Message 1 shows the remaining
 * whole seconds through the button's format and then subtracts a second, and message 2 stops the
 * countdown.
 */
package cn.d188.valnetix.widget;

import android.os.Handler;
import android.os.Message;

class CountDownHandler extends Handler {
    final CountDownButton button;

    CountDownHandler(CountDownButton button) {
        this.button = button;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
            // one tick: show the remaining seconds and count down
            case 1:
                button.setText(String.format(button.countDownFormat, button.remainingMillis / 1000L));
                button.remainingMillis = (button.remainingMillis - 1000L);
                // The stop comes after the tick that shows 0: starting at 3000 ms the button shows
                // 3, 2, 1 and 0, and the remainder then drops to -1000.
                if (button.remainingMillis < 0L)
                    button.stopCountDown();
                break;

            case 2:
                button.stopCountDown();
                break;

            default:
                break;
        }
    }
}
