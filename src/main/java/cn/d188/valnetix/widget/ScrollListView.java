/*
 * Makes a ListView measure and report the full height of all its rows, not a scrolling window, by
 * giving the height a very large AT_MOST limit. The width spec passes through unchanged.
 */
package cn.d188.valnetix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ScrollListView extends ListView { 

    public ScrollListView(Context context) {  
        super(context);  
    }  
  
    public ScrollListView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
  
    public ScrollListView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
    }  
  
    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        int expandSpec = MeasureSpec.makeMeasureSpec(0x1FFFFFFF,MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);  
    }  
}
