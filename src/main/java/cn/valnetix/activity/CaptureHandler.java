/*
 * Receives the messages that ScanImageTask posts to the capture screen's handler. It first
 * dismisses the progress dialog, then passes decoded text to handleScanResult for code 300 or
 * toasts the error text for code 303.
 */
package cn.valnetix.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CaptureHandler extends Handler {

    private final CaptureActivity activity;

    CaptureHandler(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Dismissed for every message, so the spinner also goes away on unknown codes.
        this.activity.progressDialog.dismiss();
        switch (msg.what) {
            case 300:// 二维码识别成功
                this.activity.handleScanResult((String) msg.obj);
                break;
            case 303:// 二维码识别失败
                Toast.makeText(this.activity, (String) msg.obj, Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
