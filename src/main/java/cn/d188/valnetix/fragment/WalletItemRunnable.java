package cn.d188.valnetix.fragment;

import cn.valnetix.R;
import cn.d188.valnetix.bean.IndexInfo;
import cn.d188.valnetix.util.ToastHelper;

/**
 * Runs after the tap animation. A negative type does nothing. Clickable items go to handleIndexClick;
 * the rest show the not-open toast.
 */
class WalletItemRunnable implements Runnable {
    final WalletItemClickListener listener;
    private final IndexInfo info;

    WalletItemRunnable(WalletItemClickListener walletItemClickListener, IndexInfo info) {
        this.listener = walletItemClickListener;
        this.info = info;
    }

    @Override
    public void run() {
        if (info.getType() >= 0) {
            if (info.isClick()) {
                listener.fragment.handleIndexClick(info);
                return;
            }
            ToastHelper.showMiddleToast(this.listener.fragment.getActivity(), this.listener.fragment.getString(R.string.function_not_open_please_wait));
        }
    }
}
