/*
 * Shows or hides the gesture-password management rows in response to messages. Code 1 makes the
 * change-password row, the divider and the trajectory row visible, code 2 hides all three, and
 * other codes are ignored.
 */
package cn.valnetix.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class GesturePasswordHandler extends Handler {
    private final GesturesPasswordManagerActivity activity;

    GesturePasswordHandler(GesturesPasswordManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.updatePwdLinear.setVisibility(View.VISIBLE);
                this.activity.divider.setVisibility(View.VISIBLE);
                this.activity.trajectoryLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                // GONE rather than INVISIBLE, so the hidden rows take no space in the layout.
                this.activity.updatePwdLinear.setVisibility(View.GONE);
                this.activity.divider.setVisibility(View.GONE);
                this.activity.trajectoryLayout.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

}
