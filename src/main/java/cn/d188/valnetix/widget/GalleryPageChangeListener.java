/*
 * When a gallery page is selected, updates the page dots, tells the page listener, and on reaching
 * the page after the last shown picture stops auto-scrolling and reloads the pictures from the
 * saved copy.
 */
package cn.d188.valnetix.widget;

import android.support.v4.view.ViewPager;

import cn.valnetix.R;

class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {
    final GelleryPicView picView;

    GalleryPageChangeListener(GelleryPicView picView) {
        this.picView = picView;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position) {
        // Every dot is cleared first, so only the one chosen below ends up marked.
        for (int j = 0; j < picView.pageCount; ++j) {
            picView.dots[j].setBackgroundResource(R.drawable.main_head_rolling_round_none);
        }

        int dotIndex;
        // Positions past pageCount wrap onto the dots: with 4 pages, position 5 marks dot 1.
        if (position >= picView.pageCount)
            dotIndex = position % picView.pageCount;
        else
            dotIndex = position;

        picView.dots[dotIndex].setBackgroundResource(R.drawable.main_head_rolling_round_selected);

        if (picView.pageClickListener != null)
            picView.pageClickListener.onPageClick(position);

        // past the last real page: stop scrolling and reload the pictures
        if (position == (picView.adList.size() > 5 ? 5 : picView.adList.size())) {
            picView.stopAutoScroll();
            picView.setFocusPic(picView.adListCopy);
        }
    }
}
