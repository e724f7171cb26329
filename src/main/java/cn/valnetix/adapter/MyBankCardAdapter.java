/*
 * Lists the user's bank cards; each row shows a bank icon, the bank name, a card-type label and
 * the card number passed through StringUtils.hideBankCard4. The card list comes from the
 * constructor and is kept by reference. getView reuses rows through MyBankCardHolder.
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
import cn.d188.valnetix.bean.MyBankCardDataBean;
import cn.d188.valnetix.util.StringUtils;
import cn.d188.valnetix.util.BankIconProvider;

import java.util.List;

public class MyBankCardAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	/**
	 * May be null; getCount then reports 0.
	 */
	private List<MyBankCardDataBean> bankCards;
	LinearLayout unusedLayout = null;

	public MyBankCardAdapter(Context context, List<MyBankCardDataBean> items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		bankCards = items;
	}

	@Override
	public int getCount() {
		if (bankCards != null && bankCards.size() > 0) {
			return bankCards.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return bankCards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MyBankCardHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_bank_card_item, null);
			holder = new MyBankCardHolder();
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.iv_bank_icon);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_bank_name);
			holder.typeView = (TextView) convertView
					.findViewById(R.id.tv_bank_type);
			holder.numberView = (TextView) convertView
					.findViewById(R.id.tv_bank_no);
			holder.lineView = convertView.findViewById(R.id.v_line);
			convertView.setTag(holder);
		} else {
			holder = (MyBankCardHolder) convertView.getTag();
		}

		MyBankCardDataBean item = (MyBankCardDataBean) getItem(position);
		holder.nameView.setText(item.getName());
		holder.numberView.setText(StringUtils.hideBankCard4(item.getNo()));

		// Only the last row hides its separator; every other row restores it, since views are
		// recycled.
		if (position == bankCards.size() - 1) {
			holder.lineView.setVisibility(View.GONE);
		} else {
			holder.lineView.setVisibility(View.VISIBLE);
		}

		// A new BankIconProvider is created for each bound row; getBankIcon maps the item's bank
		// code to a drawable resource id.
		BankIconProvider bankIconProvider = new BankIconProvider(context);
		holder.iconView.setImageDrawable(context.getResources().getDrawable(
				bankIconProvider.getBankIcon(item.getBank_code())));
		// Card type 3 shows the credit-card label; type 1 and any other value show the
		// savings-card label.
		switch (item.getCard_type()) {
		case 1:
			holder.typeView.setText("储蓄卡");
			break;
		case 3:
			holder.typeView.setText("信用卡");
			break;

		default:
			holder.typeView.setText("储蓄卡");
			break;
		}

		return convertView;
	}

	class MyBankCardHolder {
		ImageView iconView;
		TextView nameView;
		TextView typeView;
		TextView numberView;
		View lineView;
	}

}
