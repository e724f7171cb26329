/*
 * Shows the user's bank cards, taken from a serialized "bank_card" extra when the caller passes
 * one, otherwise requested from the server. When a non-empty list came in through the intent,
 * tapping a card of type 1 returns its position to the caller; otherwise a tap opens
 * MyBankCardInfoActivity for that card. Both back paths return the card count and the selected
 * position. A RESULT_OK from either child screen reloads the list.
 */
package cn.valnetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.valnetix.adapter.MyBankCardAdapter;
import cn.d188.valnetix.bean.MyBankCardBean;
import cn.d188.valnetix.bean.MyBankCardDataBean;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.util.ToastHelper;

import com.google.gson.Gson;

/**
 * 我的银行卡
 * 
 */
public class MyBankCardActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private static final String TAG = MyBankCardActivity.class.getSimpleName();
	private Button addCardButton;
	private RelativeLayout emptyView;
	private LinearLayout listLayout;
	/**
	 * The latest bank-card reply parsed from JSON; it is never compared with bankCardBean.
	 */
	private MyBankCardBean response;
	private ListView bankCardList;
	/**
	 * Set only from the intent extra; when it is non-null with cards, onItemClick works in
	 * selection mode.
	 */
	private MyBankCardBean bankCardBean;
	/**
	 * Stays -1 until showCards runs, and is returned as the "bankcrad_Count" extra.
	 */
	private int cardCount = -1;// 银行卡个数
	/**
	 * Stays -1 unless a type-1 card was chosen in selection mode.
	 */
	private int selectedPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bank_card);
		initTitleBar();
		initListeners();
		if (getIntent().getSerializableExtra("bank_card") != null) {
			bankCardBean = (MyBankCardBean) getIntent().getSerializableExtra("bank_card");
			showCards(bankCardBean);
		} else {
			loadBankCards();
		}
	}

	private void initTitleBar() {
		setLeftTitle(getString(R.string.my_bank_itle));
		setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
		addCardButton = (Button) findViewById(R.id.btn_add_card);
		emptyView = (RelativeLayout) findViewById(R.id.view_no_bankcrad);
		listLayout = (LinearLayout) findViewById(R.id.list_line);
		bankCardList = (ListView) findViewById(R.id.lv_bank_card);
		bankCardList.setDividerHeight(0);
		View view = LayoutInflater.from(MyBankCardActivity.this).inflate(R.layout.myfootview, null);
		// The footer is added before showCards sets an adapter. It has no data object, so
		// getItemAtPosition returns null for it and onItemClick ignores the tap.
		bankCardList.addFooterView(view);
		bankCardList.requestFocus();
	}

	private void initListeners() {
		addCardButton.setOnClickListener(this);
		bankCardList.setOnItemClickListener(this);
	}

	private void loadBankCards() {
		ApiRequests.getInstance(this).getBankListRequestCon(this, TAG);
	}

	@Override
	protected void goBack() {
		// The title-bar back and the hardware Back key both put the count and position into the
		// result before finishing.
		setResultData();
		super.goBack();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean popReturn = false;

		// The Back key is consumed and reported as handled. Any other key returns false without
		// calling super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResultData();
			finish();
			popReturn = true;
		}

		return popReturn;
	}

	Intent resultIntent;

	/***
	 * 返回数据
	 */
	private void setResultData() {
		resultIntent = new Intent();
		resultIntent.putExtra("bankcrad_Count", cardCount);
		resultIntent.putExtra("bank_card_position", selectedPosition);
		setResult(RESULT_OK, resultIntent);
	}

	@Override
	public void doStuffWithResult(ApiRequest apiRequest, ApiResponse response, String objResponse) {
		super.doStuffWithResult(apiRequest, response, objResponse);
		// Parses the raw JSON string rather than using the typed response object. It does not
		// update bankCardBean, so whether the screen is in selection mode still depends only on
		// the intent.
		this.response = new Gson().fromJson(objResponse, MyBankCardBean.class);
		if (this.response != null && this.response.getData() != null) {
			showCards(this.response);
		}
	}

	@Override
	public void doStuffWithResponseErrorWeb(ApiRequest apiRequest, Throwable error) {
		super.doStuffWithResponseErrorWeb(apiRequest, error);
		// A network failure shows the empty view and the add-card button, but leaves any list that
		// is already shown untouched.
		emptyView.setVisibility(View.VISIBLE);
		addCardButton.setVisibility(View.VISIBLE);
	}

	private void showCards(MyBankCardBean bean) {
		cardCount = bean.getData().size();// 这个参数保存到单例中
		// The card count is also stored in UserInfoStore.
		UserInfoStore.getInstance().setCard_no(cardCount);
		if (cardCount > 0) {
			listLayout.setVisibility(View.VISIBLE);
			bankCardList.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			// A new adapter is built every time the data is shown or reloaded.
			MyBankCardAdapter adapter = new MyBankCardAdapter(MyBankCardActivity.this, bean.getData());
			bankCardList.setAdapter(adapter);
			addCardButton.setVisibility(View.GONE);
		} else {
			listLayout.setVisibility(View.GONE);
			bankCardList.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			addCardButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_card:
			goBindBankCardAcitivty();
			break;

		default:
			break;
		}
	}

	public void goBindBankCardAcitivty() {
		Intent intent = new Intent(this, BindBankCardActivity.class);
		// Request code 0 is shared with MyBankCardInfoActivity, so a RESULT_OK from either screen
		// reloads the list.
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				loadBankCards();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MyBankCardDataBean cardBean = (MyBankCardDataBean) bankCardList.getItemAtPosition(position);
		if (cardBean != null) {
			if (bankCardBean != null && bankCardBean.getData().size() > 0) {
				// Only cards of type 1 can be chosen. MyBankCardInfoActivity draws type 1 as a
				// deposit card; any other type only shows a toast.
				if (cardBean.getCard_type() != 1) {
					ToastHelper.showMiddleToast(MyBankCardActivity.this,
							getResources().getString(R.string.choose_card));
				} else {
					selectedPosition = position;
					Intent intent = new Intent();
					// No headers are added and the footer comes after the items, so the list
					// position equals the card's index in the data.
					intent.putExtra("bank_card_position", position);
					MyBankCardActivity.this.setResult(RESULT_OK, intent);
					// finish() is called directly, so setResultData is skipped and this result
					// carries only the position, not the count.
					finish();
				}
			} else {
				Intent intent = new Intent(this, MyBankCardInfoActivity.class);
				intent.putExtra("bankcard_type", cardBean.getCard_type());
				intent.putExtra("bankcard_id", cardBean.getId());
				intent.putExtra("bankcard_name", cardBean.getName());
				intent.putExtra("bankcard_num", cardBean.getNo());
				startActivityForResult(intent, 0);
			}
		}
	}

}
