/*
 * Toggles the clear icon of a BankCardEditTextWithClear from its text changes: each onTextChanged
 * call shows the icon when the field has text and hides it when the field is empty, while the
 * other two callbacks do nothing.
 */
package cn.d188.valnetix.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class BankCardClearWatcher implements TextWatcher {

    final BankCardEditTextWithClear editText;

    BankCardClearWatcher(BankCardEditTextWithClear bankCardEditText) {
        editText = bankCardEditText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        editText.setClearIconVisible(!TextUtils.isEmpty(editText.getText()));
    }

    @Override
    public void afterTextChanged(Editable text) {

    }
}
