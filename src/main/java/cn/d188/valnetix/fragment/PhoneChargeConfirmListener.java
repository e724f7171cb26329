/*
 * Confirm click that opens the selection dialog only when a fee is selected (selectedIndex is not
 * -1), the fee list is loaded, and the phone number with all spaces removed passes
 * AppUtils.checkPhoneNum; otherwise the click does nothing.
 */
package cn.d188.valnetix.fragment;

import android.view.View;

import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.StringUtils;

class PhoneChargeConfirmListener implements View.OnClickListener {
    final PhoneChargeFragment fragment;

    PhoneChargeConfirmListener(PhoneChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.selectedIndex != -1 && fragment.feeList != null)
            if (AppUtils.checkPhoneNum(StringUtils.removeAllSpace(fragment.phoneEdit.getText().toString()))) {
                fragment.showSelectDialog();
            }
    }
}
