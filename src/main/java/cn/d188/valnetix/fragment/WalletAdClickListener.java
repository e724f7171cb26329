/*
 * Forwards a tap on a gallery picture to WalletFragment.handleAdClick, passing the AdInfo stored
 * as the tapped view's tag.
 */
package cn.d188.valnetix.fragment;

import android.view.View;

import cn.d188.valnetix.bean.AdInfo;
import cn.d188.valnetix.widget.GelleryPicView;

class WalletAdClickListener implements GelleryPicView.ItemClickListener {
    final WalletFragment fragment;

    WalletAdClickListener(WalletFragment walletFragment) {
        this.fragment = walletFragment;
    }

    public void setClick(final View view) {
        fragment.handleAdClick((AdInfo) view.getTag());
    }
}
