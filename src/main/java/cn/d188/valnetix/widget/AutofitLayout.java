/*
 * A FrameLayout that gives every added child an AutofitHelper, configured from an enable flag, a
 * minimum text size and a precision read once at construction from the AutofitTextView styleable
 * attributes. Helpers are kept in a weak map keyed by the child view, so callers can look them up
 * by view or by child index.
 */
package cn.d188.valnetix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.valnetix.R;

import java.util.WeakHashMap;

/**
 * auto fit layout	
 * 
 * @see AutofitHelper
 */
public class AutofitLayout extends FrameLayout {
	/**
	 * Weak keys let an entry drop out once nothing else holds its view, so removed children are
	 * not kept alive by this map.
	 */
	private WeakHashMap<View, AutofitHelper> helpers = new WeakHashMap<View, AutofitHelper>();


	private boolean autofitEnabled;

	/**
	 * -1 means "not set": addView applies each value only when it is greater than zero, otherwise
	 * the helper keeps its own default.
	 */
	private float minTextSize, precision;
	
	public AutofitLayout(Context context) {
		super(context);
		initAttributes(context, null, 0);
	}

	public AutofitLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs, 0);
	}

	public AutofitLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(context, attrs, defStyleAttr);
	}

	/**
	 * Every constructor ends here; with no attributes, autofit stays enabled and both sizes stay
	 * at -1.
	 */
	private void initAttributes(Context context, AttributeSet attrs,int defStyle) {
		boolean enabled = true;
		float minTextSizeDefault = -1;
		float precisionDefault = -1;

		if (attrs != null) {
			// indices into R.styleable.AutofitTextView
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.AutofitTextView, defStyle, 0);
			enabled = a.getBoolean(R.styleable.AutofitTextView_sizeToFit, true);
			// The dimension comes back as whole pixels, which is why addView applies it with
			// COMPLEX_UNIT_PX.
			minTextSizeDefault = a.getDimensionPixelSize(R.styleable.AutofitTextView_minTextSize, -1);
			precisionDefault = a.getFloat(R.styleable.AutofitTextView_precision, -1);
			// The TypedArray must be recycled only after all reads are done.
			a.recycle();
		}

		autofitEnabled = enabled;
		minTextSize = minTextSizeDefault;
		precision = precisionDefault;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		// Precondition: every child must be a TextView, or this cast throws ClassCastException.
		TextView textView = (TextView) child;
		AutofitHelper helper = AutofitHelper.create(textView)
				.setEnabled(autofitEnabled);

		if (precision > 0) {
			helper.setPrecision(precision);
		}

		if (minTextSize > 0) {
			helper.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
		}

		helpers.put(textView, helper);
	}
	
	/**
	 * Retrieve AutofitHelper for specified TextView
	 *
	 * @param textView TextView to get AutofitHelper
	 * @return AutofitHelper
	 */
	public AutofitHelper getAutofitHelper(TextView textView) {
		return helpers.get(textView);
	}

	/**
	 * Retrieve AutofitHelper for TextView at specified index
	 *
	 * @param index Position of TextView
	 * @return AutofitHelper
	 */
	public AutofitHelper getAutofitHelper(int index) {
		View child = getChildAt(index);
		// An out-of-range index makes getChildAt return null, and the lookup then returns null.
		return helpers.get(child);
	}
}
