/*
 * Lets a GridView grow to show all its rows when it sits inside another scrolling view.
 */
package cn.d188.valnetix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自定义高度的GridView控件<br>
 * 用与嵌套在其它scrollView(如：ListView)等可滚动布局中
 */
public class ListGridView extends GridView {
    public ListGridView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
    }

    public ListGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec's size bits, and
        // AT_MOST with it lets the grid take its full content height. The grid then never scrolls
        // itself, so its scroll bar is turned off.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
