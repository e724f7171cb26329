/*
 * Shows a payment password dialog from the wealth_plan_dialog_password_view layout and forwards
 * clicks on its close area to a PasswordListener. Callers fill the public title, amount, card
 * type, logo and password views directly after building it with the context-only constructor.
 */
package cn.d188.valnetix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnetix.R;
import cn.d188.valnetix.gridpasswordview.GridPasswordView;

public class PasswordDialog extends Dialog implements View.OnClickListener {

    private View contentView;

    public TextView buyTitleText;
    public TextView moneyText;

    public TextView bankCardTypeText;
    public ImageView bankLogoView;

    public GridPasswordView passwordView;

    private LinearLayout closeLayout;

    private PasswordListener pwdListener;

    /**
     * This constructor and the theme constructor below inflate nothing, so every view field stays
     * null and the close area gets no listener.
     */
    public PasswordDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public PasswordDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PasswordDialog(Context context) {
        super(context, R.style.dialogstyle);

        contentView = LayoutInflater.from(context).inflate(R.layout.wealth_plan_dialog_password_view, null);

        closeLayout = (LinearLayout) contentView.findViewById(R.id.ll_close);
        buyTitleText = (TextView) contentView.findViewById(R.id.tv_title_buy);
        moneyText = (TextView) contentView.findViewById(R.id.tv_money);
        bankCardTypeText = (TextView) contentView.findViewById(R.id.tv_bank_card_type);
        bankLogoView = (ImageView) contentView.findViewById(R.id.tv_bank_logo);
        passwordView = (GridPasswordView) contentView.findViewById(R.id.gpv_normal);
        passwordView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_grey_bg));

        closeLayout.setOnClickListener(this);
        // setCancelable(false) stops the back key from dismissing the dialog.
        setCancelable(false);
        getWindow().setContentView(contentView);
    }

    public void setPwdDialogListener(PasswordListener listener) {
        this.pwdListener = listener;
    }

    @Override
    public void onClick(View v) {
        // A click on the close area is only forwarded; the dialog never dismisses itself, so the
        // listener must do it.
        if (pwdListener != null) pwdListener.onClick(v);
    }

    public interface PasswordListener {
        public void onClick(View v);
    }
}
