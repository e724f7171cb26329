/*
 * Base adapter that turns indexes into wheel item views. Subclasses supply the count and the text;
 * getItem builds or reuses a view and writes that text into it. Views come from the item layout
 * when one is set, otherwise from a plain centred TextView. Observers are kept in a
 * DataSetObservable that the wheel registers with.
 */
package cn.d188.valnetix.widget.wheelview;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 文字滚轮适配器：每项用itemResource布局（0时为一个居中的TextView），文字写进itemTextResource指定的
 * TextView（0时为项本身），文字由子类的getItemText给出。
 */
public abstract class WheelAdapter implements WheelAdapter2 {

	protected Context context;
	private int itemResource;
	/**
	 * Id of the TextView inside each item that receives the text. 0 means the item view itself is
	 * the TextView.
	 */
	private int itemTextResource;
	private final DataSetObservable observable = new DataSetObservable();

	protected WheelAdapter(Context context) {
		this(context, 0, 0);
	}

	protected WheelAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResource = itemResource;
		this.itemTextResource = itemTextResource;
	}

	public void setItemResource(int itemResource) {
		this.itemResource = itemResource;
	}

	public void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Out-of-range indexes return null. WheelView asks for in-range indexes only and uses
		// getEmptyItem for the rest.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		if (convertView == null) {
			convertView = createView(itemResource, parent);
		}
		// When itemTextResource is 0, the root view must be a TextView or the cast fails.
		TextView textView = itemTextResource == 0 ? (TextView) convertView
				: (TextView) convertView.findViewById(itemTextResource);
		if (textView != null) {
			CharSequence text = getItemText(index);
			// A null text is shown as empty, so a reused view never keeps the previous item's
			// text.
			textView.setText(text == null ? "" : text);
		}
		return convertView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return convertView != null ? convertView : new View(context);
	}

	private View createView(int resource, ViewGroup parent) {
		if (resource != 0) {
			// attachToRoot is false because the wheel measures, lays out and draws items itself
			// instead of adding them to the parent.
			return LayoutInflater.from(context).inflate(resource, parent, false);
		}
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(18);
		// 8dp converted to pixels. For example, density 2 gives 16px at the top and bottom.
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		view.setPadding(0, padding, 0, padding);
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}
}
