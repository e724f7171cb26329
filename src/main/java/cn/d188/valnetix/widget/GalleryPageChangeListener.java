package cn.d188.valnetix.widget;

import android.support.v4.view.ViewPager;

import cn.valnetix.R;

class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {
    final GelleryPicView picView;

    GalleryPageChangeListener(GelleryPicView picView) {
        this.picView = picView;
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public void onPageSelected(int i) {
        // All dots are reset first so that exactly one stays highlighted.
        for (int j = 0; j < picView.pageCount; ++j) {
            picView.dots[j].setBackgroundResource(R.drawable.main_head_rolling_round_none);
        }

        int j;
        // Page indexes may exceed the dot count. With 3 dots, page 4 lights dot 1. pageCount must
        // be above zero.
        if (i >= picView.pageCount)
            j = i % picView.pageCount;
        else
            j = i;

        picView.dots[j].setBackgroundResource(R.drawable.main_head_rolling_round_selected);

        // The listener gets the raw page index, not the dot index.
        if (picView.pageClickListener != null)
            picView.pageClickListener.onPageClick(i);

        // past the last real page: stop scrolling and reload the pictures
        if (i == (picView.adList.size() > 5 ? 5 : picView.adList.size())) {
            // At most five pictures count here. With 7 ads this fires on page 5; with 3 ads it
            // fires on page 3.
            picView.stopAutoScroll();
            picView.setFocusPic(picView.adListCopy);
        }
    }
}
