/*
 * Puts the pay-password layout in a dialog with the dialogstyle theme. Callers fill in the title
 * and amount through the exposed views, and read the entered password through PayPasswordView's
 * own listener. Every click routed here closes the dialog first and then reports which of the
 * three controls was pressed.
 */
package cn.d188.valnetix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.valnetix.R;

/**
 * 支付密码对话框（自带数字键盘）。关闭、忘记密码、换支付方式都会先关掉对话框，再通知PwdDialogListener。
 */
public class PwdDialog extends Dialog implements View.OnClickListener {

    public interface PwdDialogListener {
        void onForgetPwdClick();

        void onUseOtherClick();

        void onCancelClick();
    }

    private final TextView titleView;
    private final TextView moneyView;
    private final PayPasswordView passwordView;
    private PwdDialogListener listener;

    public PwdDialog(Context context) {
        super(context, R.style.dialogstyle);
        // Inflated without a parent, so layout params on the root of dialog_pwd_view are not
        // applied.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pwd_view, null);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        moneyView = (TextView) contentView.findViewById(R.id.tv_money);
        passwordView = (PayPasswordView) contentView.findViewById(R.id.pay_pwd);
        contentView.findViewById(R.id.iv_close).setOnClickListener(this);
        contentView.findViewById(R.id.forget_zfps).setOnClickListener(this);
        contentView.findViewById(R.id.tv_change_pay_style).setOnClickListener(this);
        getWindow().setContentView(contentView);
    }

    public TextView getTvTitle() {
        return titleView;
    }

    public TextView getTvMoney() {
        return moneyView;
    }

    public PayPasswordView getPasswordView() {
        return passwordView;
    }

    public void setPwdDialogListener(PwdDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed even when no listener is set, so these controls always close it.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.forget_zfps) {
            listener.onForgetPwdClick();
        } else if (v.getId() == R.id.tv_change_pay_style) {
            listener.onUseOtherClick();
        } else {
            // Of the views registered in the constructor, only iv_close reaches this branch.
            listener.onCancelClick();
        }
    }
}
