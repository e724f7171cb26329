/*
 * Shows a single-choice list of phone fee options in a styled dialog with a title view. Row taps
 * go through PhoneItemClickListener to the listener's callback and then close the dialog, while
 * title taps reach the listener's onClick. The row path calls the listener without checking for
 * null, so setListViewDialogListener has to be called before the dialog is shown.
 */
package cn.d188.valnetix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.adapter.PhoneFeeAdapter;
import cn.d188.valnetix.bean.PhoneFeeBase;

import java.util.List;

public class PhoneSelectDialog extends Dialog implements View.OnClickListener {
    private ListView listView;
    private TextView titleView;
    private View contentView;
    private PhoneFeeAdapter adapter;
    PhoneSelectListener listener;

    public PhoneSelectDialog(Context context, boolean cancelable,
            OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public PhoneSelectDialog(Context context, int theme) {
        super(context, theme);
    }

    public PhoneSelectDialog(Context context, List<PhoneFeeBase> fees, int position) {
        super(context, R.style.dialogstyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.dialog_select_phone, null);

        // On a null or empty list the constructor returns before any lookup, so titleView and
        // listView stay null and the window content is never set.
        if (fees == null || fees.size() == 0){
            return;
        }
        titleView = (TextView) contentView.findViewById(R.id.tv_title_close);
        listView = (ListView) contentView.findViewById(R.id.lv_phone_list);
        if (fees != null) {
            // The adapter gets the caller's position along with the fees.
            adapter = new PhoneFeeAdapter(context, fees, position);
            listView.setAdapter(adapter);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
        listView.setOnItemClickListener(new PhoneItemClickListener(this));

        // Only the title is clickable here, and its clicks go to the listener's onClick.
        titleView.setOnClickListener(this);

        this.getWindow().setContentView(contentView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }


    public void setListViewDialogListener(
            PhoneSelectListener listener) {
        this.listener = listener;

    }

    @Override
    public void onClick(View v) {
        if(listener != null){
            listener.onClick(v);
        }
    }

    /**
     * callback receives a tapped row's position; onClick receives title clicks.
     */
    public interface PhoneSelectListener {
        void callback(int whichItem);

        void onClick(View v);
    }
}
