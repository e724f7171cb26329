/*
 * Handles the buttons of the wallet's auth dialog, cancelling the dialog on any tap. The right
 * button opens BindBankCardActivity for a result, using the request code given at construction so
 * the fragment's result can be matched to it.
 */
package cn.d188.valnetix.fragment;

import android.content.Intent;
import android.view.View;

import cn.valnetix.R;
import cn.valnetix.activity.BindBankCardActivity;
import cn.d188.valnetix.widget.ConfirmDialog;

class WalletBindCardClickListener implements ConfirmDialog.ConfirmDialogListener {
    final WalletFragment fragment;
    private final int requestCode;

    WalletBindCardClickListener(WalletFragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    public void onClick(final View view) {
        fragment.authDialog.cancel();
        switch (view.getId()) {
            case R.id.btn_right:
                fragment.startActivityForResult(new Intent(fragment.getActivity(), BindBankCardActivity.class), this.requestCode);
                return;
            case R.id.btn_left:
                // The left button only dismisses the dialog that was already cancelled above.
                fragment.authDialog.dismiss();
        }
    }
}
