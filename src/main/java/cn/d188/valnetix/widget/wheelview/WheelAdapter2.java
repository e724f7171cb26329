/*
 * Supplies the wheel's item views, blank views and item count, plus observer registration. A
 * WheelDataObserver registered here lets the wheel invalidate itself when adapter data changes.
 */
package cn.d188.valnetix.widget.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelAdapter2 {

	/**
	 * 功能描述：返回空白用的View
	 */
	View getEmptyItem(View contentView, ViewGroup parent);

	/**
	 * 功能描述：返回location的数据
	 */
	View getItem(int location, View contentView, ViewGroup parent);

	/**
	 * 返回数据数量总数
	 */
	int getItemsCount();

	/**
	 * 功能描述：注册DataSetObserver
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 功能描述：取消注册DataSetObserver
	 */
	void unregisterDataSetObserver(DataSetObserver observer);

}
