/*
 * Shows a list of NearbySortBean categories as nearbysort_item rows, each with a name and an icon.
 * getView reuses recycled rows through a holder in the view tag, reads the bean via getItem and
 * picks the icon from the bean's type code.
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
import cn.d188.valnetix.bean.NearbySortBean;

import java.util.List;

public class NearbySortAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	private List<NearbySortBean> sorts;
	LinearLayout container = null;

	public NearbySortAdapter(Context context, List<NearbySortBean> sorts) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.sorts = sorts;
	}

	@Override
	public int getCount() {
		// Returns 0 for a null or empty list, so the widget draws no rows.
		return ((sorts != null && sorts.size() > 0) ? sorts.size() : 0);
	}

	@Override
	public Object getItem(int arg0) {
		return sorts.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearbySortHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.nearbysort_item, null);
			holder = new NearbySortHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_nearbysort_image);
			holder.name = (TextView) convertView.findViewById(R.id.tv_nearbysort_name);
			convertView.setTag(holder);

		} else {
			holder = (NearbySortHolder) convertView.getTag();
		}

		// getItem returns Object, hence the cast back to the bean type.
		NearbySortBean bean = (NearbySortBean) getItem(position);
		holder.name.setText(bean.getName());
		// Type codes 1 to 8 map to icon_1 through icon_8, for example type 4 shows icon_4; any
		// other code sets no image on the row.
		switch (bean.getType()) {
		case 1:
			holder.icon.setImageResource(R.drawable.icon_1);
			break;
		case 2:
			holder.icon.setImageResource(R.drawable.icon_2);
			break;
		case 3:
			holder.icon.setImageResource(R.drawable.icon_3);
			break;
		case 4:
			holder.icon.setImageResource(R.drawable.icon_4);
			break;
		case 5:
			holder.icon.setImageResource(R.drawable.icon_5);
			break;

		case 6:
			holder.icon.setImageResource(R.drawable.icon_6);
			break;
		case 7:
			holder.icon.setImageResource(R.drawable.icon_7);
			break;
		case 8:
			holder.icon.setImageResource(R.drawable.icon_8);
			break;

		default:
			break;
		}

		return convertView;
	}

	/**
	 * Keeps the icon and name views of one row for reuse.
	 */
	class NearbySortHolder {
		ImageView icon;
		TextView name;
	}

}
