package cn.d188.valnetix.widget;

import android.view.View;
import android.widget.AdapterView;

class BankCardItemClickListener implements AdapterView.OnItemClickListener {
    final BankCardSelectDialog dialog;

    BankCardItemClickListener(BankCardSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i,
                            long l)
    {
        // Assumes the dialog's listener is set. The tapped row index is reported before the dialog
        // is cancelled.
        dialog.listener.callback(i);
        dialog.cancel();
    }
}
