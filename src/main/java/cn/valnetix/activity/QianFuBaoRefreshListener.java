/*
 * Pull-to-refresh handler for the QianFuBaoActivity scroll view; it reloads the screen's data by
 * calling loadQfbData with false.
 */
package cn.valnetix.activity;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class QianFuBaoRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

	final QianFuBaoActivity activity;

	QianFuBaoRefreshListener(QianFuBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		activity.loadQfbData(false);
	}
}
