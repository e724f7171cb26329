/*
 * Lists feedback records with their time, title and a replied or not-replied label. Records
 * accumulate through addItemLast and are cleared by removeAll. getView binds each row and attaches
 * a FeedbackItemClickListener, which reads context and feedbackList directly from this adapter;
 * that is why both fields are package-visible.
 */
package cn.valnetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valnetix.R;
import cn.d188.valnetix.bean.FeedbackRecordData;

import java.util.ArrayList;
import java.util.List;

public class FeedbackRecordAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	/**
	 * Shared with FeedbackItemClickListener, which looks up the clicked record here.
	 */
	List<FeedbackRecordData> feedbackList = new ArrayList<FeedbackRecordData>();

	public FeedbackRecordAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return feedbackList.size();
	}

	@Override
	public Object getItem(int position) {
		return feedbackList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FeedbackRecordHolder feedbackHolder;
		if (convertView == null) {
			feedbackHolder = new FeedbackRecordHolder();
			convertView = inflater.inflate(R.layout.item_feedback_record, null);
			feedbackHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			feedbackHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			feedbackHolder.replyView = (TextView) convertView.findViewById(R.id.tv_reply);
			feedbackHolder.line = convertView.findViewById(R.id.feedback_item_line);
			feedbackHolder.lineTop = convertView.findViewById(R.id.feedback_item_line_top);
			feedbackHolder.lineBottom = convertView.findViewById(R.id.feedback_item_line_bottom);
			convertView.setTag(feedbackHolder);
		} else {

			feedbackHolder = (FeedbackRecordHolder) convertView.getTag();
		}

		FeedbackRecordData item = feedbackList.get(position);
		feedbackHolder.timeView.setText(item.getTime());
		feedbackHolder.titleView.setText(item.getTitle());

		// Chooses which separators show so the list reads as one framed block. With one record:
		// top and bottom lines, no middle line. With three: row 0 gets top and middle, row 1 only
		// middle, row 2 middle and bottom.
		if (feedbackList.size() > 0) {

			if (position == 0) {

				feedbackHolder.lineTop.setVisibility(View.VISIBLE);
				if (feedbackList.size() == 1) {
					feedbackHolder.line.setVisibility(View.GONE);
					feedbackHolder.lineBottom.setVisibility(View.VISIBLE);
				} else {
					feedbackHolder.line.setVisibility(View.VISIBLE);
					feedbackHolder.lineBottom.setVisibility(View.GONE);
				}
			} else if (position == feedbackList.size() - 1) {
				feedbackHolder.lineTop.setVisibility(View.GONE);
				feedbackHolder.lineBottom.setVisibility(View.VISIBLE);
				feedbackHolder.line.setVisibility(View.VISIBLE);
			} else {
				feedbackHolder.lineTop.setVisibility(View.GONE);
				feedbackHolder.lineBottom.setVisibility(View.GONE);
				feedbackHolder.line.setVisibility(View.VISIBLE);
			}
		}

		// getReply chooses both the label string and its colour resource.
		if (item.getReply()) {
			feedbackHolder.replyView.setText(context
					.getString(R.string.feedback_replyed));
			feedbackHolder.replyView.setTextColor(context.getResources()
					.getColor(R.color.feedback_replyed));
		} else {
			feedbackHolder.replyView.setText(context
					.getString(R.string.feedback_no_reply));
			feedbackHolder.replyView.setTextColor(context.getResources()
					.getColor(R.color.feedback_no_reply));
		}

		// A new listener is set on every bind, so a recycled view always opens the record at its
		// current position.
		convertView.setOnClickListener(new FeedbackItemClickListener(this, position));
		return convertView;
	}
	

	public void addItemLast(List<FeedbackRecordData> items) {

		if (items != null) {
			feedbackList.addAll(items);
		}else{
			// A null page clears all records instead of being ignored.
			removeAll();
		}

		notifyDataSetChanged();

	}


	/**
	 * 清除所有纪录
	 */
	public void removeAll() {
		feedbackList.clear();
		notifyDataSetChanged();
	}

	class FeedbackRecordHolder {
		TextView timeView;
		TextView titleView;
		TextView replyView;
		View line;
		View lineTop;
		View lineBottom;
	}

}
