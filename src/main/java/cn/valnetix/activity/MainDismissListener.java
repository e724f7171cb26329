/*
 * Closes the main screen's tip dialog, asking the activity to request tips just before dismissing
 * it.
 */
package cn.valnetix.activity;

import android.view.View;

/**
 * 提示对话框关闭按钮点击监听器
 */
class MainDismissListener implements View.OnClickListener {

    final MainActivity activity;

    MainDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestTips();
        activity.dialog.dismiss();
    }

}
