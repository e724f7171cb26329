/*
 * Confirm click that opens the flow dialog only when a package is selected (selectedIndex is not
 * -1), the flow list is loaded, and the phone number with all spaces removed passes
 * AppUtils.checkPhoneNum; otherwise the click does nothing.
 */
package cn.d188.valnetix.fragment;

import android.view.View;

import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.StringUtils;

class PhoneFlowConfirmListener implements View.OnClickListener {
    final PhoneFlowFragment fragment;

    PhoneFlowConfirmListener(PhoneFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.selectedIndex != -1 && fragment.flowList != null)
            if (AppUtils.checkPhoneNum(StringUtils.removeAllSpace(fragment.phoneEdit.getText().toString()))) {
                fragment.showFlowDialog();
            }
    }
}
