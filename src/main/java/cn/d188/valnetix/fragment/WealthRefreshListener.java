/*
 * Pull-to-refresh listener for the wealth ScrollView that calls fragment.initData(false) on each
 * pull and holds only the fragment reference.
 */
package cn.d188.valnetix.fragment;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WealthRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final WealthFragment fragment;

    WealthRefreshListener(WealthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        fragment.initData(false);
    }
}
