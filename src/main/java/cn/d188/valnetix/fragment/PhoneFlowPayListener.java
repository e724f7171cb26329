/*
 * Handles a tap in the phone recharge payment dialog: it closes the dialog, then records the
 * chosen pay type on the PhoneFlowFragment and updates its payment title.
 */
package cn.d188.valnetix.fragment;

import android.view.View;

import cn.valnetix.R;
import cn.d188.valnetix.widget.PhoneRechargeDialog;

class PhoneFlowPayListener implements PhoneRechargeDialog.PhoneRechargeListener {
    private final PhoneRechargeDialog dialog;
    final PhoneFlowFragment fragment;

    PhoneFlowPayListener(PhoneFlowFragment phoneFlowFragment, PhoneRechargeDialog phoneRechargeDialog) {
        this.fragment = phoneFlowFragment;
        this.dialog = phoneRechargeDialog;
    }

    public void onClick(View view) {
        // Cancelled before the switch, so any tap closes the dialog, even one on a view outside
        // the two pay options.
        this.dialog.cancel();
        switch (view.getId()) {
            case R.id.rb_pay_loose:
                // Pay type 1 goes with the phone_recharge_loose title and 512 with
                // phone_recharge_qfb. Any other view id leaves payType and the title unchanged.
                this.fragment.payType = 1;
                this.fragment.payTitleView.setText(fragment.getString(R.string.phone_recharge_loose));
                return;
            case R.id.rb_pay_qfb:
                this.fragment.payType = 512;
                this.fragment.payTitleView.setText(fragment.getString(R.string.phone_recharge_qfb));
                break;
            default:
                break;
        }
    }
}
