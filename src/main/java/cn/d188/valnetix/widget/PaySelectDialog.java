/*
 * Shows a payment method chooser from the dialog_select_card layout, with a bank card row, a loose
 * row and a close text. Clicks on all three go unchanged to one PaySelectListener, which tells
 * them apart by view id. The dialog changes no selection state itself; the getters expose the
 * selection icons and the loose text so the listener's owner can update them.
 */
package cn.d188.valnetix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnetix.R;

public class PaySelectDialog extends Dialog implements View.OnClickListener {

    private View contentView;

    private ImageView bankView;
    private ImageView looseView;

    private RelativeLayout looseLayout;
    private RelativeLayout bankLayout;

    private TextView payCardText;
    private TextView looseTextView;
    private TextView closeText;

    private PaySelectListener dialogListener;


    /**
     * Only the payMoney constructor inflates the layout; with this constructor or the theme
     * constructor, every view field and getter result is null.
     */
    public PaySelectDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public PaySelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PaySelectDialog(Context context, String payMoney) {
        super(context, R.style.dialogstyle);


        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_card, null);
        looseLayout = (RelativeLayout) contentView.findViewById(R.id.lay_loose_pay);
        bankLayout = (RelativeLayout) contentView.findViewById(R.id.lay_bank_pay);
        payCardText = (TextView) contentView.findViewById(R.id.tv_pay_card);
        looseTextView = (TextView) contentView.findViewById(R.id.tv_pay_loose);
        closeText = (TextView) contentView.findViewById(R.id.tv_close);

        bankView = (ImageView) contentView.findViewById(R.id.iv_card_select);
        looseView = (ImageView) contentView.findViewById(R.id.iv_loose_select);

        // payMoney is written into the pay card text view of the bank row.
        payCardText.setText(payMoney);

        closeText.setOnClickListener(this);
        looseLayout.setOnClickListener(this);
        bankLayout.setOnClickListener(this);

        getWindow().setContentView(contentView);
    }

    public ImageView getBankView() {
        return bankView;
    }

    public ImageView getLooseView() {
        return looseView;
    }

    public TextView getLooseTextView() {
        return looseTextView;
    }

    public void setDialogListener(PaySelectListener listener) {
        this.dialogListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks, including close, do nothing; the dialog never dismisses
        // itself.
        if (dialogListener != null) dialogListener.onClick(v);
    }

    public interface PaySelectListener {
        public void onClick(View v);
    }
}
