/*
 * Watches the phone field. When the text with all spaces removed is exactly 11 characters, it
 * calls onPhoneChanged with the raw text, spaces kept; otherwise it calls showUnsupported with an
 * empty string.
 */
package cn.d188.valnetix.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import cn.d188.valnetix.cache.CacheConfig;
import cn.d188.valnetix.util.StringUtils;

class PhoneChargeTextWatcher implements TextWatcher {
    final PhoneChargeFragment fragment;

    PhoneChargeTextWatcher(PhoneChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (StringUtils.removeAllSpace(s.toString()).length() == 11) {
            fragment.onPhoneChanged(s);
        } else {
            fragment.showUnsupported("");
        }
        // This runs on every edit, valid or not; for example, "123 4567 8901" is stored as
        // "12345678901" in the static field that PhoneFlowTextWatcher also writes.
        CacheConfig.rechargePhone = StringUtils.removeAllSpace(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }
}
