/*
 * Opens the pay-mode dialog for the card picked by BankCardUtils.getCardid when the card area is
 * tapped.
 */
package cn.valnetix.activity;

import android.view.View;

import cn.d188.valnetix.util.BankCardUtils;

/**
 * 银行卡选择点击监听器
 */
class LooseRechargeCardClickListener implements View.OnClickListener {

    final LooseRechargeActivity activity;

    LooseRechargeCardClickListener(LooseRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no cards the tap does nothing, so the list lookup is never reached.
        if (activity.cardCount > 0) {
            activity.showPayModeDialog(activity.cards.get(BankCardUtils.getCardid(activity.cards)));
        }
    }

}
