/*
 * Shows a grid of six bill types, built from parallel icon and title arrays through a
 * SimpleAdapter, and answers a tap with a toast naming the tapped item. The screen title comes
 * from the "title" intent extra.
 */
package cn.valnetix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import cn.valnetix.R;
import cn.d188.valnetix.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifePayActivity extends BaseActivity {

	private GridView gridView;
	private List<Map<String, Object>> items;
	private SimpleAdapter adapter;
	/**
	 * iconResIds and titles are parallel, with index i of one matching index i of the other.
	 * titles must be at least as long as iconResIds, because getData loops over iconResIds.length.
	 */
	private int[] iconResIds = new int[] { R.drawable.icon_cost_water,
			R.drawable.icon_cost_electricity, R.drawable.icon_cost_gas,
			R.drawable.icon_cost_tv, R.drawable.icon_cost_phone,
			R.drawable.icon_cost_property };
	private String[] titles = new String[] { "水费", "电费", "燃气费", "有线电视", "固话宽带",
			"物业费" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_pay);
		setLeftTitle(getIntent().getStringExtra("title"));
		setLeftTitleImageButton(R.drawable.btn_title_back_selector,
				R.drawable.bg_title_back_selector);
		initGridView();
		bindListeners();
	}

	private void initGridView() {
		this.gridView = (GridView) findViewById(R.id.gv_life_pay);
		this.items = new ArrayList<Map<String, Object>>();
		// Keys in from map by position to the view ids in to: "image" goes to R.id.image and
		// "text" to R.id.text.
		String[] from = new String[] { "image", "text" };
		int[] to = new int[] { R.id.image, R.id.text };
		// Fills items before the adapter is created. The adapter keeps this same list, so a second
		// call to getData would append another six rows.
		getData();
		this.adapter = new SimpleAdapter(this, items,
				R.layout.item_gv_life_pay, from, to);
	}

	private void bindListeners() {
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ItemClickListener());
	}

	public List<Map<String, Object>> getData() {
		for (int i = 0; i < iconResIds.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", iconResIds[i]);
			map.put("text", titles[i]);
			items.add(map);
		}

		return items;
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position is put in front of the title, so tapping the second cell shows "1电费".
			ToastHelper.showMiddleToast(LifePayActivity.this, position + titles[position]);
		}
	}

}
