/*
 * Sorts pager ItemInfo entries by ascending position by subtracting the right position from the
 * left one.
 */
package cn.d188.valnetix.widget;

import java.util.Comparator;

class PageComparator implements Comparator<UnOffScreenViewPager.ItemInfo> {

    @Override
    public int compare(UnOffScreenViewPager.ItemInfo lhs, UnOffScreenViewPager.ItemInfo rhs) {
        return lhs.position - rhs.position;
    }
}
