package cn.valnetix.activity;

import android.view.View;

/**
 * 更新提示对话框确认按钮点击监听器
 */
class MainConfirmListener implements View.OnClickListener {

    final MainActivity activity;

    private final String text;

    private final int   index;

    MainConfirmListener(MainActivity activity, String text, int index) {
        this.activity = activity;
        this.text = text;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the download starts; text and index go to downloadApk
        // unchanged.
        activity.dialog.dismiss();
        activity.downloadApk(text, index);
    }

}
