package cn.d188.valnetix.fragment;

import cn.valnetix.R;
import cn.d188.valnetix.util.ToastHelper;

/**
 * Runs after the tap animation. A negative type does nothing. Clickable items go to handleIndexClick;
 * the rest show the not-open toast.
 */
class WalletItemRunnable implements Runnable {
    final WalletItemClickListener listener;

    WalletItemRunnable(WalletItemClickListener walletItemClickListener) {
        this.listener = walletItemClickListener;
    }

    @Override
    public void run() {
        if (listener.fragment.pendingInfo.getType() >= 0) {
            if (this.listener.fragment.pendingInfo.isClick()) {
                listener.fragment.handleIndexClick(this.listener.fragment.pendingInfo);
                return;
            }
            ToastHelper.showMiddleToast(this.listener.fragment.getActivity(), this.listener.fragment.getString(R.string.function_not_open_please_wait));
        }
    }
}
