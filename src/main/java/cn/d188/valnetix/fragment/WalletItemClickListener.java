package cn.d188.valnetix.fragment;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import cn.valnetix.R;
import cn.d188.valnetix.bean.IndexInfo;

/**
 * Handles grid item taps. The tapped item is stored in pendingInfo and handed to WalletItemRunnable,
 * which acts on it after the delay.
 */
class WalletItemClickListener implements AdapterView.OnItemClickListener {
    final WalletFragment fragment;

    WalletItemClickListener(WalletFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        fragment.pendingInfo = ((IndexInfo) adapterView.getAdapter().getItem(position));
        // Items whose url, icon and name are all null are ignored entirely.
        if (fragment.pendingInfo.getUrl() != null || fragment.pendingInfo.getIcon() != null || fragment.pendingInfo.getName() != null) {
            final Animation animScaleIn = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.set_scale_in);
            final Animation animScaleOut = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.set_scale_out);
            // A second startAnimation replaces the first, so the scale-out animation is the one
            // that plays.
            view.startAnimation(animScaleIn);
            view.startAnimation(animScaleOut);
            // Acts 300 ms later on the item tapped now; pendingInfo keeps the latest tap for the
            // login result.
            new Handler().postDelayed(new WalletItemRunnable(this, fragment.pendingInfo), 300L);
        }
    }
}
