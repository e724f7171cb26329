/*
 * Routes taps on the wallet screen's header and shortcut views. The avatar always opens the
 * account info screen. The share, loose change, pay and light pay entries first check
 * UserInfoStore's verification flag. When the flag is false, each entry shows the auth dialog with
 * its own code instead.
 */
package cn.d188.valnetix.fragment;

import android.content.Intent;
import android.view.View;

import cn.valnetix.R;
import cn.valnetix.activity.AccountBaseInfoActivity;
import cn.valnetix.activity.LooseChangeActivity;
import cn.valnetix.activity.PaymentAcitivity;
import cn.valnetix.activity.PhotonPaymentActivity;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.cache.CacheConfig;

class WalletClickListener implements View.OnClickListener {
    final WalletFragment fragment;

    WalletClickListener(WalletFragment walletFragment) {
        this.fragment = walletFragment;
    }

    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.iv_me_image_icon:
                // Request code 6 marks the return from the account info screen.
                fragment.startActivityForResult(new Intent(fragment.getActivity(), AccountBaseInfoActivity.class), 6);
                return;
            case R.id.iv_share:
                if (UserInfoStore.getInstance().getIsYLVerify()) {
                    // Share content is cached in CacheConfig.shareData. When it is missing, the
                    // fragment requests it instead of opening the share dialog.
                    if (CacheConfig.shareData == null) {
                        this.fragment.requestShare();
                        return;
                    }
                    this.fragment.showShareDialog(CacheConfig.shareData);
                    return;
                }
                else {
                    // Auth dialog codes per entry: 2 for share, 5 for loose change, 3 for pay, 4
                    // for light pay.
                    this.fragment.showAuthDialog(2);
                    return;
                }
            case R.id.tv_loose_change:
                if (UserInfoStore.getInstance().getIsYLVerify()) {
                    // Request code 7 marks the loose change result. Pay and light pay go through
                    // openActivity and start no result request here.
                    this.fragment.startActivityForResult(new Intent(this.fragment.getActivity(), LooseChangeActivity.class), 7);
                    return;
                }
                this.fragment.showAuthDialog(5);
                return;
            case R.id.tv_pay:
                if (UserInfoStore.getInstance().getIsYLVerify()) {
                    this.fragment.openActivity(this.fragment.getActivity(), PaymentAcitivity.class);
                    return;
                }
                this.fragment.showAuthDialog(3);
                return;
            case R.id.tv_light_pay:
                if (UserInfoStore.getInstance().getIsYLVerify()) {
                    this.fragment.openActivity(this.fragment.getActivity(), PhotonPaymentActivity.class);
                    return;
                }
                this.fragment.showAuthDialog(4);
                return;
            default:
                break;
        }
    }
}
