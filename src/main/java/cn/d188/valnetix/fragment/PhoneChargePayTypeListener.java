/*
 * Pay-type dialog listener that closes the dialog first, then records the choice from the clicked
 * view's id: rb_pay_loose sets payType 1 and rb_pay_qfb sets 512, and each also updates the title.
 * Any other id leaves payType and the title unchanged; PhoneChargePayListener reads payType to
 * decide which balance to check.
 */
package cn.d188.valnetix.fragment;

import android.view.View;

import cn.valnetix.R;
import cn.d188.valnetix.widget.PhoneRechargeDialog;

class PhoneChargePayTypeListener implements PhoneRechargeDialog.PhoneRechargeListener {
    final PhoneChargeFragment fragment;
    private final PhoneRechargeDialog dialog;

    PhoneChargePayTypeListener(PhoneChargeFragment fragment, PhoneRechargeDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        switch (v.getId()) {
            case R.id.rb_pay_loose:
                fragment.payType = 1;
                fragment.titleView.setText(fragment.getString(R.string.phone_recharge_loose));
                break;
            case R.id.rb_pay_qfb:
                fragment.payType = 512;
                fragment.titleView.setText(fragment.getString(R.string.phone_recharge_qfb));
                break;
        }
    }
}
