/*
 * Next click that opens the pay-type dialog only when the entered phone number, with all spaces
 * removed, passes AppUtils.checkPhoneNum; an invalid number is ignored without any feedback.
 */
package cn.d188.valnetix.fragment;

import android.view.View;

import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.StringUtils;

class PhoneFlowNextListener implements View.OnClickListener {
    final PhoneFlowFragment fragment;

    PhoneFlowNextListener(PhoneFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.checkPhoneNum(StringUtils.removeAllSpace(fragment.phoneEdit.getText().toString()))) {
            fragment.showPayTypeDialog();
        }
    }
}
