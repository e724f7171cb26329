/*
 * Lists phone recharge offers as item_phone_list_dialog rows, each with a text line, a selection
 * icon and a divider. The selected row is fixed by the index passed to the constructor; getView
 * compares each position with it to draw the checked or unchecked icon, and hides the divider on
 * the last row.
 */
package cn.valnetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnetix.R;
import cn.d188.valnetix.bean.PhoneFeeBase;

import java.util.List;

public class PhoneFeeAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	private List<PhoneFeeBase> phoneFees;
	LinearLayout container = null;
	/**
	 * Position of the row drawn as selected; no row matches if it lies outside 0 to count minus
	 * one.
	 */
	int selectedIndex;

	public PhoneFeeAdapter(Context context, List<PhoneFeeBase> phoneFees,int selectedIndex) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.phoneFees = phoneFees;
		this.selectedIndex=selectedIndex;
	}

	@Override
	public int getCount() {
		return ((phoneFees != null && phoneFees.size() > 0) ? phoneFees.size()
				: 0);
	}

	@Override
	public Object getItem(int arg0) {
		return phoneFees.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhoneFeeHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_phone_list_dialog, null);
			holder = new PhoneFeeHolder();
			holder.selectLayout = (RelativeLayout) convertView.findViewById(R.id.rl_phone_sel);
			holder.content = (TextView) convertView.findViewById(R.id.tv_phone_content);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_phone);
			holder.divider = convertView.findViewById(R.id.v_line);
			convertView.setTag(holder);

		} else {
			holder = (PhoneFeeHolder) convertView.getTag();
		}
		// Both branches set visibility because a recycled row may still carry the state of the row
		// it showed before.
		if(position==phoneFees.size()-1){
			holder.divider.setVisibility(View.GONE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
		}
		
		PhoneFeeBase fee=(PhoneFeeBase)getItem(position);
		// Type 11: phone credit, type 13: data traffic
		if(fee.getType()==11){
			// The format string takes the price and then the bid price as its two arguments.
			holder.content.setText(context.getString(R.string.phone_recharge_expenses, fee.getPrice(),fee.getBid_price()));
		}else if(fee.getType()==13){
			holder.content.setText(context.getString(R.string.phone_recharge_flow, fee.getPrice(),fee.getBid_price()));
		}
			
		
		// For example, with selectedIndex 2 only the third row shows cb_qfb_roll_selected.
		if(selectedIndex==position){
			holder.icon.setImageResource(R.drawable.cb_qfb_roll_selected);
		}else{
			holder.icon.setImageResource(R.drawable.cb_qfb_roll_none);
		}
		return convertView;
	}

	class PhoneFeeHolder {
		RelativeLayout selectLayout;
		TextView content;
		ImageView icon;
		View divider;
	}

}
