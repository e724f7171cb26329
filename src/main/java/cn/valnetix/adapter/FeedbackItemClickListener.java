/*
 * Opens FeedbackDetailsActivity for one feedback row, passing that record's id as the "id" extra
 * and starting the activity from the adapter's context.
 */
package cn.valnetix.adapter;

import android.content.Intent;
import android.view.View;

import cn.valnetix.activity.FeedbackDetailsActivity;

class FeedbackItemClickListener implements View.OnClickListener {
	final FeedbackRecordAdapter feedbackAdapter;
	private final int position;

	FeedbackItemClickListener(FeedbackRecordAdapter feedbackRecordAdapter,
			int position) {
		feedbackAdapter = feedbackRecordAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The record is looked up in the adapter's list when the click happens, using the position
		// captured when the row was bound.
		Intent intent = new Intent(feedbackAdapter.context, FeedbackDetailsActivity.class);
		intent.putExtra("id", feedbackAdapter.feedbackList.get(position).getId());
		feedbackAdapter.context.startActivity(intent);
	}
}
