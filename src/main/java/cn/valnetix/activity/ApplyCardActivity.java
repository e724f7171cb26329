/*
 * Lists six fixed banks, typed 1 to 6, in a ListView with a footer. Tapping one opens
 * ApplyCardUserInfoAcitivity with that bank's name as the "cardName" extra.
 */
package cn.valnetix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.valnetix.R;
import cn.valnetix.adapter.ApplyCardAdapter;
import cn.d188.valnetix.bean.ApplyCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请卡片，卡片选择列表
 */
@SuppressLint("ResourceAsColor")
public class ApplyCardActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView cardListView;// 卡名称列表

	private List<ApplyCardBean> cardList;// 卡对象数据集

	private ApplyCardAdapter cardAdapter;// 卡listview适配器

	private ApplyCardBean bean;// 卡对象

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applycard);
		// initViews must run first, because initTitleBar attaches the adapter to the list view
		// that initViews looks up.
		initViews();
		initTitleBar();
	}

	private void initTitleBar() {

		setLeftTitleImageButton(R.drawable.btn_title_back_selector,
				R.drawable.bg_title_back_selector);

		// The title comes from the launching Intent's "title" extra.
		setLeftTitle(getIntent().getStringExtra("title"));

		// The list is rebuilt in code on every onCreate. Its order matches the types: position 0
		// is type 1, and so on up to type 6.
		cardList = new ArrayList<ApplyCardBean>();

		ApplyCardBean bean = new ApplyCardBean();
		bean.setCardName("中国银行");
		bean.setType(1);
		cardList.add(bean);

		bean = new ApplyCardBean();
		bean.setCardName("建设银行");
		bean.setType(2);
		cardList.add(bean);

		bean = new ApplyCardBean();
		bean.setCardName("工商银行");
		bean.setType(3);
		cardList.add(bean);

		bean = new ApplyCardBean();
		bean.setCardName("农业银行");
		bean.setType(4);
		cardList.add(bean);

		bean = new ApplyCardBean();
		bean.setCardName("招商银行");
		bean.setType(5);
		cardList.add(bean);

		bean = new ApplyCardBean();
		bean.setCardName("平安银行");
		bean.setType(6);
		cardList.add(bean);

		cardAdapter = new ApplyCardAdapter(this, cardList);

		cardListView.setAdapter(cardAdapter);
		cardListView.setOnItemClickListener(this);

	}

	private void initViews() {

		cardListView = (ListView) findViewById(R.id.lv_select_card);
		cardListView.setDividerHeight(0);

		// 添加footView
		View footView = LayoutInflater.from(this).inflate(R.layout.myfootview,
				null);
		// The footer is added before setAdapter, which older ListView versions require.
		cardListView.addFooterView(footView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The footer was added without data, so tapping it (position 6) gives null here, and the
		// first bank's name is sent instead.
		bean = (ApplyCardBean) cardListView.getItemAtPosition(position);
		Intent intent = new Intent(this, ApplyCardUserInfoAcitivity.class);
		if (bean == null) {
			intent.putExtra("cardName", cardList.get(0)
					.getCardName());
		} else {
			intent.putExtra("cardName", bean.getCardName());
		}

		startActivity(intent);

	}

}
