/*
 * Shows a PhoneEditTextWithClear's clear icon while it holds text and hides it once the field is
 * empty, checked on every change.
 */
package cn.d188.valnetix.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class PhoneClearTextWatcher implements TextWatcher {
    final PhoneEditTextWithClear editText;

    PhoneClearTextWatcher(PhoneEditTextWithClear edit) {
        this.editText = edit;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // TextUtils.isEmpty treats null and "" alike, so both hide the icon.
        editText.setClearIconVisible(!TextUtils.isEmpty(editText.getText()));
    }
}
