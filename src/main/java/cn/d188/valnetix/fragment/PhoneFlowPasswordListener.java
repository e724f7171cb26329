/*
 * Password-grid listener that calls fragment.submitRecharge with the complete password once the
 * grid is full. Changes before that point are ignored.
 */
package cn.d188.valnetix.fragment;

import cn.d188.valnetix.gridpasswordview.GridPasswordView;

class PhoneFlowPasswordListener implements GridPasswordView.OnPasswordChangedListener {
    final PhoneFlowFragment fragment;

    PhoneFlowPasswordListener(PhoneFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMaxLength(String psw) {
        fragment.submitRecharge(psw);
    }

    @Override
    public void onChanged(String psw) {
    }
}
