/*
 * Makes a TextView report itself as always focused, so its marquee text scrolls without real
 * focus.
 */
package cn.d188.valnetix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
	
    
    private boolean marqueeEnabled = false;
 
    private boolean marqueePaused = false;
   
 
    public MarqueeTextView(Context context) {
        super(context);
    }
 
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
 
    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
 
    /**
     * Activiate the automatic scrolling of the Text
     */
    @Override
    public boolean isFocused()
    {
       // TextView runs its marquee only while focused or selected, so returning true starts it
       // whatever the actual focus is.
       return true;
    }

	

    
}
