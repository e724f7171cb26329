/*
 * Binds a list of MyBouse records to list rows built from the mybouse_item layout, filling name,
 * source, date, price and status. The constructor keeps the context for resource lookups and an
 * inflater for building rows. getCount reports 0 for a null or empty list, so nothing is drawn.
 * getView reuses a recycled row by reading the holder stored in its tag instead of searching the
 * row's children again.
 */
package cn.valnetix.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnetix.R;
import cn.d188.valnetix.bean.MyBouse;

import java.util.List;

public class MyBouseAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	private List<MyBouse> items;
	LinearLayout container = null;

	public MyBouseAdapter(Context context, List<MyBouse> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return ((items != null && items.size() > 0) ? items.size() : 0);
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row position doubles as the id, so an item's id changes when items before it are
		// inserted or removed.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyBouseHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mybouse_item, null);
			holder = new MyBouseHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.from = (TextView) convertView.findViewById(R.id.tv_from);
			holder.date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.status = (TextView) convertView.findViewById(R.id.tv_status);
			convertView.setTag(holder);

		} else {
			holder = (MyBouseHolder) convertView.getTag();
		}
		// Grey out the first two characters of the source text
		SpannableStringBuilder style = new SpannableStringBuilder(items.get(position).getFrom());
		// The span covers indices 0 to 2, so the from text must hold at least two characters; with
		// SPAN_EXCLUSIVE_INCLUSIVE, text inserted right at index 2 takes the grey as well.
		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ccc)),0,2,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		holder.from.setText(style);
		holder.name.setText(items.get(position).getName());
		holder.date.setText(items.get(position).getDate());
		holder.price.setText(items.get(position).getPrice());
		holder.status.setText(items.get(position).getStatue());

		return convertView;
	}

	/**
	 * Caches the five text views of one row so rebinding skips findViewById.
	 */
	class MyBouseHolder {
		TextView name;
		TextView date;
		TextView status;
		TextView price;
		TextView from;
	}



}
