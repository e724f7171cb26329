/*
 * Shows a single-choice list of bank cards in a styled dialog, with a title view and an add
 * button. Row taps go through BankCardItemClickListener to the listener's callback and then close
 * the dialog, while taps on the title or add button reach the same listener's onClick. The list
 * path calls the listener without checking for null, so setListViewDialogListener has to be called
 * before the dialog is shown.
 */
package cn.d188.valnetix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.adapter.BankCardListAdapter;
import cn.d188.valnetix.bean.MyBankCardDataBean;

import java.util.List;

public class BankCardSelectDialog extends Dialog implements View.OnClickListener {
    private ListView listView;
    private TextView titleView;
    private TextView addButton;
    private View contentView;
    private BankCardListAdapter adapter;
    BankCardSelectListener listener;

    public BankCardSelectDialog(Context context, boolean cancelable,
            OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public BankCardSelectDialog(Context context, int theme) {
        super(context, theme);
    }

    public BankCardSelectDialog(Context context,
                                List<MyBankCardDataBean> cards, int position) {
        super(context, R.style.dialogstyle);
        contentView = LayoutInflater.from(context).inflate(
                R.layout.dialog_select_card2, null);
        // On a null or empty list the constructor returns before any lookup, so titleView,
        // listView and addButton stay null and the window content is never set.
        if(cards ==null || cards.size() == 0){
            return;
        }
        titleView = (TextView) contentView.findViewById(R.id.tv_title_close);
        listView = (ListView) contentView.findViewById(R.id.lv_bankcard_list);
        addButton = (TextView) contentView.findViewById(R.id.tv_add);
        if (cards != null) {
            // The adapter gets the caller's position along with the cards.
            adapter = new BankCardListAdapter(context, cards, position);
            listView.setAdapter(adapter);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
        listView.setOnItemClickListener(new BankCardItemClickListener(this));

        titleView.setOnClickListener(this);
        addButton.setOnClickListener(this);

        // Content goes straight onto the window instead of through Dialog.setContentView.
        this.getWindow().setContentView(contentView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Shows or hides the add button.
     * @param isAdd
     */
    public void setAdd(Boolean isAdd) {
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        if(isAdd){
            addButton.setVisibility(View.VISIBLE);
        }else{
            addButton.setVisibility(View.GONE);
        }
    }

    public void setListViewDialogListener(
            BankCardSelectListener listener) {
        this.listener = listener;

    }

    /**
     * Title and add-button clicks both arrive here; the listener tells them apart by the view it
     * receives. The dialog does not close itself on these clicks.
     */
    @Override
    public void onClick(View v) {
        if(listener != null){
            listener.onClick(v);
        }
    }

    /**
     * callback receives a tapped row's position; onClick receives clicks on the title and add
     * views.
     */
    public interface BankCardSelectListener {
        void callback(int whichItem);

        void onClick(View v);
    }
}
