/*
 * Handles clicks coming from a ShareImageView's share dialog. It first cancels the dialog, then
 * uses the view id to share the ShareData to WeChat friends or Moments through ShareHelper, or to
 * copy its URL to the clipboard. The WeChat cases check with AppUtils that WeChat is installed and
 * show a toast instead when it is not. Any other id, such as the close icon, only cancels the
 * dialog.
 */
package cn.d188.valnetix.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.valnetix.R;
import cn.d188.valnetix.bean.ShareData;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.ShareHelper;
import cn.d188.valnetix.util.ToastHelper;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 文件描述:分享点击事件
 */

class ShareClickListener implements ShareDialog.ShareListener {

    final ShareImageView shareView;
    private final ShareData shareData;

    ShareClickListener(ShareImageView shareImageView, ShareData shareData) {
        shareView = shareImageView;
        this.shareData = shareData;
    }

    @Override
    public void onClick(View v) {
        // Cancelling first means the dialog closes on every click, including when sharing cannot
        // proceed.
        shareView.shareDialog.cancel();
        switch (v.getId()) {
            case R.id.tv_share_wx://微信
                if (AppUtils.isInstallWeixin(shareView.context)) {

                    ShareHelper.showShare(Wechat.NAME, shareView.context, shareData.getTitle(), shareData.getContent(), shareData.getUrl(), shareData.getPic_url());
                } else {
                    ToastHelper.showMiddleToast(shareView.context, R.string.share_wx_err_tips);
                }
                break;
            case R.id.tv_share_wx_friends://朋友圈
                if (AppUtils.isInstallWeixin(shareView.context)) {
                    ShareHelper.showShare(WechatMoments.NAME, shareView.context, shareData.getTitle(), shareData.getContent(), shareData.getUrl(), shareData.getPic_url());
                } else {
                    ToastHelper.showMiddleToast(shareView.context, R.string.share_wx_err_tips);
                }
                break;
            case R.id.tv_share_url://复制链接
                // An empty URL is replaced by the share_url string resource, and the replacement
                // is stored into the shared ShareData object, so later clicks see it too.
                if (TextUtils.isEmpty(shareData.getUrl())) shareData.setUrl(shareView.context.getString(R.string.share_url));
                ClipboardManager clipboard = (ClipboardManager) shareView.context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The URL is placed on the clipboard as an unlabeled plain-text clip.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, shareData.getUrl().toString()));
                ClipData clipData = clipboard.getPrimaryClip();
                ClipData.Item itemAt = clipData.getItemAt(0);
                CharSequence charSequence = itemAt.getText();
                ToastHelper.showMiddleToast(shareView.context, shareView.context.getString(R.string.share_url_toast));
                break;
        }
    }
}
