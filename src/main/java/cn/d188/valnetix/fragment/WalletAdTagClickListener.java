/*
 * Reads the tapped gallery view's tag as AdInfo and passes it to WalletFragment.handleAdClick. A
 * tag of any other type throws ClassCastException.
 */
package cn.d188.valnetix.fragment;

import android.view.View;

import cn.d188.valnetix.bean.AdInfo;
import cn.d188.valnetix.widget.GelleryPicView;

class WalletAdTagClickListener implements GelleryPicView.ItemClickListener {
    final WalletFragment fragment;

    WalletAdTagClickListener(WalletFragment walletFragment) {
        this.fragment = walletFragment;
    }

    public void setClick(final View view) {
         fragment.handleAdClick((AdInfo) view.getTag());
    }
}
