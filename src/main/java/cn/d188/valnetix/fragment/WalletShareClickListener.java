/*
 * Handles the buttons of the wallet share dialog, which is cancelled on every tap. The two WeChat
 * buttons send the ShareData title, content, URL and picture through ShareHelper when WeChat is
 * installed, and show an error toast when it is not. The copy button puts a link on the clipboard
 * and confirms with a toast.
 */
package cn.d188.valnetix.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import cn.valnetix.R;
import cn.d188.valnetix.bean.ShareData;
import cn.d188.valnetix.widget.ShareDialog;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.ShareHelper;
import cn.d188.valnetix.util.ToastHelper;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

class WalletShareClickListener implements ShareDialog.ShareListener {
    final WalletFragment fragment;
    private final ShareData shareData;

    WalletShareClickListener(WalletFragment walletFragment, ShareData shareData) {
        this.fragment = walletFragment;
        this.shareData = shareData;
    }

    public void onClick(final View view) {
        // Cancelling before the switch closes the dialog even for view ids outside the three
        // handled cases.
        fragment.shareDialog.cancel();
        switch (view.getId()) {
            case R.id.tv_share_wx_friends:
                if (AppUtils.isInstallWeixin(fragment.getActivity())) {
                    // WechatMoments.NAME targets moments; the tv_share_wx button below uses
                    // Wechat.NAME instead.
                    ShareHelper.showShare(WechatMoments.NAME, fragment.getActivity(), shareData.getTitle(), shareData.getContent(), shareData.getUrl(), shareData.getPic_url());
                    return;
                }
                ToastHelper.showMiddleToast(fragment.getActivity(), R.string.share_wx_err_tips);
                break;
            case R.id.tv_share_wx:
                if (AppUtils.isInstallWeixin(fragment.getActivity())) {
                    ShareHelper.showShare(Wechat.NAME, fragment.getActivity(), shareData.getTitle(), shareData.getContent(), shareData.getUrl(), shareData.getPic_url());
                    return;
                }
                ToastHelper.showMiddleToast(fragment.getActivity(), R.string.share_wx_err_tips);
                break;
            case R.id.tv_share_url:
                // The share_url string is the fallback. A non-empty URL in shareData replaces it,
                // so a null or empty URL copies the fallback.
                String data = fragment.getString(R.string.share_url);
                if (!TextUtils.isEmpty(shareData.getUrl())) {
                    data = shareData.getUrl();
                }
                ((ClipboardManager) fragment.getActivity().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(null, data));
                ((ClipboardManager) fragment.getActivity().getSystemService("clipboard")).getPrimaryClip().getItemAt(0).getText();
                // The toast is shown after the clip is set, whichever link was copied.
                ToastHelper.showMiddleToast(fragment.getActivity(), fragment.getString(R.string.share_url_toast));
                break;
        }
    }
}
