/*
 * Hosts the payment code screen: it sets up the title bar and places a PaymentCodeFragment in the
 * content container.
 */
package cn.valnetix.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.valnetix.R;
import cn.d188.valnetix.fragment.PaymentCodeFragment;

/**
 * 付款码
 */
public class PaymentAcitivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
        setLeftTitle(getString(R.string.payment_rb_payment_code));
        FragmentManager fm = getSupportFragmentManager();
        // After a recreate, the fragment manager restores the old fragment, so a new one is added
        // only when none is there. This avoids two stacked copies.
        if (fm.findFragmentById(R.id.content) == null) {
            fm.beginTransaction().add(R.id.content, PaymentCodeFragment.newInstance()).commit();
        }
    }
}
