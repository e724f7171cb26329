/*
 * Lists money movements as rows of time, title and signed amount. Items accumulate through
 * addItemLast and are cleared by removeAll. setType stores one type for the whole list, and
 * getView uses it to choose the sign and colour of every row.
 */
package cn.valnetix.adapter;

import android.content.Context;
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

public class LooseDetailAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	List<LooseDetailData> items = new ArrayList<LooseDetailData>();
	/**
	 * Applies to every row at once, not per item; it is 0 until setType is called, which falls
	 * into the plus branch.
	 */
	private int type;

	public LooseDetailAdapter(Context context) {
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

		LooseDetailHolder looseDetailHolder;
		if (convertView == null) {
			looseDetailHolder = new LooseDetailHolder();
			convertView = inflater.inflate(R.layout.item_loose_detail, null);
			looseDetailHolder.timeView = (TextView) convertView
					.findViewById(R.id.tv_time);
			looseDetailHolder.titleView = (TextView) convertView
					.findViewById(R.id.tv_title);
			looseDetailHolder.moneyView = (TextView) convertView
					.findViewById(R.id.tv_money);
			looseDetailHolder.lineBg = convertView.findViewById(R.id.line_bg);
			convertView.setTag(looseDetailHolder);
		} else {

			looseDetailHolder = (LooseDetailHolder) convertView.getTag();
		}

		LooseDetailData item = items.get(position);
		looseDetailHolder.timeView.setText(DateUtils.timeStampToString(item
				.getCreate_time()));
		// The row title is the item's own type text, separate from the adapter-wide type field.
		looseDetailHolder.titleView.setText(item.getType());

		// Types 12 and 4 show a minus in red; every other value, including the default 0, shows a
		// plus in green.
		if (type == 12 || type == 4) {
			looseDetailHolder.moneyView.setText("-" + item.getMoney());
			looseDetailHolder.moneyView.setTextColor(context.getResources()
					.getColor(R.color.red));
		} else {
			looseDetailHolder.moneyView.setText("+" + item.getMoney());
			looseDetailHolder.moneyView.setTextColor(context.getResources()
					.getColor(R.color.green));
		}

		// The separator is hidden only under the last row.
		if (position == items.size() - 1) {
			looseDetailHolder.lineBg.setVisibility(View.GONE);
		} else {
			looseDetailHolder.lineBg.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public void addItemLast(List<LooseDetailData> data) {

		if (data != null) {
			items.addAll(data);
		}

		notifyDataSetChanged();

	}

	/**
	 * 设置类型
	 * 
	 * @param type
	 */
	public void setType(int type) {
		this.type = type;
		// Redraws the visible rows so the new sign and colour apply at once.
		notifyDataSetChanged();
	}

	/**
	 * 清除所有纪录
	 */
	public void removeAll() {
		items.clear();
		notifyDataSetChanged();
	}

	class LooseDetailHolder {
		TextView timeView;
		TextView titleView;
		TextView moneyView;
		View lineBg;
	}

}
