/*
 * A styled dialog holding a grid password entry plus title, amount and close views. The
 * context-only constructor inflates and wires them, while the other two constructors only call
 * Dialog. Callers fill in the title and amount and read the password through the getters. Clicks
 * on the title, amount or close view all go to a single listener.
 */
package cn.d188.valnetix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.valnetix.R;
import cn.d188.valnetix.gridpasswordview.GridPasswordView;

public class PasswordDialog2 extends Dialog implements View.OnClickListener {
    private GridPasswordView passwordView;
    private TextView closeView;
    private TextView titleView;
    private TextView moneyView;
    private View contentView;
    private PasswordDialogListener listener;

    public PasswordDialog2(Context context, boolean cancelable,
            OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public PasswordDialog2(Context context, int theme) {
        super(context, theme);
    }

    public PasswordDialog2(Context context) {
        super(context, R.style.dialogstyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.dialog_password_view, null);

        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        closeView = (TextView) contentView.findViewById(R.id.tv_close);
        moneyView = (TextView) contentView.findViewById(R.id.tv_money);
        passwordView = (GridPasswordView) contentView.findViewById(R.id.gpv_normal);
        // Gives the password grid a grey background drawable from the app's resources.
        passwordView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_grey_bg));

        titleView.setOnClickListener(this);
        moneyView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        this.getWindow().setContentView(contentView);
    }

    /**
     * Returned so the caller can read the entered password or attach its own listeners.
     */
    public GridPasswordView getPasswordView(){
    	return passwordView;
    }
    
    public TextView getTvTitle(){
    	return titleView;
    }
    
    public TextView getTvMoney(){
    	return moneyView;
    }
    
    public void setPwdDialogListener(PasswordDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored, and even the close view does not dismiss the
        // dialog on its own.
        if(listener != null){
            listener.onClick(v);
        }
    }

    public interface PasswordDialogListener {
        void onClick(View v);
    }
}
