/*
 * Shows a list of credit repayment records, one row per CreditRepayBean, with a bank icon, bank
 * name, tail number, status and date. The list handed to the constructor is kept by reference, so
 * changes the caller makes appear after notifyDataSetChanged. getView reuses recycled rows through
 * CreditRepayHolder.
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
import cn.d188.valnetix.bean.CreditRepayBean;

import java.util.List;

public class CreditRepayAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	/**
	 * May be null; getCount then reports 0.
	 */
	private List<CreditRepayBean> repayList;
	LinearLayout rootLayout = null;

	public CreditRepayAdapter(Context context, List<CreditRepayBean> items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		repayList = items;
	}


	@Override
	public int getCount() {
		// A null list and an empty list both give a count of 0.
		if (repayList != null && repayList.size() > 0) {
			return repayList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return repayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CreditRepayHolder creditRepayHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.creditrepay_item, null);
			creditRepayHolder = new CreditRepayHolder();
			creditRepayHolder.icon = (ImageView) convertView.findViewById(R.id.img_user_icon);
			creditRepayHolder.bankName = (TextView) convertView.findViewById(R.id.tv_bank_name);
			creditRepayHolder.tailNumber = (TextView) convertView.findViewById(R.id.tv_tailNumber);
			creditRepayHolder.statusText = (TextView) convertView.findViewById(R.id.tv_statue);
			creditRepayHolder.dateTimeText = (TextView) convertView.findViewById(R.id.tv_dateTime);
			creditRepayHolder.divider = (ImageView) convertView.findViewById(R.id.iv_line);
			convertView.setTag(creditRepayHolder);
		} else {
			creditRepayHolder = (CreditRepayHolder) convertView.getTag();
		}
		
		// Only two exact bank-name strings map to drawables; getBankName must be non-null here,
		// because equals is called on it.
		if(repayList.get(position).getBankName().equals("招商银行")){
			creditRepayHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.bank_icon_psbc));
		}else if(repayList.get(position).getBankName().equals("建设银行")){
			creditRepayHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.bank_icon_ccb));
		}else{
			// Clearing the icon stops a recycled row from showing the previous bank's drawable.
			creditRepayHolder.icon.setImageDrawable(null);
		}
		
		creditRepayHolder.bankName.setText(repayList.get(position).getBankName());
		
		creditRepayHolder.tailNumber.setText(repayList.get(position).getTailNumber());
		creditRepayHolder.statusText.setText(repayList.get(position).getState());
		creditRepayHolder.dateTimeText.setText(repayList.get(position).getDateTime());
		
		// The divider is hidden under the last row only and restored on every other row, because
		// recycled views keep the visibility they last had.
		if (position == repayList.size() - 1) {
			creditRepayHolder.divider.setVisibility(View.GONE);
		}else{
			creditRepayHolder.divider.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
	
	
		class CreditRepayHolder {
			ImageView icon;
			TextView bankName;
			TextView tailNumber;
			TextView statusText;
			TextView dateTimeText;
			ImageView divider;
		}

}
