/*
 * Renders the same wealthrecord_item rows as WealthRecordsAdapter but takes its data, count and
 * inflater from the generic DataAdapter parent, so the row type is fixed by the type argument and
 * getItem needs no cast.
 */
package cn.valnetix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.valnetix.R;
import cn.d188.valnetix.bean.WealthRecordsDataReponse;

public class WealthRecordsListAdapter extends DataAdapter<WealthRecordsDataReponse> {


	public WealthRecordsListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WealthRecordsListHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wealthrecord_item, null);
			holder = new WealthRecordsListHolder();
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.line=convertView.findViewById(R.id.line_bg);
			convertView.setTag(holder);

		} else {
			holder = (WealthRecordsListHolder) convertView.getTag();
		}

		// The item is read through getItem and the count through getCount, so binding follows
		// whatever data the DataAdapter parent holds.
		WealthRecordsDataReponse record = this.getItem(position);
		holder.time.setText(record.getTime());
		holder.title.setText(record.getTitle());
		holder.content.setText(record.getContent());
		
		// Hide the divider below the last row
		if(position==this.getCount()-1){
			holder.line.setVisibility(View.INVISIBLE);
		}else{
			// Restoring VISIBLE matters because a recycled row may have been the last one before.
			holder.line.setVisibility(View.VISIBLE);
		}
		

		return convertView;
	}

	/**
	 * Holds the four views of one row, found once at inflation.
	 */
	class WealthRecordsListHolder {
		TextView time;
		TextView title;
		TextView content;
		View line;

	}

}
