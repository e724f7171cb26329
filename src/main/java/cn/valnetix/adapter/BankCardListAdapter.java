/*
 * Backs the bank card chooser dialog list. Each row shows the card's name, its kind and the last
 * four characters of its number. A check mark marks the row at selectedIndex, and every row but
 * the last has a divider. Row views are recycled through a ViewHolder.
 */
package cn.valnetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnetix.R;
import cn.d188.valnetix.bean.MyBankCardDataBean;

import java.util.List;

public class BankCardListAdapter extends BaseAdapter {
    Context context;
    LinearLayout layout = null;
    LayoutInflater inflater;
    private List<MyBankCardDataBean> cards;
    /**
     * Set only in the constructor here. A value that matches no position, such as -1, leaves every
     * row unchecked.
     */
    int selectedIndex;

    public BankCardListAdapter(Context context, List<MyBankCardDataBean> cards, int selectedIndex) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cards = cards;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows.
        return (this.cards != null && this.cards.size() > 0) ? this.cards.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // With a null parent, the row root's layout attributes from XML are not applied.
            convertView = this.inflater.inflate(R.layout.bankcard_listdialog_item, null);
            holder = new ViewHolder();
            holder.selectArea = (RelativeLayout) convertView.findViewById(R.id.rl_bankcard_sel);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_bankcard_name);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_bankcard);
            holder.divider = convertView.findViewById(R.id.v_line);
            // The holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyBankCardDataBean item = (MyBankCardDataBean) getItem(position);
        // Type 1 is labelled as a savings card and type 3 as a credit card. Any other type leaves
        // the name text untouched, so a recycled row would keep its earlier card's label.
        switch (item.getCard_type()) {
        // 储蓄卡
            case 1:
                // Example: name "X" with number "12345678" gives "X储蓄卡(5678)"; the number needs at
                // least four characters for this substring.
                holder.nameText.setText(item.getName() + "储蓄卡" + "("
                        + item.getNo().substring(item.getNo().length() - 4, item.getNo().length()) + ")");
                break;
            // 信用卡
            case 3:
                holder.nameText.setText(item.getName() + "信用卡" + "("
                        + item.getNo().substring(item.getNo().length() - 4, item.getNo().length()) + ")");
                break;

            default:
                break;
        }
        if (this.selectedIndex == position) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space, so names stay aligned whether or not a row is
            // checked.
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
        System.out.println("postion:" + position);
        System.out.println("szie:" + this.cards.size());
        // The last row drops its divider. Both branches set the visibility because rows are
        // reused.
        if (position == (this.cards.size() - 1)) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        RelativeLayout selectArea;
        TextView nameText;
        ImageView checkIcon;
        View divider;
    }
}
