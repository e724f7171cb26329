/*
 * Lists three transfer options and routes the user from a tap. setupTitleAndList builds fixed
 * TransferBean entries whose type field (0 member transfer, 1 bank card, 2 international
 * remittance) drives onItemClick. Type 0 opens TransferActivity for a result, while types 1 and 2
 * only show a not-yet-open toast. When a child returns RESULT_OK, this screen passes RESULT_OK to
 * its own caller and closes, so a finished transfer unwinds the chain.
 */
package cn.valnetix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.valnetix.R;
import cn.valnetix.adapter.TransferAdapter;
import cn.d188.valnetix.bean.TransferBean;
import cn.d188.valnetix.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class TransferListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ListView listView;
	/**
	 * Static and not final; it is the request code used when starting TransferActivity.
	 */
	private static int REQUEST_CODE_TRANSFER = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transferlist);
		findListView();
		bindListeners();
		setupTitleAndList();
	}

	private void bindListeners() {
		listView.setOnItemClickListener(this);
	}

	private void setupTitleAndList() {
		// The title comes from the "title" extra supplied by the caller.
		setLeftTitle(getIntent().getStringExtra("title"));
		setLeftTitleImageButton(R.drawable.btn_title_back_selector,
				R.drawable.bg_title_back_selector);
		setRightTitleTextButton(getResources().getString(
				R.string.transfer_list));

		// Insertion order fixes list positions: 0 is member transfer, 1 is card, 2 is remittance.
		List<TransferBean> transferBeans = new ArrayList<TransferBean>();
		TransferBean memberTransfer = new TransferBean();
		memberTransfer.setName("转账到其他会员用户");
		memberTransfer.setType(0);
		transferBeans.add(memberTransfer);
		TransferBean cardTransfer = new TransferBean();
		cardTransfer.setName("转到银行卡");
		cardTransfer.setType(1);
		transferBeans.add(cardTransfer);
		TransferBean remittance = new TransferBean();
		remittance.setName("国际汇款");
		remittance.setType(2);
		transferBeans.add(remittance);
		TransferAdapter adapter = new TransferAdapter(this, transferBeans);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onInitData() {
		super.onInitData();
		// After the base handling, this opens BillActivity.
		openActivity(BillActivity.class);
	}

	private void findListView() {
		listView = (ListView) findViewById(R.id.lv_transfer_list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TransferBean bean = (TransferBean) listView
				.getItemAtPosition(position);
		// A null item is ignored, and a type outside 0 to 2 matches no case and does nothing.
		if (bean != null) {
			Intent intent;
			switch (bean.getType()) {
			case 0:
				intent = new Intent(TransferListActivity.this,
						TransferActivity.class);
				// The tapped entry's name becomes the next screen's title.
				intent.putExtra("title", bean.getName());
				startActivityForResult(intent, REQUEST_CODE_TRANSFER);
				break;
			case 1:
				ToastHelper.showMiddleToast(this,
						getResources().getString(R.string.yet_open_look_forward));
				break;
			case 2:
				ToastHelper.showMiddleToast(this,
						getResources().getString(R.string.yet_open_look_forward));
				break;

			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked, so any child returning RESULT_OK ends this screen; other
		// result codes leave it open.
		if (resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
}
