/*
 * Feeds a pinned-header list where each section is one month of bill entries and each row is one
 * bill. Pages of BillList arrive through addItemLast and are appended to allBills. billGroups is
 * then rebuilt from the whole of allBills each time. getSectionCount, getCountForSection,
 * getSectionHeaderView and getItemView read only billGroups, and removeAll empties both lists.
 * billGroups stays null until the first addItemLast, so the count methods guard against null,
 * while the view methods expect sections to exist.
 */
package cn.valnetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.valnetix.R;
import cn.d188.valnetix.bean.BillList;
import cn.d188.valnetix.bean.UserBillInfo;
import cn.d188.valnetix.bean.UserBillInfoComparable;
import cn.d188.valnetix.util.DateUtils;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.pinnedheaderlistview.PinnedHeaderBaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillListAdapter extends PinnedHeaderBaseAdapter{

	/**
	 * Every page passed to addItemLast, in arrival order; each grouping pass starts again from
	 * here.
	 */
	private List<BillList> allBills = new ArrayList<BillList>();
	/**
	 * The sections actually displayed, rebuilt by addItemLast; null until that first call.
	 */
	private List<BillList> billGroups;
	LayoutInflater inflater;
	private Context context;

	public BillListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * item数量
	 */
	@Override
	public int getCountForSection(int groupPosition) {
		// Returns 0 when there are no groups yet or the section's data list is null or empty.
		if (billGroups != null && billGroups.size() > 0
				&& billGroups.get(groupPosition) != null
				&& billGroups.get(groupPosition).getData() != null
				&& billGroups.get(groupPosition).getData().size() > 0) {
			return billGroups.get(groupPosition).getData().size();
		}
		return 0;
	}

	@Override
	public Object getItem(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getItemId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getItemView(int sectionPosition, int itemPosition,
			View convertView, ViewGroup parent) {
		BillItemHolder itemHolder = null;
		if (convertView == null) {
			itemHolder = new BillItemHolder();
			convertView = inflater.inflate(R.layout.item_bill, null);
			itemHolder.titleText = (TextView) convertView
					.findViewById(R.id.tv_title);
			itemHolder.timeText = (TextView) convertView
					.findViewById(R.id.tv_time);
			itemHolder.moneyText = (TextView) convertView
					.findViewById(R.id.tv_money);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (BillItemHolder) convertView.getTag();
		}
		// A row is bound only when the section has data and the entry at itemPosition is non-null.
		if (billGroups.get(sectionPosition) != null
				&& billGroups.get(sectionPosition).getData().size() > 0
				&& billGroups.get(sectionPosition).getData().get(itemPosition) != null) {
			UserBillInfo info = billGroups.get(sectionPosition).getData()
					.get(itemPosition);
			// Type 2 shows the amount with a minus in red and type 1 with a plus in green; any
			// other type only gets the neutral colour.
			if(info.getType() == 2){
				itemHolder.moneyText.setText("-"+info.getMoney());
				itemHolder.moneyText.setTextColor(context.getResources().getColor(R.color.red));
			}else if(info.getType() == 1){
				itemHolder.moneyText.setText("+"+info.getMoney());
				itemHolder.moneyText.setTextColor(context.getResources().getColor(R.color.green));
			}else{
				itemHolder.moneyText.setTextColor(context.getResources().getColor(R.color.black_3333));
			}
			itemHolder.titleText.setText(info.getRemark());
			// The creation time is appended to an empty string so DateUtils.timeStampToString
			// receives it as text.
			itemHolder.timeText.setText(DateUtils.timeStampToString(info
					.getCreate_time()+""));
		}
		return convertView;
	}

	class BillItemHolder {
		TextView titleText;
		TextView moneyText;
		TextView timeText;
	}
	
	@Override
	public int getSectionCount() {
		if (billGroups != null && billGroups.size() > 0) {
			return billGroups.size();
		}
		return 0;
	}

	@Override
	public View getSectionHeaderView(int sectionPosition, View convertView,
			ViewGroup parent) {
		SectionHeaderHolder sectionHeaderHolder;
		if (convertView == null) {
			sectionHeaderHolder = new SectionHeaderHolder();
			convertView = inflater.inflate(R.layout.item_bill_group, null);
			sectionHeaderHolder.groupText = (TextView) convertView
					.findViewById(R.id.group);
			convertView.setTag(sectionHeaderHolder);
		} else {
			sectionHeaderHolder = (SectionHeaderHolder) convertView.getTag();
		}
		BillList billList = billGroups.get(sectionPosition);
		if (billList != null) {
			// The header text is the section's month, formatted by AppUtils.timeToMonthTime.
			sectionHeaderHolder.groupText.setText(AppUtils
					.timeToMonthTime(billList.getMonth()+""));
		}
		return convertView;
	}
	
	class SectionHeaderHolder{
		TextView groupText;
	}
	

	/**
	 * Appends a page, then merges consecutive entries whose months match into one section.
	 * Example: entries for March, March, April give two sections, while March, April, March give
	 * three, because only adjacent runs merge.
	 */
	public void addItemLast(List<BillList> items) {

		if (items != null) {
			for (BillList entry : items) {
				allBills.add(entry);
			}
		}

		if (allBills != null) {
			billGroups = new ArrayList<BillList>();
			billGroups.clear();
			BillList main = null;
			BillList group = null;
			for (int i = 0; i < allBills.size(); i++) {
				if (main == null) {
					main = allBills.get(i);
					group = new BillList();
					group.setMonth(main.getMonth());
					group.setData(main.getData());
					billGroups.add(group);
				} else {
					// Compares against main, the first entry of the current run, not the previous
					// entry; both months pass through AppUtils.timeToMonth before the comparison.
					if (AppUtils.timeToMonth(main.getMonth() + "").equalsIgnoreCase(
							AppUtils.timeToMonth(allBills.get(i).getMonth()
									+ "") + "")) {

						// 这里是把entry数据整合到temp中
						List<UserBillInfo> temp = group.getData();
						// group is always the last group added, so removing it and adding the new one
						// keeps the order.
						billGroups.remove(group);
						// 这里对temp中对数据做了查重

						for (UserBillInfo entry2 : allBills.get(i).getData()) {
							// Skips bills already in the section, as judged by
							// UserBillInfo.equals, so overlapping pages do not show duplicates.
							if (!temp.contains(entry2)) {
								temp.add(entry2);
							}
						}

						// The merged list is sorted again with UserBillInfoComparable after every
						// merge.
						Collections.sort(temp, new UserBillInfoComparable());
						group = new BillList();
						group.setData(temp);
						group.setMonth(allBills.get(i).getMonth());
						billGroups.add(group);
					} else {
						// A month that differs from the run's first entry starts a new run and a
						// new section.
						main = allBills.get(i);
						group = new BillList();
						group.setMonth(main.getMonth());
						group.setData(main.getData());
						billGroups.add(group);

					}
				}
			}

		}
		// Notifies even when items is null, so the list redraws from the rebuilt groups.
		notifyDataSetChanged();

	}

	/**
	 * 清除所有纪录
	 */
	public void removeAll() {
		allBills.clear();
		if (billGroups != null) {
			billGroups.clear();
		}
		notifyDataSetChanged();
	}

}
