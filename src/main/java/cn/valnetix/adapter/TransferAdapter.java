/*
 * Shows TransferBean entries as transfer_list_item rows carrying the entry's name. A holder stored
 * in the view tag lets recycled rows skip looking up their views again, and getCount treats a null
 * list as empty.
 */
package cn.valnetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnetix.R;
import cn.d188.valnetix.bean.TransferBean;

import java.util.List;

public class TransferAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	private List<TransferBean> transfers;
	LinearLayout container = null;

	public TransferAdapter(Context context, List<TransferBean> transfers) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.transfers = transfers;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, giving 0 rows, so the widget asks getView for no row.
		return ((transfers != null && transfers.size() > 0) ? transfers.size() : 0);
	}

	@Override
	public Object getItem(int arg0) {
		return transfers.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Ids are row positions, not values taken from the bean.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TransferHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.transfer_list_item, null);
			holder = new TransferHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_user_icon);
			holder.text = (TextView) convertView.findViewById(R.id.tv_text);
			convertView.setTag(holder);

		} else {
			holder = (TransferHolder) convertView.getTag();
		}

		// The name is the only bean field bound to the row.
		holder.text.setText(transfers.get(position).getName());
		return convertView;
	}

	/**
	 * Holds the icon and text views of one inflated row.
	 */
	class TransferHolder {
		ImageView icon;
		TextView text;

	}

}
