/*
 * Supplies a fixed list of four bank names to a wheel picker. Rows use bankcard_item_layout with
 * card_name registered as the item text view, and getItemText supplies each row's text from the
 * array.
 */
package cn.valnetix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.valnetix.R;
import cn.d188.valnetix.widget.wheelview.WheelAdapter;

public class BankNameWheelAdapter extends WheelAdapter {
    /**
     * Public and mutable. The item count and every item text come straight from this array, so an
     * index passed to getItemText is an index into it.
     */
    public String[] bankNames = new String[] {"中国银行", "招商银行", "农业银行", "广发银行"};

    public BankNameWheelAdapter(Context context) {
        super(context, R.layout.bankcard_item_layout, 0);
        this.setItemTextResource(R.id.card_name);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // Delegates unchanged to the base class.
        return super.getItem(index, cachedView, parent);
    }

    @Override
    public int getItemsCount() {
        return this.bankNames.length;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return this.bankNames[index];

    }
}
