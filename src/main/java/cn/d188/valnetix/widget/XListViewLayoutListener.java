/*
 * After a global layout, copies the header content's measured height into
 * XListView.refreshThreshold.
 */
package cn.d188.valnetix.widget;

import android.view.ViewTreeObserver;

class XListViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XListView listView;

    XListViewLayoutListener(XListView xListView) {
        listView = xListView;
    }

    @Override
    public void onGlobalLayout() {
        listView.refreshThreshold = listView.headerContent.getHeight();
        // Removing itself makes this a one-time measurement taken at the first layout.
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
