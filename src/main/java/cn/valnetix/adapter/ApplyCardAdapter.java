/*
 * Feeds a list of card-application entries to a list view. Each row shows the card name, takes a
 * bank icon from the entry's numeric type and hides its divider only on the last row. Row views
 * are recycled through a ViewHolder kept in the view tag.
 */
package cn.valnetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnetix.R;
import cn.d188.valnetix.bean.ApplyCardBean;

import java.util.List;

public class ApplyCardAdapter extends BaseAdapter {
    Context context;
    LinearLayout layout = null;
    LayoutInflater inflater;
    /**
     * Holds the caller's list by reference, so changes to it show up after a data refresh.
     */
    private List<ApplyCardBean> cards;

    public ApplyCardAdapter(Context context, List<ApplyCardBean> cards) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cards = cards;

    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows, so the list never asks getView or getItem for a row
        // in that case.
        return (this.cards != null && this.cards.size() > 0) ? this.cards.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No bounds check; position must be below getCount.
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
            convertView = this.inflater.inflate(R.layout.applycard_item, null);
            holder = new ViewHolder();

            holder.nameText = (TextView) convertView.findViewById(R.id.tv_cardName);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_bandk_icon);
            holder.divider = (ImageView) convertView.findViewById(R.id.img_line);
            // The holder in the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ApplyCardBean item = (ApplyCardBean) getItem(position);
        holder.nameText.setText(item.getCardName());
        // Types 1 to 6 each map to one drawable. Any other type sets no icon, so a recycled row
        // keeps the icon of the item it showed before.
        switch (item.getType()) {
            case 1:
                holder.icon.setImageResource(R.drawable.bank_icon_boc);
                break;
            case 2:
                holder.icon.setImageResource(R.drawable.bank_icon_ccb);
                break;
            case 3:
                holder.icon.setImageResource(R.drawable.bank_icon_icbc);
                break;
            case 4:
                holder.icon.setImageResource(R.drawable.bank_icon_abc);
                break;
            case 5:
                holder.icon.setImageResource(R.drawable.bank_icon_cmbc);
                break;
            case 6:
                holder.icon.setImageResource(R.drawable.bank_icon_pab);
                break;
            default:
                break;
        }
        // Example: with 3 cards only position 2 hides its line. Both branches set the visibility
        // because recycled rows carry their earlier state.
        if (position == (this.cards.size() - 1)) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Caches the three child views of one row.
     */
    class ViewHolder {
        TextView nameText;
        ImageView icon;
        ImageView divider;
    }
}
