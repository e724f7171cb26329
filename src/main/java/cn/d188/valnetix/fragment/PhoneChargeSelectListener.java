/*
 * Fee-list dialog listener. A click cancels the fragment's listDialog, and choosing a row stores
 * its position as selectedIndex and shows that fee's price and bid price through the
 * phone_recharge_yuan format. position must be a valid index into feeList.
 */
package cn.d188.valnetix.fragment;

import android.view.View;

import cn.valnetix.R;
import cn.d188.valnetix.widget.PhoneSelectDialog;

class PhoneChargeSelectListener implements PhoneSelectDialog.PhoneSelectListener {
    final PhoneChargeFragment fragment;

    PhoneChargeSelectListener(PhoneChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listDialog.cancel();
    }

    @Override
    public void callback(int position) {
        fragment.selectedIndex = position;
        fragment.moneyView.setText(fragment.getString(R.string.phone_recharge_yuan, fragment.feeList.get(fragment.selectedIndex).getPrice()));
        fragment.feeView.setText(fragment.getString(R.string.phone_recharge_yuan, fragment.feeList.get(fragment.selectedIndex).getBid_price()));
    }
}
