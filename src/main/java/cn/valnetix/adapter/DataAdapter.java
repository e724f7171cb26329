/*
 * Holds the rows of a list view in one private list that only addDatas and clearDatas change.
 * getCount and getItem read that list directly, so getItem throws for a position past the current
 * size, and the row id is just the position.
 */
package cn.valnetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表数据适配器基类：数据按页用addDatas追加（调用方再notifyDataSetChanged），clearDatas清空并刷新；子类只写getView。
 */
public abstract class DataAdapter<T> extends BaseAdapter {

	protected Context context;
	protected LayoutInflater inflater;
	private final List<T> datas = new ArrayList<T>();

	public DataAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void addDatas(List<T> list) {
		// A null page is ignored rather than clearing the list or failing.
		if (list != null) {
			datas.addAll(list);
		}
	}

	public void clearDatas() {
		datas.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public T getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
