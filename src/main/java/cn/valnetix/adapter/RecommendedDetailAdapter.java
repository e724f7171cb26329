/*
 * Displays referral records as recommended_detail_item rows with a masked mobile number, a masked
 * user name, a level and a time. The list given to the constructor is kept by reference, so
 * addItemLast and removeAll change that same list and then call notifyDataSetChanged to redraw.
 * The divider image is made invisible on the last row.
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
import cn.d188.valnetix.bean.RecommendedDetail;
import cn.d188.valnetix.util.StringUtils;
import cn.d188.valnetix.util.ToastHelper;

import java.util.List;

public class RecommendedDetailAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	private List<RecommendedDetail> details;
	LinearLayout container = null;

	public RecommendedDetailAdapter(Context context,
			List<RecommendedDetail> details) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.details = details;
	}

	@Override
	public int getCount() {
		return ((details != null && details.size() > 0) ? details.size() : 0);
	}

	@Override
	public Object getItem(int arg0) {
		return details.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendedDetailHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.recommended_detail_item, null);
			holder = new RecommendedDetailHolder();
			holder.mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.level = (TextView) convertView.findViewById(R.id.tv_level);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.line = (ImageView) convertView.findViewById(R.id.iv_line);
			convertView.setTag(holder);

		} else {
			holder = (RecommendedDetailHolder) convertView.getTag();
		}

		RecommendedDetail detail = details.get(position);
		holder.mobile
				.setText(StringUtils.hidePhone(detail.getMobile()));
		holder.name.setText(StringUtils.hideUserName(detail.getName()));
		holder.level.setText(detail.getLevel());
		holder.time.setText(detail.getTime());
		
		
		if(position==details.size()-1){
			// INVISIBLE rather than GONE keeps the space the line takes in the row layout.
			holder.line.setVisibility(View.INVISIBLE);
		}else{
			holder.line.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	/**
	 * Appends a page of records to the end; a null page shows the data_null toast instead, and the
	 * list is redrawn in both cases.
	 */
	public void addItemLast(List<RecommendedDetail> datas) {
		if (datas != null) {
			this.details.addAll(datas);
		} else {
			ToastHelper.showMiddleToast(context, R.string.data_null);
		}
		notifyDataSetChanged();
	}

	/**
	 * Empties the list in place; nothing happens when the list is null.
	 */
	public void removeAll() {
		if (details != null) {
			details.clear();
			notifyDataSetChanged();
		}

	}	
	
	class RecommendedDetailHolder {
		TextView mobile;
		TextView name;
		TextView level;
		TextView time;
		ImageView line;

	}

}
