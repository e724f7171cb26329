/*
 * Fills nearbyshop_item rows from a list of NearbyShopBean entries: name, rating, tip, discount
 * and an optional price. Rows are recycled through a holder kept in the view tag, so every getView
 * call sets each view's state again. The avatar image is chosen by row position rather than by any
 * field of the shop.
 */
package cn.valnetix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.valnetix.R;
import cn.d188.valnetix.bean.NearbyShopBean;

import java.util.List;

public class NearbyShopAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	private List<NearbyShopBean> shops;
	LinearLayout container = null;

	public NearbyShopAdapter(Context context, List<NearbyShopBean> shops) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.shops = shops;
	}

	@Override
	public int getCount() {
		return ((shops != null && shops.size() > 0) ? shops.size() : 0);
	}

	@Override
	public Object getItem(int arg0) {
		return shops.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearbyShopHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.nearbyshop_item, null);
			holder = new NearbyShopHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.grade = (RatingBar) convertView.findViewById(R.id.app_grade);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.tip = (TextView) convertView.findViewById(R.id.tv_tip);
			holder.discount = (TextView) convertView.findViewById(R.id.discount);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);

		} else {
			holder = (NearbyShopHolder) convertView.getTag();
		}

		holder.name.setText(shops.get(position).getName());
		holder.grade.setRating(shops.get(position).getGrade());
		holder.tip.setText(shops.get(position).getTip());
		holder.discount.setText(shops.get(position).getDiscount());
		// An empty or null price hides the price view; because the row may be recycled, the other
		// branch must restore the VISIBLE state that an earlier GONE may have left.
		if(!TextUtils.isEmpty(shops.get(position).getPrice())){
			holder.price.setVisibility(View.VISIBLE);
			// Concatenating with an empty string passes a String to setText whatever type getPrice
			// returns.
			holder.price.setText(shops.get(position).getPrice()+"");
		}else{
			holder.price.setVisibility(View.GONE);
		}
		// Positions 0 through 9 each map to a fixed drawable; for example the third row, position
		// 2, shows pic_position2 whatever shop it holds. The default branch sets no image.
		switch (position) {
		case 0:
			holder.avatar.setImageResource(R.drawable.pic_position0);
			break;
		case 1:
			holder.avatar.setImageResource(R.drawable.pic_position1);
			break;
		case 2:
			holder.avatar.setImageResource(R.drawable.pic_position2);
			break;
		case 3:
			holder.avatar.setImageResource(R.drawable.pic_position3);
			break;
		case 4:
			holder.avatar.setImageResource(R.drawable.pic_position4);
			break;
		case 5:
			holder.avatar.setImageResource(R.drawable.pic_position5);
			break;
		case 6:
			holder.avatar.setImageResource(R.drawable.pic_position6);
			break;
		case 7:
			holder.avatar.setImageResource(R.drawable.pic_position7);
			break;
		case 8:
			holder.avatar.setImageResource(R.drawable.pic_position8);
			break;
		case 9:
			holder.avatar.setImageResource(R.drawable.pic_position9);
			break;

		default:
			break;
		}

		return convertView;
	}

	/**
	 * Holds the six views of one row, looked up once when the row is inflated.
	 */
	class NearbyShopHolder {
		ImageView avatar;
		TextView name;
		RatingBar grade;
		TextView tip;
		TextView discount;
		TextView price;

	}

}
