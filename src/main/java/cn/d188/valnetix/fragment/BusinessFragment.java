/*
 * Merchant screen with a grid of eight fixed categories and a list of ten fixed nearby shops,
 * built as beans and passed to their adapters. onActivityCreated binds views, runs an empty
 * listener setup, then fills the adapters. That order matters, because fillAdapters uses the
 * fields that bindViews sets. Tapping a category opens ShopManageActivity with the category name
 * as the "name" extra.
 */
package cn.d188.valnetix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.activity.ShopManageActivity;
import cn.valnetix.adapter.NearbyShopAdapter;
import cn.valnetix.adapter.NearbySortAdapter;
import cn.d188.valnetix.bean.NearbyShopBean;
import cn.d188.valnetix.bean.NearbySortBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家界面
 */
public class BusinessFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	private GridView sortGrid;
	private ListView shopList;
	private TextView titleView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_business, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindViews();
		initListeners();
		fillAdapters();
	}

	/**
	 * Builds both data sets in code; nothing is loaded from the network here.
	 */
	private void fillAdapters() {
		// grid部分的数据
		List<NearbySortBean> sorts = new ArrayList<NearbySortBean>();
		// One variable is reused, but each entry gets a new bean before being added, so the list
		// holds eight separate objects with types 1 to 8 in order.
		NearbySortBean bean = new NearbySortBean();
		bean.setName("美食");
		bean.setType(1);
		sorts.add(bean);
		bean = new NearbySortBean();
		bean.setName("中餐");
		bean.setType(2);
		sorts.add(bean);

		bean = new NearbySortBean();
		bean.setName("休闲食品");
		bean.setType(3);
		sorts.add(bean);

		bean = new NearbySortBean();
		bean.setName("小吃");
		bean.setType(4);
		sorts.add(bean);

		bean = new NearbySortBean();
		bean.setName("快餐");
		bean.setType(5);
		sorts.add(bean);

		bean = new NearbySortBean();
		bean.setName("电影");
		bean.setType(6);
		sorts.add(bean);

		bean = new NearbySortBean();
		bean.setName("酒店预订");
		bean.setType(7);
		sorts.add(bean);

		bean = new NearbySortBean();
		bean.setName("周边游");
		bean.setType(8);
		sorts.add(bean);

		NearbySortAdapter sortAdapter = new NearbySortAdapter(getActivity(),
				sorts);
		sortGrid.setAdapter(sortAdapter);
		// The fragment listens to the grid only, so onItemClick handles category taps and the shop
		// list has no item listener.
		sortGrid.setOnItemClickListener(this);

		// 下面的商店
		List<NearbyShopBean> shops = new ArrayList<NearbyShopBean>();

		// Discount is a string, grade an int, and the tip one preformatted text with the claim
		// count and distance. Only three of the ten shops also get a price.
		NearbyShopBean bean1 = new NearbyShopBean();
		bean1.setDiscount("5");
		bean1.setGrade(5);
		bean1.setName("傣族烧烤(西乡店)");
		bean1.setTip("182人已领  9.0km");
		shops.add(bean1);

		bean1 = new NearbyShopBean();
		bean1.setDiscount("6.8");
		bean1.setGrade(5);
		bean1.setName("源旺楼餐厅");
		bean1.setTip("405人已领  11km");
		shops.add(bean1);

		bean1 = new NearbyShopBean();
		bean1.setDiscount("5");
		bean1.setGrade(5);
		bean1.setName("Juice鲜榨果汁(民治店)");
		bean1.setTip("168人已领  12km");
		shops.add(bean1);

		bean1 = new NearbyShopBean();
		bean1.setDiscount("8");
		bean1.setGrade(5);
		bean1.setName("关中道(新洲店)");
		bean1.setTip("61人已领  11m");
		shops.add(bean1);

		bean1 = new NearbyShopBean();
		bean1.setDiscount("9");
		bean1.setGrade(5);
		bean1.setName("绝味鸭脖(新闻路店)");
		bean1.setTip("694人已领  5.8km");
		shops.add(bean1);

		bean1 = new NearbyShopBean();
		bean1.setDiscount("6.3");
		bean1.setGrade(4);
		bean1.setName("汉釜宫(东门店)");
		bean1.setTip("503人已领  18km");
		shops.add(bean1);

		bean1 = new NearbyShopBean();
		bean1.setDiscount("5");
		bean1.setGrade(5);
		bean1.setName("椰季主题餐厅");
		bean1.setTip("78人已领  18km");
		// A price is set only here and on two later shops; the rest keep the bean's default.
		bean1.setPrice("人均20元");
		shops.add(bean1);

		bean1 = new NearbyShopBean();
		bean1.setDiscount("8.8");
		bean1.setGrade(5);
		bean1.setName("肯德基(港隆城餐厅)");
		bean1.setTip("13723481人已领  7.4km");
		bean1.setPrice("人均30元");
		shops.add(bean1);

		bean1 = new NearbyShopBean();
		bean1.setDiscount("9");
		bean1.setGrade(5);
		bean1.setName("周黑鸭(世界之窗)");
		bean1.setTip("35811人已领  2.4km");
		shops.add(bean1);

		bean1 = new NearbyShopBean();
		bean1.setDiscount("9.0");
		bean1.setGrade(5);
		bean1.setName("肯德基(深圳科苑餐厅)");
		bean1.setTip("9137774人已领  925m");
		bean1.setPrice("人均20元");
		shops.add(bean1);

		NearbyShopAdapter shopAdapter = new NearbyShopAdapter(getActivity(),
				shops);
		shopList.setAdapter(shopAdapter);

	}

	private void bindViews() {
		sortGrid = (GridView) getView().findViewById(R.id.gv_nearby_sort);
		shopList = (ListView) getView().findViewById(R.id.lv_nearby_shopp);
		titleView = (TextView) getView().findViewById(R.id.tv_main_title);
		// The title text comes from the main_rb_business string resource.
		titleView.setText(getString(R.string.main_rb_business));
	}

	private void initListeners() {
	}

	/**
	 * Has an empty body; the argument is ignored.
	 */
	public void initData(int data) {
	}

	/**
	 * 商家的分类
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The bean is read through the grid's own adapter, which is valid because the grid is the
		// only view using this listener.
		NearbySortBean sortBean = (NearbySortBean) sortGrid
				.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), ShopManageActivity.class);
		// Only the category name is passed; the type set in fillAdapters is not.
		intent.putExtra("name", sortBean.getName());
		startActivity(intent);

	}

}
