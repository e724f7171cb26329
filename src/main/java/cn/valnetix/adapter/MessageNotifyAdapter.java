/*
 * Lists notification messages with title and time, showing unread titles in bold. Messages
 * accumulate through addItemLast and are cleared by removeAll. markRead switches one message to
 * the read state without moving it. Each change calls notifyDataSetChanged so getView redraws the
 * bold state.
 */
package cn.valnetix.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valnetix.R;
import cn.d188.valnetix.bean.MessageNotifyData;

import java.util.ArrayList;
import java.util.List;

public class MessageNotifyAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	List<MessageNotifyData> messages = new ArrayList<MessageNotifyData>();

	public MessageNotifyAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MessageNotifyHolder messageNotifyHolder;
		if (convertView == null) {
			messageNotifyHolder = new MessageNotifyHolder();
			convertView = inflater
					.inflate(R.layout.item_message_notify_detail, null);
			messageNotifyHolder.timeView = (TextView) convertView
					.findViewById(R.id.tv_time);
			messageNotifyHolder.titleView = (TextView) convertView
					.findViewById(R.id.tv_title);
			messageNotifyHolder.lineBg = convertView.findViewById(R.id.line_bg);
			convertView.setTag(messageNotifyHolder);
		} else {

			messageNotifyHolder = (MessageNotifyHolder) convertView.getTag();
		}

		MessageNotifyData item = messages.get(position);
		
		// Both the typeface and fake bold are set, and both are reset for read messages, because
		// recycled rows keep the style of the last message shown.
		if (!item.isRead()) {
			messageNotifyHolder.titleView.setTypeface(Typeface
					.defaultFromStyle(Typeface.BOLD));
			messageNotifyHolder.titleView.getPaint().setFakeBoldText(true);
		}else{
			messageNotifyHolder.titleView.setTypeface(Typeface
					.defaultFromStyle(Typeface.NORMAL));
			messageNotifyHolder.titleView.getPaint().setFakeBoldText(false);
		}
		
		if (position == messages.size() - 1) {
			// INVISIBLE hides the last row's separator but, unlike GONE, keeps its space.
			messageNotifyHolder.lineBg.setVisibility(View.INVISIBLE);
		}else{
			messageNotifyHolder.lineBg.setVisibility(View.VISIBLE);
		}
		messageNotifyHolder.timeView.setText(item.getTime());
		messageNotifyHolder.titleView.setText(item.getTitle());
		

		return convertView;
	}

	public void addItemLast(List<MessageNotifyData> data) {

		if (data != null) {
			messages.addAll(data);
		}

		notifyDataSetChanged();

	}

	/**
	 * 将列表中已有的item标记为已读，位置不变
	 * 
	 * @param item
	 */
	public void markRead(MessageNotifyData item) {

		if (item != null) {
			// Relies on MessageNotifyData.equals: indexOf and remove find the first equal element,
			// and the passed object, now marked read, takes its slot. Example: a match at index 3
			// is removed and reinserted at 3, so the order is unchanged. A message not in the list
			// changes nothing, though the list is still notified.
			int index = messages.indexOf(item);
			if (index != -1) {
				messages.remove(item);
				item.setRead(true);
				messages.add(index, item);
			}

		}

		notifyDataSetChanged();
	}

	/**
	 * 清除所有纪录
	 */
	public void removeAll() {
		messages.clear();
		notifyDataSetChanged();
	}

	class MessageNotifyHolder {
		TextView timeView;
		TextView titleView;
		View lineBg;
	}

}
