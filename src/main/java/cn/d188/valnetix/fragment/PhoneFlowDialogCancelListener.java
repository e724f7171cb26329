/*
 * Password-dialog listener that cancels the fragment's passwordDialog on any click. The field is
 * read at click time, so it must already be set by then.
 */
package cn.d188.valnetix.fragment;

import android.view.View;

import cn.d188.valnetix.widget.PasswordDialog2;

class PhoneFlowDialogCancelListener implements PasswordDialog2.PasswordDialogListener {
    final PhoneFlowFragment fragment;

    PhoneFlowDialogCancelListener(PhoneFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.passwordDialog.cancel();
    }
}
