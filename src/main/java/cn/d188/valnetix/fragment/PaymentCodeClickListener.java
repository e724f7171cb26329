package cn.d188.valnetix.fragment;

import android.view.View;

/**
 * Any click on its view shows the fragment's pay-style dialog.
 */
class PaymentCodeClickListener implements View.OnClickListener {
    final PaymentCodeFragment fragment;

    PaymentCodeClickListener(PaymentCodeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        fragment.showPayStyleDialog();
    }
}
