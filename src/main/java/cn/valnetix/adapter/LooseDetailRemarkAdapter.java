/*
 * Lists money movements with time, remark and amount, reusing the item_loose_detail layout. Unlike
 * LooseDetailAdapter, each row's sign and colour come from that item's own type string, not from
 * an adapter-wide setting. Items accumulate through addItemLast and are cleared by removeAll.
 */
package cn.valnetix.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valnetix.R;
import cn.d188.valnetix.bean.LooseDetailData;
import cn.d188.valnetix.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class LooseDetailRemarkAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	List<LooseDetailData> items = new ArrayList<LooseDetailData>();

	public LooseDetailRemarkAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LooseDetailRemarkHolder looseDetailHolder;
		if (convertView == null) {
			looseDetailHolder = new LooseDetailRemarkHolder();
			convertView = inflater.inflate(R.layout.item_loose_detail, null);
			looseDetailHolder.timeView = (TextView) convertView
					.findViewById(R.id.tv_time);
			looseDetailHolder.titleView = (TextView) convertView
					.findViewById(R.id.tv_title);
			looseDetailHolder.moneyView = (TextView) convertView
					.findViewById(R.id.tv_money);
			// Captured once at inflation, before any colour is set, so it holds the layout's
			// default text colours for later rows.
			looseDetailHolder.moneyColors = looseDetailHolder.moneyView
					.getTextColors();
			convertView.setTag(looseDetailHolder);
		} else {

			looseDetailHolder = (LooseDetailRemarkHolder) convertView.getTag();
		}

		LooseDetailData item = items.get(position);
		looseDetailHolder.timeView.setText(DateUtils.timeStampToString(item
				.getCreate_time()));
		// The title shows the remark, not the type.
		looseDetailHolder.titleView.setText(item.getRemark());

		// Putting the constant first tolerates a null type. "2" shows a minus in red and "1" a
		// plus in green. Any other value shows the amount unsigned in the layout's own colour.
		if ("2".equals(item.getType())) {
			looseDetailHolder.moneyView.setText("-" + item.getMoney());
			looseDetailHolder.moneyView.setTextColor(context.getResources()
					.getColor(R.color.red));
		} else if ("1".equals(item.getType())) {
			looseDetailHolder.moneyView.setText("+" + item.getMoney());
			looseDetailHolder.moneyView.setTextColor(context.getResources()
					.getColor(R.color.green));
		} else {
			// Restoring the saved colours matters because a recycled row may still be red or green
			// from an earlier item.
			looseDetailHolder.moneyView.setText("" + item.getMoney());
			looseDetailHolder.moneyView
					.setTextColor(looseDetailHolder.moneyColors);
		}

		return convertView;
	}

	/**
	 * A null page is ignored, but the list is still notified.
	 */
	public void addItemLast(List<LooseDetailData> data) {

		if (data != null) {
			items.addAll(data);
		}

		notifyDataSetChanged();

	}

	/**
	 * 清除所有纪录
	 */
	public void removeAll() {
		items.clear();
		notifyDataSetChanged();
	}

	class LooseDetailRemarkHolder {
		TextView timeView;
		TextView titleView;
		TextView moneyView;
		ColorStateList moneyColors;
	}

}
