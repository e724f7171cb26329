/*
 * Binds WithCapitalBean products to withcapital_item rows showing name, earnings, time, multiple
 * and an icon. getView fetches the bean through getItem, picks the icon from the bean's type code,
 * then copies the four text fields; recycled rows keep their looked-up views in a holder stored in
 * the tag.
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
import cn.d188.valnetix.bean.WithCapitalBean;

import java.util.List;

public class WithCapitalAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	private List<WithCapitalBean> items;
	LinearLayout container = null;

	public WithCapitalAdapter(Context context, List<WithCapitalBean> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null or empty list gives a count of 0.
		return ((items != null && items.size() > 0) ? items.size() : 0);
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Row positions serve as ids.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WithCapitalHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.withcapital_item, null);
			holder = new WithCapitalHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.earn = (TextView) convertView.findViewById(R.id.tv_earn);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.multiple = (TextView) convertView.findViewById(R.id.tv_multiple);
			holder.icon = (ImageView) convertView.findViewById(R.id.img_left);
			convertView.setTag(holder);

		} else {
			holder = (WithCapitalHolder) convertView.getTag();
		}

		// The cast is needed because getItem returns Object.
		WithCapitalBean bean = (WithCapitalBean) getItem(position);
		// Types 0, 1 and 2 each have their own drawable, for example type 1 shows
		// icon_moon_waxing; other codes set no icon.
		switch (bean.getType()) {
		case 0:
			holder.icon.setImageResource(R.drawable.icon_make_everyday);
			break;
		case 1:
			holder.icon.setImageResource(R.drawable.icon_moon_waxing);
			break;
		case 2:
			holder.icon.setImageResource(R.drawable.icon_jijihong);
			break;

		default:
			break;
		}
		holder.name.setText(bean.getName());
		holder.earn.setText(bean.getEarn());
		holder.time.setText(bean.getTime());
		holder.multiple.setText(bean.getMultiple());

		return convertView;
	}

	/**
	 * Caches one row's five views so rebinding avoids findViewById.
	 */
	class WithCapitalHolder {
		TextView name;
		TextView earn;
		TextView time;
		TextView multiple;
		ImageView icon;
	}

}
