/*
 * Fills the shop-management screen with a fixed list of shops built in code; no network call is
 * made. onCreate sets the layout. initTitleBar then sets the back button, shows a left title taken
 * from the "name" intent extra and looks up the list view. After that, loadShopData wraps ten
 * NearbyShopBean entries in a NearbyShopAdapter and attaches it. initTitleBar has to run first
 * because it is the only place listView is assigned.
 */
package cn.valnetix.activity;

import android.os.Bundle;
import android.widget.ListView;

import cn.valnetix.R;
import cn.d188.valnetix.bean.NearbyShopBean;
import cn.valnetix.adapter.NearbyShopAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShopManageActivity extends BaseActivity {
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_manage);
		initTitleBar();
		loadShopData();
	}

	private void initTitleBar() {
		String title = getIntent().getStringExtra("name");
		// listView is assigned here and not in loadShopData, so calling loadShopData before
		// initTitleBar would hit a null listView.
		listView = (ListView) findViewById(R.id.lv_shoplist);
		setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
		setLeftTitle(title);
	}
	
	private void loadShopData(){
		// Each entry sets a discount as a string and a grade as an int. Its tip packs the claimed
		// count and a distance into one display string. The order of the adds is the order shown
		// on screen.
		List<NearbyShopBean> list = new ArrayList<NearbyShopBean>();
		 NearbyShopBean bean = new NearbyShopBean();
		 bean.setDiscount("5");
		 bean.setGrade(5);
		 bean.setName("示例夜宵(一号店)");
		 bean.setTip("182人已领  9.0km");
		 list.add(bean);
		 
		 bean = new NearbyShopBean();
		 bean.setDiscount("6.8");
		 bean.setGrade(5);
		 bean.setName("示例饭庄");
		 bean.setTip("405人已领  11km");
		 list.add(bean);
		 
		 bean = new NearbyShopBean();
		 bean.setDiscount("5");
		 bean.setGrade(5);
		 bean.setName("示例饮品(二号店)");
		 bean.setTip("168人已领  12km");
		 list.add(bean);
		 
		 bean = new NearbyShopBean();
		 bean.setDiscount("8");
		 bean.setGrade(5);
		 bean.setName("示例面馆(三号店)");
		 bean.setTip("61人已领  11m");
		 list.add(bean);
		 
		 bean = new NearbyShopBean();
		 bean.setDiscount("9");
		 bean.setGrade(5);
		 bean.setName("示例卤味(四号店)");
		 bean.setTip("694人已领  5.8km");
		 list.add(bean);
		 
		 bean = new NearbyShopBean();
		 bean.setDiscount("6.3");
		 bean.setGrade(4);
		 bean.setName("示例料理(五号店)");
		 bean.setTip("503人已领  18km");
		 list.add(bean);
		 
		 bean = new NearbyShopBean();
		 bean.setDiscount("5");
		 bean.setGrade(5);
		 bean.setName("示例小馆");
		 bean.setTip("78人已领  18km");
		 // Only some entries set a price; the others leave it unset, so the adapter gets no price
		 // for them.
		 bean.setPrice("人均20元");
		 list.add(bean);
		 
		 bean = new NearbyShopBean();
		 bean.setDiscount("8.8");
		 bean.setGrade(5);
		 bean.setName("示例快餐(六号店)");
		 bean.setTip("13723481人已领  7.4km");
		 bean.setPrice("人均30元");
		 list.add(bean);
		 
		 bean = new NearbyShopBean();
		 bean.setDiscount("9");
		 bean.setGrade(5);
		 bean.setName("示例熟食(七号店)");
		 bean.setTip("35811人已领  2.4km");
		 list.add(bean);
		 
		 bean = new NearbyShopBean();
		 bean.setDiscount("9.0");
		 bean.setGrade(5);
		 bean.setName("示例快餐(八号店)");
		 bean.setTip("9137774人已领  925m");
		 bean.setPrice("人均20元");
		 list.add(bean);
		 
		// The adapter gets this activity as its context and the list built above as its data.
		NearbyShopAdapter adapter = new NearbyShopAdapter(ShopManageActivity.this, list);
		listView.setAdapter(adapter);
	}

}
