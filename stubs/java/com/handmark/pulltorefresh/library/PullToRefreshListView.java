/* Stand-in for the pull-to-refresh library's list (com.handmark.pulltorefresh.library): a ListView that refreshes when pulled at its top. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView view = new ListView(context);
		view.setId(android.R.id.list);
		return view;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView view = getRefreshableView();
		return view.getChildCount() == 0
				|| view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() >= view.getPaddingTop();
	}
}
