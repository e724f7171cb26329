/*
 * Pay click that checks the selected fee's bid price against the balance for the chosen pay type
 * before opening the password dialog. payType 1 is checked against getUserMoney and any other
 * value against getQfbMoney. If the balance is too low, a toast is shown and the click stops
 * there.
 */
package cn.d188.valnetix.fragment;

import android.view.View;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.util.ToastHelper;

class PhoneChargePayListener implements View.OnClickListener {
    final PhoneChargeFragment fragment;

    PhoneChargePayListener(PhoneChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.feeList != null && fragment.selectedIndex != -1) {
            if (fragment.payType == 1) {
                // The test is strict: a bid price of 30.00 against a balance of exactly 30.0
                // passes, while a balance of 29.5 shows the toast.
                if (Float
                        .valueOf(fragment.feeList.get(fragment.selectedIndex).getBid_price()) > UserInfoStore.getInstance()
                        .getUserMoney()) {
                    ToastHelper.showMiddleToast(fragment.getActivity(), R.string.phone_recharge_loose_toast);
                    return;
                }
            } else {
                if (Float.valueOf(fragment.feeList.get(fragment.selectedIndex).getBid_price()) > UserInfoStore.getInstance().getQfbMoney()) {
                    ToastHelper.showMiddleToast(fragment.getActivity(), R.string.phone_recharge_qfb_toast);
                    return;
                }
            }

            fragment.showPasswordDialog();
        }
    }
}
