/*
 * Password-grid listener that calls fragment.recharge with the complete password once the grid is
 * full. Changes before that point are ignored.
 */
package cn.d188.valnetix.fragment;

import cn.d188.valnetix.gridpasswordview.GridPasswordView;

class PhoneChargePasswordListener implements GridPasswordView.OnPasswordChangedListener {
    final PhoneChargeFragment fragment;

    PhoneChargePasswordListener(PhoneChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMaxLength(String psw) {
        fragment.recharge(psw);
    }

    @Override
    public void onChanged(String psw) {
    }
}
