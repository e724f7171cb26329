package cn.d188.valnetix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 点击监听Textview
 *
 */
public class LongClickTextView  extends TextView {
	
	/**
	 * 构造函数
	 * @param context 上下文对象
	 * @param attrs 属性
	 */
	public LongClickTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 重写Textview点击事件
	 * @param event Textview点击事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
	}
}
