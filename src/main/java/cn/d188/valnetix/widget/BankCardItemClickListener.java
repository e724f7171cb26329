/*
 * Passes a tapped row's position to the dialog's selection listener and then cancels the dialog,
 * so one tap both reports and closes.
 */
package cn.d188.valnetix.widget;

import android.view.View;
import android.widget.AdapterView;

class BankCardItemClickListener implements AdapterView.OnItemClickListener {
    final BankCardSelectDialog dialog;

    BankCardItemClickListener(BankCardSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id)
    {
        dialog.listener.callback(position);
        dialog.cancel();
    }
}
