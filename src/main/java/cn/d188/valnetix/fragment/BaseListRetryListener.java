/*
 * Click listener for a list's retry view. It reloads the fragment's current page through
 * loadData(page, 10), but only while the custom loading view is not visible and noMoreData is
 * false.
 */
package cn.d188.valnetix.fragment;

import android.view.View;

import cn.valnetix.R;

class BaseListRetryListener implements View.OnClickListener {
    final BaseListFragment fragment;

    BaseListRetryListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getView().findViewById(R.id.custom_loading_view).getVisibility() != View.VISIBLE) {
            if (!fragment.noMoreData) {
                fragment.loadData(fragment.page, 10);
            }
        }
    }
}
