/*
 * Starts an ACTION_PICK over external images from the capture screen. The chosen picture returns
 * to that activity under request code 100.
 */
package cn.valnetix.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * 从相册选取二维码图片，结果由 onActivityResult 的 100 解码
 */
class CardButtonClickListener implements View.OnClickListener {
    private final CaptureActivity activity;

    CardButtonClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 100);
    }
}
