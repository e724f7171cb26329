/*
 * Closes the capture screen when the attached view is clicked, by finishing the activity.
 */
package cn.valnetix.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    private final CaptureActivity activity;

    CloseClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
