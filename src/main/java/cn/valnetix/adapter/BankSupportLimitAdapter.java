/*
 * Lists banks with their transaction limits. Each row shows the bank's name and limit text, plus
 * an icon that BankIconProvider picks from the bank code. Three divider lines are switched per
 * position so the rows read as one bordered block. Data arrives only through addItemLast, which
 * appends or clears and then refreshes the list.
 */
package cn.valnetix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valnetix.R;
import cn.d188.valnetix.bean.BankSupportLimitData;
import cn.d188.valnetix.util.BankIconProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡限额Adapter
 */
@SuppressLint("InflateParams")
public class BankSupportLimitAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;

    /**
     * Owned by the adapter and empty at first, so getCount returns 0 until addItemLast supplies
     * data.
     */
    List<BankSupportLimitData> items = new ArrayList<BankSupportLimitData>();

    public BankSupportLimitAdapter(Context context) {
        this.context = context;
        // Takes the inflater from the system service, the same one LayoutInflater.from would
        // return.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The holder is stored in the tag so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();

            // With a null parent, the row root's layout attributes from XML are not applied.
            convertView = this.inflater.inflate(R.layout.item_bank_support_limit, null);

            holder.icon = (ImageView) convertView.findViewById(R.id.iv_bank_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_bank_name);
            holder.limitText = (TextView) convertView.findViewById(R.id.tv_bank_limit);
            holder.lineCenter = convertView.findViewById(R.id.bank_item_line);
            holder.lineTop = convertView.findViewById(R.id.bank_item_line_top);
            holder.lineBottom = convertView.findViewById(R.id.bank_item_line_bottom);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BankSupportLimitData data = this.items.get(position);

        holder.nameText.setText(data.getName());
        holder.limitText.setText(data.getLimit());

        // 设置icon
        holder.icon.setImageResource(new BankIconProvider(this.context).getBankIcon(data.getBank_code()));

        // 设置线条
        if (this.items.size() > 0) {
            // The first row always shows the top line, the last row shows the bottom line and
            // middle rows show only the center line. Example with 3 items: row 0 shows top and
            // center, row 1 shows center, row 2 shows center and bottom. A single item shows top
            // and bottom with no center line.
            if (position == 0) {
                holder.lineTop.setVisibility(View.VISIBLE);
                if (this.items.size() == 1) {
                    holder.lineCenter.setVisibility(View.GONE);
                    holder.lineBottom.setVisibility(View.VISIBLE);
                } else {
                    holder.lineCenter.setVisibility(View.VISIBLE);
                    holder.lineBottom.setVisibility(View.GONE);
                }
            } else if (position == this.items.size() - 1) {
                holder.lineTop.setVisibility(View.GONE);
                holder.lineBottom.setVisibility(View.VISIBLE);
                holder.lineCenter.setVisibility(View.VISIBLE);
            } else {
                holder.lineTop.setVisibility(View.GONE);
                holder.lineBottom.setVisibility(View.GONE);
                holder.lineCenter.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    /**
     * Appends to the existing rows instead of replacing them. A null list clears everything
     * instead, and in that case the list is refreshed twice.
     */
    public void addItemLast(List<BankSupportLimitData> datas) {

        if (datas != null) {
            this.items.addAll(datas);
        } else {
            removeAll();
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the list and refreshes the view at once.
     */
    public void removeAll() {
        this.items.clear();
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView icon;

        TextView nameText;
        TextView limitText;

        View lineCenter;
        View lineTop;
        View lineBottom;
    }
}
