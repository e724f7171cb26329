/*
 * Flow-list dialog listener. A click cancels the fragment's flowDialog, and choosing a row stores
 * its position as selectedIndex and shows the package price through phone_recharge_flow_mb and the
 * bid price through phone_recharge_yuan. position must be a valid index into flowList.
 */
package cn.d188.valnetix.fragment;

import android.view.View;

import cn.valnetix.R;
import cn.d188.valnetix.widget.PhoneSelectDialog;

class PhoneFlowSelectListener implements PhoneSelectDialog.PhoneSelectListener {
    final PhoneFlowFragment fragment;

    PhoneFlowSelectListener(PhoneFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.flowDialog.cancel();
    }

    @Override
    public void callback(int position) {
        fragment.selectedIndex = position;
        fragment.phoneMoneyView.setText(fragment.getString(R.string.phone_recharge_flow_mb, fragment.flowList.get(fragment.selectedIndex)
                .getPrice()));
        fragment.phoneFeeView.setText(fragment.getString(R.string.phone_recharge_yuan, fragment.flowList.get(fragment.selectedIndex)
                .getBid_price()));
    }
}
