/*
 * Shows a paged list of bank limit records fetched from the server, appending each page to the
 * adapter as the user pulls up for more. onCreate sets up the list and sends the first request.
 * The pull-up listener moves the page counter forward and requests again. The inherited API
 * callbacks then fill the adapter, switch the load-more footer on or off and show the empty-state
 * tips. The page and initialLoaded fields are shared between the listener and the callbacks, so
 * the page value at the moment a response arrives decides whether the adapter is cleared first.
 */
package cn.valnetix.activity;

import android.os.Bundle;
import android.view.View;

import cn.valnetix.R;
import cn.valnetix.adapter.BankSupportLimitAdapter;
import cn.d188.valnetix.bean.BankSupportLimitData;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataArrayResponse;
import cn.d188.valnetix.util.ToastHelper;
import cn.d188.valnetix.widget.TipsLayout;
import cn.d188.valnetix.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class BankSupportWhitLimitActivity extends BaseActivity implements XListView.XListViewListener{
	private XListView listView;
	private BankSupportLimitAdapter adapter;
	private TipsLayout tipsLayout;
	private String requestTag = BankSupportWhitLimitActivity.class.getSimpleName();
	private boolean initialLoaded = false;
	private int		page = 1;
	/**
	 * Also serves as the full-page test: a response with exactly this many items keeps load-more
	 * enabled.
	 */
	private int		pageSize = 30;

	List<BankSupportLimitData> dataList = new ArrayList<BankSupportLimitData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_support_limit);

		initTitleBar();
		initLoadingData();
		initExtras();
	}
	
	private void initTitleBar() {
		setLeftTitleImageButton(R.drawable.btn_title_back_selector,R.drawable.bg_title_back_selector);
		setLeftTitle(getString(R.string.bank_supoort_limit_title));

		tipsLayout = (TipsLayout) findViewById(R.id.tipslayout);

		listView = (XListView) findViewById(R.id.xlist_item);
		listView.setVisibility(View.VISIBLE);
		adapter = new BankSupportLimitAdapter(this);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setDividerHeight(0);
		listView.setXListViewListener(this);

		listView.setAdapter(adapter);
	}

	private void initExtras() {
	}
	
	public void initLoadingData() {
		// Both branches send the same request; the first also records that page one has been
		// requested.
		if (!initialLoaded && page == 1) {
			requestData();
			initialLoaded = true;
		} else {
			requestData();
		}
	}

	private void requestData() {
		ApiRequests.getInstance(this).getBankSupportLimit(this, requestTag, pageSize, page);
	}

	@Override
	public void onRefresh() {
		page = 1;
		initialLoaded = false;
		initLoadingData();
		listView.setPullLoadEnable(true);
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// The page moves forward only once the adapter holds a full set of pages so far. With 30
		// items after page 1, 30 >= 1*30 gives page 2. With 25 items the page stays 1, so page 1
		// is requested again and the result handler clears the adapter before adding it.
		if(adapter.getCount() >= page * pageSize) {
			page++;
		}
		initLoadingData();
	}

	@Override
	public void doStuffWithResult(ApiRequest request, ApiResponse response,
			String json) {
		super.doStuffWithResult(request, response, json);
		// Both spinners are stopped whatever the outcome, since either gesture may have started
		// this request.
		listView.stopLoadMore();
		listView.stopRefresh();
		if (response != null) {
			DataArrayResponse<BankSupportLimitData> dataResp = (DataArrayResponse<BankSupportLimitData>)response;

			if (dataResp != null && dataResp.getData().size() > 0) {
				tipsLayout.setVisibility(View.GONE);
				// Page one replaces the list content; later pages are appended.
				if (page == 1) {
					adapter.removeAll();
				}

				// A short page means the server has nothing more, so the load-more footer is
				// turned off.
				if (dataResp.getData().size() == pageSize) {
					initialLoaded = true;
					listView.setPullLoadEnable(true);
				} else {
					listView.setPullLoadEnable(false);
				}

				adapter.addItemLast(dataResp.getData());
				adapter.notifyDataSetChanged();
			} else {
				// On page one the adapter is given null and the no-data tips are shown. On later
				// pages the rows already loaded stay and only a toast appears.
				if(page == 1) {
					adapter.addItemLast(null);
					tipsLayout.setVisibility(View.VISIBLE);
					tipsLayout.setImageView(R.drawable.pic_no_data);
					tipsLayout.showCustomTitle(getResources().getString(R.string.bank_supoort_data_null));
					listView.setPullLoadEnable(false);
				} else {
					ToastHelper.showMiddleToast(this, getString(R.string.no_data_tips));
				}
				adapter.notifyDataSetChanged();

			}

		} else {
			// A null response takes the same adapter step as an empty first page, but only makes
			// the tips visible without setting their image or text.
			adapter.addItemLast(null);
			adapter.notifyDataSetChanged();
			tipsLayout.setVisibility(View.VISIBLE);

		}
	}

	@Override
	public void doStuffWithResponseError(ApiRequest request, String errorText) {
		super.doStuffWithResponseError(request, errorText);
		listView.stopLoadMore();
		listView.stopRefresh();
		adapter.addItemLast(null);
		adapter.notifyDataSetChanged();
		tipsLayout.setVisibility(View.VISIBLE);
		tipsLayout.setImageView(R.drawable.pic_no_data);
		tipsLayout.showCustomTitle(getResources().getString(R.string.bank_supoort_data_null));
	}
}
