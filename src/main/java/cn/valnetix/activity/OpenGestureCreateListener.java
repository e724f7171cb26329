/*
 * Opens the gesture-password creation screen from the gesture manager screen on click. The manager
 * is not finished, so it stays beneath the new screen on the back stack.
 */
package cn.valnetix.activity;

import android.content.Intent;
import android.view.View;

import com.lockpattern.ui.CreateGesturePasswordActivity;

class OpenGestureCreateListener implements View.OnClickListener {
    private final GesturesPasswordManagerActivity activity;

    OpenGestureCreateListener(GesturesPasswordManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, CreateGesturePasswordActivity.class);
        this.activity.startActivity(intent);
    }
}
