/*
 * Handles the bind confirmation dialog. Any button closes it, and only the right button starts the
 * bind request, using the card number, phone, real name and ID card already stored on the
 * activity.
 */
package cn.valnetix.activity;

import android.view.View;

import cn.valnetix.R;
import cn.d188.valnetix.widget.ConfirmDialog;

class BindConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    private final BindBankCardActivity activity;

    BindConfirmListener(BindBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Cancelling before the switch closes the dialog whichever button was pressed.
        this.activity.confirmDialog.cancel();
        switch (v.getId()) {
            case R.id.btn_right:
                this.activity.requestBindBankCard(this.activity.cardNo, this.activity.phone, this.activity.realName,
                        this.activity.idCard);
                break;

            default:
                break;
        }
    }

}
