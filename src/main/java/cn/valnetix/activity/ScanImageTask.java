/*
 * Decodes the picture at the activity's picturePath on whatever thread runs this task, then
 * reports back through the activity's handler. Code 300 carries the decoded text and code 303
 * carries an error string, which CaptureHandler turns into a result or a toast.
 */
package cn.valnetix.activity;

import android.os.Message;

import com.google.zxing.Result;

import cn.valnetix.R;

class ScanImageTask implements Runnable {
    private final CaptureActivity activity;

    ScanImageTask(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Result result = this.activity.scanningImage(this.activity.picturePath);
        // A null result from scanningImage is treated as a failed scan.
        if (result != null) {
            Message m = this.activity.handler.obtainMessage();
            m.what = 300;
            m.obj = result.getText();
            this.activity.handler.sendMessage(m);
        } else {
            Message m = this.activity.handler.obtainMessage();
            m.what = 303;
            m.obj = this.activity.getString(R.string.capture_img_error);
            this.activity.handler.sendMessage(m);
        }
    }
}
