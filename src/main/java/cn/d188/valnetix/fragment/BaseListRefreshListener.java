/*
 * Pull-to-refresh listener for a ListView that passes every pull straight to
 * BaseListFragment.reLoadData and holds only the fragment it was built with.
 */
package cn.d188.valnetix.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BaseListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final BaseListFragment fragment;

    BaseListRefreshListener(BaseListFragment fragment) {
        this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.reLoadData();
	}
}
