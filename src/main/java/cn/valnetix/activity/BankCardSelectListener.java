/*
 * Reacts to the bank card chooser dialog on the bind screen: the title close button dismisses the
 * dialog, and picking a row stores that card as the activity's selected card and fills the
 * card-number and phone fields from it.
 */
package cn.valnetix.activity;

import android.view.View;

import cn.valnetix.R;
import cn.d188.valnetix.widget.BankCardSelectDialog;

class BankCardSelectListener implements BankCardSelectDialog.BankCardSelectListener {
    private final BindBankCardActivity activity;

    BankCardSelectListener(BindBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_close:
                this.activity.listDialog.dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void callback(int position) {
        // position indexes the list from bankCardBean.getData(), so the dialog rows must follow
        // that list's order.
        this.activity.selectedCard = this.activity.bankCardBean.getData().get(position);
        // Appending "" turns each value into a String for setText.
        this.activity.bankCardEdit.setText(this.activity.selectedCard.getNo() + "");
        this.activity.phoneEdit.setText(this.activity.selectedCard.getMobile() + "");
    }
}
