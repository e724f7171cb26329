/*
 * Listener for a PayStyleDialog that cancels that same dialog on any click, whichever view inside
 * it raised the event.
 */
package cn.d188.valnetix.fragment;

import android.view.View;

import cn.d188.valnetix.widget.PayStyleDialog;

class PaymentCodeDialogCancelListener implements PayStyleDialog.PayStyleDialogListener {
    final PaymentCodeFragment fragment;
    private final PayStyleDialog dialog;

    PaymentCodeDialogCancelListener(PaymentCodeFragment fragment, PayStyleDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
