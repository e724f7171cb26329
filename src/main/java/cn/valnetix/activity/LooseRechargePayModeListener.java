/*
 * Applies the choice made in the pay-mode dialog: it closes the dialog, sets alipayMode and
 * switches the recharge screen's payment row between the chosen bank card and Alipay.
 */
package cn.valnetix.activity;

import android.view.View;

import cn.valnetix.R;
import cn.d188.valnetix.bean.MyBankCardDataBean;
import cn.d188.valnetix.widget.PaySelectDialog;

/**
 * 支付方式按钮点击监听器
 */
class LooseRechargePayModeListener implements PaySelectDialog.PaySelectListener {

    final LooseRechargeActivity      activity;

    /**
     * The card passed in when the dialog was opened, shown again if bank pay is picked.
     */
    private final MyBankCardDataBean bankCard;

    LooseRechargePayModeListener(LooseRechargeActivity activity, MyBankCardDataBean bankCard) {
        this.activity = activity;
        this.bankCard = bankCard;
    }

    /**
     * alipayMode set here decides which path LooseRechargeClickListener takes on the next recharge
     * tap.
     */
    @Override
    public void onClick(View v) {
        activity.payModeDialog.cancel();
        switch (v.getId()) {
            // Bank pay shows again the card number, limit text and divider that the Alipay branch
            // hides, then fills in the details of bankCard.
            case R.id.lay_bank_pay:
                activity.alipayMode = false;
                activity.cardNumberText.setVisibility(View.VISIBLE);
                activity.limitText.setVisibility(View.VISIBLE);
                activity.divider.setVisibility(View.VISIBLE);
                activity.showBankInfo(bankCard);
                break;

            // Alipay replaces the bank name and icon with Alipay's and hides the card-only views;
            // any other view id only closes the dialog.
            case R.id.lay_loose_pay:
                activity.alipayMode = true;
                activity.bankNameText.setText(activity.getString(R.string.alipay_payment));
                activity.cardNumberText.setVisibility(View.GONE);
                activity.bankIcon.setImageResource(R.drawable.icon_alipay);
                activity.limitText.setVisibility(View.GONE);
                activity.divider.setVisibility(View.GONE);
                break;
        }
    }

}
