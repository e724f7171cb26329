package cn.valnetix.activity;

import android.view.View;

/**
 * 更新提示对话框确认按钮点击监听器
 */
class MainConfirmListener implements View.OnClickListener {

    final MainActivity activity;

    private final String url;

    private final int   versionCode;

    MainConfirmListener(MainActivity activity, String url, int versionCode) {
        this.activity = activity;
        this.url = url;
        this.versionCode = versionCode;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the download starts; url and versionCode go to downloadApk
        // unchanged.
        activity.dialog.dismiss();
        activity.downloadApk(url, versionCode);
    }

}
