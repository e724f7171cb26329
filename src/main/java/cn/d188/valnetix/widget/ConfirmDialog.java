/*
 * A styled confirmation dialog with a message, left and right buttons, a forget-password link and
 * a password entry area. Only the constructor that takes just a context inflates and wires the
 * views; the other two call Dialog alone, so the setters and getEditText work only on an instance
 * made by that constructor. showPassword swaps the message for the password area. Every click goes
 * to one listener, which gets the clicked view.
 */
package cn.d188.valnetix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnetix.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private ConfirmDialogListener listener;
    private View rootView;

    private TextView contentView;
    private EditText passwordEdit;
    private RelativeLayout passwordLayout;
    private TextView forgetView;
    private Button rightButton;
    private Button leftButton;

    public ConfirmDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    public ConfirmDialog(Context context) {
        super(context, R.style.dialogstyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.dialog, null);

        contentView = (TextView) rootView.findViewById(R.id.tv_content);
        passwordEdit = (EditText) rootView.findViewById(R.id.et_password);
        passwordLayout = (RelativeLayout) rootView.findViewById(R.id.rl_password);
        forgetView = (TextView) rootView.findViewById(R.id.btn_forget_password);
        leftButton = (Button) rootView.findViewById(R.id.btn_left);
        rightButton = (Button) rootView.findViewById(R.id.btn_right);

        // Left, right and forget-password clicks all funnel into onClick.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        forgetView.setOnClickListener(this);

        this.getWindow().setContentView(rootView);
    }

    /**
     * Both labels are set together, so a caller changing one must pass the other as well.
     */
    public void setButtonText(String left, String right){
        leftButton.setText(left);
        rightButton.setText(right);
    }

    public void setContent(String content){
        contentView.setText(content);
    }

    /**
     * Hands out the password field so the caller can read what was entered.
     */
    public EditText getEditText(){
        return passwordEdit;
    }

    /**
     * Hides the message with GONE so the password area takes its place in the layout.
     */
    public void showPassword(){
        contentView.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.VISIBLE);
    }

    public void setLeaveMeetingDialogListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks do nothing, and the dialog never dismisses itself here.
        if(listener != null){
            listener.onClick(v);
        }
    }

    public interface ConfirmDialogListener {
        void onClick(View v);
    }
}
