/*
 * Shows the share sheet from the dialog_share layout, with WeChat, Moments, copy-link and close
 * controls. Every click, the close icon included, goes to one ShareListener, which picks the
 * action by view id and must dismiss the dialog itself. With no listener set, clicks do nothing.
 */
package cn.d188.valnetix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valnetix.R;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private View contentView;

    private TextView shareWxText;
    private TextView shareWxFriendsText;
    private TextView shareUrlText;
    private ImageView closeView;

    private ShareListener dialogListener;

    /**
     * This constructor and the theme constructor inflate no layout, so the dialog has no share
     * controls and nothing is forwarded.
     */
    public ShareDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ShareDialog(Context context) {
        super(context, R.style.dialogstyle);

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        closeView = (ImageView) contentView.findViewById(R.id.iv_close);
        shareWxText = (TextView) contentView.findViewById(R.id.tv_share_wx);
        shareWxFriendsText = (TextView) contentView.findViewById(R.id.tv_share_wx_friends);
        shareUrlText = (TextView) contentView.findViewById(R.id.tv_share_url);

        // All four controls use this dialog as their listener, so onClick can pass them all
        // through a single callback.
        shareWxText.setOnClickListener(this);
        shareWxFriendsText.setOnClickListener(this);
        shareUrlText.setOnClickListener(this);
        closeView.setOnClickListener(this);
        getWindow().setContentView(contentView);
    }

    public void setDialogListener(ShareListener listener) {
        this.dialogListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (dialogListener != null) dialogListener.onClick(v);
    }

    public interface ShareListener {
        public void onClick(View v);
    }
}
