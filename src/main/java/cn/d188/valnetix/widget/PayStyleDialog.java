/*
 * A styled dialog built from the pay-style layout in which only the close view is wired, its
 * clicks going to the listener set through setDialogListener. The dialog never dismisses itself,
 * so the listener decides what a close click does, and without one the click has no effect.
 */
package cn.d188.valnetix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.valnetix.R;

public class PayStyleDialog extends Dialog implements View.OnClickListener {
    private TextView closeView;
    private PayStyleDialogListener listener;
    private View contentView;

    public PayStyleDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public PayStyleDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Only this constructor inflates the layout and wires the close view; the other two only call
     * Dialog.
     */
    public PayStyleDialog(Context context) {
        super(context, R.style.dialogstyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.dialog_pay_style, null);

        closeView = (TextView) contentView.findViewById(R.id.tv_close);
        closeView.setOnClickListener(this);

        this.getWindow().setContentView(contentView);
    }

    public void setDialogListener(PayStyleDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if(listener != null){
            listener.onClick(v);
        }
    }

    public interface PayStyleDialogListener {
        void onClick(View v);
    }
}
