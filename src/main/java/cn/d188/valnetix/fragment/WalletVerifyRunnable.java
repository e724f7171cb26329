/*
 * Runs the wealth action on the WalletFragment when UserInfoStore reports the user verified, and
 * otherwise shows the auth dialog with code 11.
 */
package cn.d188.valnetix.fragment;

import cn.valnetix.UserInfoStore;

class WalletVerifyRunnable implements Runnable {
    final WalletFragment fragment;

    WalletVerifyRunnable(WalletFragment walletFragment) {
        this.fragment = walletFragment;
    }

    public void run() {
        if (UserInfoStore.getInstance().getIsYLVerify()) {
            this.fragment.handleWealthEvent();
            return;
        }
        this.fragment.showAuthDialog(11);
    }
}
