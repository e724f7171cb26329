/*
 * A styled dialog offering two payment choices as radio buttons plus a close view. The constructor
 * that takes payType checks the qfb button when payType equals the constant 0X00000200, and the
 * loose button for any other value. Clicks on either button or on the close view go to the
 * listener, which receives the clicked view.
 */
package cn.d188.valnetix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.valnetix.R;

public class PhoneRechargeDialog extends Dialog implements View.OnClickListener {
    private TextView closeView;
    private RadioButton qfbRadio;
    private RadioButton looseRadio;
    private PhoneRechargeListener listener;
    private View contentView;

    /**
     * This constructor only calls Dialog; no layout or views are set up.
     */
    public PhoneRechargeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public PhoneRechargeDialog(Context context, int payType) {
        super(context, R.style.dialogstyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.dialog_phone_recharge, null);

        closeView = (TextView) contentView.findViewById(R.id.tv_close);
        looseRadio = (RadioButton)contentView.findViewById(R.id.rb_pay_loose);
        qfbRadio = (RadioButton)contentView.findViewById(R.id.rb_pay_qfb);
        // Both buttons are set in each branch, so exactly one starts checked whatever the layout
        // declares.
        if(payType == 0X00000200){
            looseRadio.setChecked(false);
            qfbRadio.setChecked(true);
        }else{
            looseRadio.setChecked(true);
            qfbRadio.setChecked(false);
        }

        looseRadio.setOnClickListener(this);
        qfbRadio.setOnClickListener(this);
        closeView.setOnClickListener(this);

        this.getWindow().setContentView(contentView);
    }

    public void setDialogListener(PhoneRechargeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog neither closes nor records the choice itself; the listener must handle both.
        if(listener != null){
            listener.onClick(v);
        }
    }

    public interface PhoneRechargeListener {
        void onClick(View v);
    }
}
