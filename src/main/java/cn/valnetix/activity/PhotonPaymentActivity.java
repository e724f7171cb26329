/*
 * Shows the photon payment screen: it sets a back button and title, then hosts one
 * PhotonPaymentFragment in R.id.content.
 */
package cn.valnetix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.valnetix.R;
import cn.d188.valnetix.fragment.PhotonPaymentFragment;

/***
 * 光电缴费
 */
public class PhotonPaymentActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photonpament);
        initTitleBar();
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.content);
        // After recreation the FragmentManager restores the fragment, so one is created only when
        // none exists; this avoids adding a second copy.
        if (fragment == null) {
            fragment = PhotonPaymentFragment.newInstance(true);
            fm.beginTransaction().add(R.id.content, fragment).commit();
        }
    }

    private void initTitleBar() {
        setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
        setLeftTitle(getString(R.string.photon_payment));
    }
}
