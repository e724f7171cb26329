/*
 * Starts XListView's load-more whenever the view this listener is attached to is clicked.
 */
package cn.d188.valnetix.widget;

import android.view.View;

class XListViewClickListener implements View.OnClickListener {

    final XListView listView;

    XListViewClickListener(XListView xListView) {
        listView = xListView;
    }

    @Override
    public void onClick(View v) {
        listView.startLoadMore();
    }
}
