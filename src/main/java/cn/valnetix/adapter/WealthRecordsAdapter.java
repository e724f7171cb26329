/*
 * Lists wealth record entries as wealthrecord_item rows with time, title and content, and supports
 * paging: addItemLast appends records to the list held by reference and removeAll clears it, each
 * followed by notifyDataSetChanged so the widget redraws. getView reuses recycled rows through the
 * holder in the view tag.
 */
package cn.valnetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnetix.R;
import cn.d188.valnetix.bean.WealthRecordsDataReponse;
import cn.d188.valnetix.util.ToastHelper;

import java.util.List;

public class WealthRecordsAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	private List<WealthRecordsDataReponse> records;
	LinearLayout container = null;

	public WealthRecordsAdapter(Context context,
			List<WealthRecordsDataReponse> records) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.records = records;
	}

	@Override
	public int getCount() {
		return ((records != null && records.size() > 0) ? records.size() : 0);
	}

	@Override
	public Object getItem(int arg0) {
		return records.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WealthRecordsHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wealthrecord_item, null);
			holder = new WealthRecordsHolder();
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.line=convertView.findViewById(R.id.line_bg);
			convertView.setTag(holder);

		} else {
			holder = (WealthRecordsHolder) convertView.getTag();
		}

		WealthRecordsDataReponse record = records.get(position);
		holder.time.setText(record.getTime());
		holder.title.setText(record.getTitle());
		holder.content.setText(record.getContent());
		
		// The separator is hidden only under the last row; the else branch restores it when a
		// recycled former last row is reused for an earlier position.
		if(position==records.size()-1){
			holder.line.setVisibility(View.INVISIBLE);
		}else{
			holder.line.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	/**
	 * A null batch leaves the list unchanged and shows the data_null toast; notifyDataSetChanged
	 * still runs.
	 */
	public void addItemLast(List<WealthRecordsDataReponse> datas) {
		if (datas != null) {
			this.records.addAll(datas);
		} else {
			ToastHelper.showMiddleToast(context, R.string.data_null);
		}
		notifyDataSetChanged();
	}

	/**
	 * Skips both clearing and redrawing when the list is null.
	 */
	public void removeAll() {
		if (records != null) {
			records.clear();
			notifyDataSetChanged();
		}

	}	
	
	/**
	 * Row views cached once per inflated row.
	 */
	class WealthRecordsHolder {
		TextView time;
		TextView title;
		TextView content;
		View line;

	}

}
