/*
 * Keeps a ClearEditText's clear icon matched to its content and, for money fields, hands each
 * finished edit to NumberFormatUtil.formPoint2 together with the field's transfer flag.
 */
package cn.d188.valnetix.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import cn.d188.valnetix.util.NumberFormatUtil;

class ClearEditTextWatcher implements TextWatcher {
    final ClearEditText editText;

    ClearEditTextWatcher(ClearEditText edit) {
        this.editText = edit;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editText.isMoney)
            NumberFormatUtil.formPoint2(editable, editText.isTransfer);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // The icon is shown whenever the field is non-empty; TextUtils.isEmpty treats null and ""
        // alike.
        editText.setClearIconVisible(!TextUtils.isEmpty(editText.getText()));
    }
}
