/*
 * Handles the two buttons of the main screen's bind-card prompt, closing the prompt first in
 * either case.
 */
package cn.valnetix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import cn.valnetix.R;
import cn.d188.valnetix.widget.ConfirmDialog;

class MainBindCardDialogListener implements ConfirmDialog.ConfirmDialogListener {

    final MainActivity activity;

    /**
     * Request code supplied by the caller, e.g. MainActivity.REQUEST_WEALTH from the wealth tab,
     * and returned with the bind-card screen's result.
     */
    private final int  requestCode;

    MainBindCardDialogListener(MainActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        activity.realNameDialog.cancel();
        switch (v.getId()) {
            case R.id.btn_left: // 取消
                ((RadioButton) activity.findViewById(R.id.rb_wallet)).setChecked(true);
                break;
            case R.id.btn_right: // 添加
                activity.startActivityForResult(new Intent(activity, BindBankCardActivity.class), requestCode);
                break;
        }
    }

}
