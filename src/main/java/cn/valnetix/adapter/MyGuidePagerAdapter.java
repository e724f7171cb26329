/*
 * Pages through a fixed list of prebuilt views for the guide pager. instantiateItem adds the view
 * at a position to the container and returns that same view as the page key. destroyItem removes
 * it again, and isViewFromObject matches keys by identity.
 */
package cn.valnetix.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class MyGuidePagerAdapter extends PagerAdapter {

    // 界面列表
    private ArrayList<View> views;
    private ArrayList<String> titles;

    public MyGuidePagerAdapter(ArrayList<View> views, ArrayList<String> titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The page count is the size of the list passed in, which must not be null.
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    /**
     * Removes the same view instance that instantiateItem added, found by position in views.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    /**
     * 初始化position位置的界面
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }

}
