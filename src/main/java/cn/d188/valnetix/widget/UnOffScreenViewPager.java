/*
 * Pages an adapter's views horizontally. At rest it keeps only the current page alive; while a
 * scroll is under way it also keeps the neighbours. setScrollState records the state, and populate
 * brings the items list in line with the window that state implies. It destroys pages outside the
 * window and creates missing ones inside it, all within one startUpdate/finishUpdate pair. The
 * items list carries the adapter objects between calls and is kept sorted by position. SavedState
 * carries the current position and the adapter state through a Parcel.
 */
package cn.d188.valnetix.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * 不预加载的左右翻页容器：静止时只保留当前页，拖动或翻页动画中才建出相邻页，停下后（PagerScrollRunnable）
 * 再销毁它们。滚动状态：0静止，1拖动，2自动滑向目标页。只留下 PagerScrollRunnable、PageComparator 与
 * SavedStateCreator 用到的成员。
 */
public class UnOffScreenViewPager extends ViewGroup {

    /**
     * Pairs an adapter object with the page position it was created for. populate matches pages by
     * position only.
     */
    static class ItemInfo {
        Object object;
        int position;
    }

    public static class SavedState extends View.BaseSavedState {
        int position;
        Parcelable adapterState;
        ClassLoader loader;

        /**
         * Reads the fields in the same order writeToParcel writes them. The loader is needed to
         * rebuild the adapter's Parcelable.
         */
        SavedState(Parcel in, ClassLoader loader) {
            super(in);
            position = in.readInt();
            adapterState = in.readParcelable(loader);
            this.loader = loader;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
            out.writeParcelable(adapterState, flags);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());
    }

    private static final PageComparator COMPARATOR = new PageComparator();

    private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
    private PagerAdapter adapter;
    private int curItem;
    /**
     * Any non-zero state widens populate's window to include the neighbouring pages.
     */
    private int scrollState;

    public UnOffScreenViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the state and nothing more. The page window changes only on the next populate call.
     */
    void setScrollState(int newState) {
        scrollState = newState;
    }

    /** 建出需要的页（静止时只有当前页，滚动时加上左右两页），销毁其余的页 */
    void populate() {
        if (adapter == null) {
            return;
        }
        int first = curItem;
        int last = curItem;
        // For example, with 5 pages and curItem 0 while dragging, the window is 0..1. At rest it
        // is just 0.
        if (scrollState != 0) {
            first = Math.max(0, curItem - 1);
            last = Math.min(adapter.getCount() - 1, curItem + 1);
        }
        adapter.startUpdate(this);
        // Iterator.remove lets entries be dropped while iterating without a
        // ConcurrentModificationException.
        for (Iterator<ItemInfo> it = items.iterator(); it.hasNext();) {
            ItemInfo ii = it.next();
            if (ii.position < first || ii.position > last) {
                adapter.destroyItem(this, ii.position, ii.object);
                it.remove();
            }
        }
        for (int position = first; position <= last; position++) {
            if (infoForPosition(position) == null) {
                ItemInfo ii = new ItemInfo();
                ii.position = position;
                ii.object = adapter.instantiateItem(this, position);
                items.add(ii);
            }
        }
        // New items are appended at the end, so sorting restores position order.
        Collections.sort(items, COMPARATOR);
        ItemInfo current = infoForPosition(curItem);
        if (current != null) {
            // The primary item is set only when the current page exists in items.
            adapter.setPrimaryItem(this, curItem, current.object);
        }
        adapter.finishUpdate(this);
        requestLayout();
    }

    /**
     * Linear scan. After populate's removal pass, at most three entries remain.
     */
    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : items) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
