/*
 * Declares a navigation bar with left, middle and right slots, but every setter here has an empty
 * body and every getter returns null. setOnChildsClickListener attaches one listener to each child
 * that a getter returns. With these bodies it therefore attaches nothing, while a subclass that
 * overrides the getters gets the listener on its own views.
 */
package cn.d188.valnetix.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 导航栏控件
 */
public class NavigationBar extends LinearLayout {

    
    /**
     * The third argument is passed to LinearLayout as its default style attribute, and the NewApi
     * lint check is suppressed for this constructor.
     */
    @SuppressLint("NewApi")
    public NavigationBar(Context context,  AttributeSet attributeset, int layoutId) {
        super(context, attributeset, layoutId);

    }

    public NavigationBar(Context context,  AttributeSet attributeset) {
        super(context, attributeset);
      
    }
    
    public NavigationBar(Context context) {
        super(context);
      
    }
    
    
    public void setLeftIcon(int resId) {
    }

    public void setLeftIcon(Drawable drawable) {
       
    }

    public void setLeftText(int resId) {
     
    }

    public void setLeftText(String lefttext) {
     
    }

    public void setTitleColor(int color) {
    }

    public void setRightIcon(int resId) {
         
    }

    public void setRightIcon(Drawable drawable) {
      
    }

    public void setRightText(int resId) {
      
    }

    public void setRightText(String text) {
     
    }

    public void setMiddleText(int resId) {
     
    }
    public void setMiddleText(String text) {
     
    }

    public TextView getLeftText() {
       return null;
    }

    public ImageView getLeftIcon() {
        
        return null;
    }

    public ImageView getRightIcon() {
      return null;
    }

    public TextView getRightText() {
        return null;
    }

    public TextView getMiddleText() {
        return null;
    }
    public ImageView getMiddleIcon(){
    	return null;
    }

    /**
     * Each getter is called twice, once for the null check and once to attach the listener, so an
     * overriding getter must return the same view both times. The order is left icon, middle text,
     * left text, right text, right icon.
     */
    public void setOnChildsClickListener(View.OnClickListener onClickListener) {

        if (this.getLeftIcon() != null) {
            this.getLeftIcon().setOnClickListener(onClickListener);
        }

        if (this.getMiddleText() != null) {
            this.getMiddleText().setOnClickListener(onClickListener);
        }

        if (this.getLeftText() != null) {
            this.getLeftText().setOnClickListener(onClickListener);
        }

        if (this.getRightText() != null) {
            this.getRightText().setOnClickListener(onClickListener);
        }

        if (this.getRightIcon() != null) {
            this.getRightIcon().setOnClickListener(onClickListener);
        }

    }
}
