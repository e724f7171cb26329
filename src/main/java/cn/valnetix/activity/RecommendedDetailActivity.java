/*
 * Pages through the friends recommended under an id, twenty at a time, showing the total count
 * above the list. The first non-empty page creates the adapter, and later pages are appended to
 * it. Scrolling to the bottom asks for the next page until a short page sets noMoreData. Failures
 * either show the empty tip or step pageIndex back, and pressing back returns the people count.
 */
package cn.valnetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.adapter.RecommendedDetailAdapter;
import cn.d188.valnetix.util.ToastHelper;
import cn.d188.valnetix.bean.RecommendedDetailDataReponse;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataResponse;
import cn.d188.valnetix.widget.TipsLayout;

/**
 * 推荐界面
 */
public class RecommendedDetailActivity extends BaseActivity implements OnScrollListener {

	private final static String TAG = RecommendedDetailActivity.class.getSimpleName();
	private TextView countText;
	private ListView listView;
	private RecommendedDetailAdapter adapter;
	private TipsLayout tipsLayout;
	/**
	 * Holds the latest reply so that onBackPressed can report its people count.
	 */
	private DataResponse<RecommendedDetailDataReponse> response;
	/**
	 * Taken from the "id" extra, defaulting to 0, and sent with every page request.
	 */
	private int recommendId;
	/**
	 * Page numbers start at 1, and onScrollStateChanged increments this before each further
	 * request.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	/**
	 * Nothing assigns this, so the first count label reads 0 until a response supplies the number
	 * of people.
	 */
	private int recommendedCount;
	private boolean noMoreData = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommendeddetail);
		initTitleBar();
		loadData();
	}

	private void initTitleBar() {
		recommendId = getIntent().getIntExtra("id", 0);
		setLeftTitleImageButton(R.drawable.btn_title_back_selector,
				R.drawable.bg_title_back_selector);
		setLeftTitle(getString(R.string.recommended_detail_title));
		listView = (ListView) findViewById(R.id.lv_recommendedDetail);
		countText = (TextView) findViewById(R.id.tv_recommand_num);
		tipsLayout = (TipsLayout) findViewById(R.id.tipslayout);
		listView.setOnScrollListener(this);
		listView.setDividerHeight(0);
		View view = LayoutInflater.from(RecommendedDetailActivity.this).inflate(
				R.layout.myfootview, null);
		listView.addFooterView(view);
		listView.requestFocus();
		// replaceAll replaces every X in the string resource with the count.
		String countString = getString(R.string.join_good_friend).replaceAll("X",
				recommendedCount + "");
		countText.setText(countString);

	}

	private void loadData() {
		ApiRequests.getInstance(this).getWealthRecommend(this, TAG, pageSize, pageIndex, recommendId);
	}

	@Override
	public void onBackPressed() {
		// The count is returned only when it is non-zero. Otherwise the caller gets the default
		// result.
		if (response != null && response.getData() != null && response.getData().getPeople() != 0) {
			Intent intent = new Intent();
			intent.putExtra("recommended_people", response.getData().getPeople());
			setResult(RESULT_OK, intent);
		}
		super.onBackPressed();
	}

	@Override
	public void doStuffWithResult(ApiRequest request, ApiResponse response, String json) {
		super.doStuffWithResult(request, response, json);
		if (null != response) {
			// The first page with items creates the adapter, and later pages are appended. A page
			// shorter than pageSize, such as 13 items against 20, marks the end of the data.
			this.response = (DataResponse<RecommendedDetailDataReponse>) response;
			if (this.response != null && this.response.getData() != null
					&& this.response.getData().getData().size() > 0) {
				if (adapter == null) {
					adapter = new RecommendedDetailAdapter(this, this.response.getData().getData());
					listView.setAdapter(adapter);
				} else {
					adapter.addItemLast(this.response.getData().getData());
				}
				if (this.response.getData().getData().size() < pageSize) {
					noMoreData = true;
				}
			} else {
				// The empty tip appears only when no page has been shown yet.
				if (adapter == null) {
					tipsLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					tipsLayout.showCustomTitle(getResources().getString(R.string.no_friends));
					tipsLayout.setImageView(R.drawable.pic_no_data);
				}
			}
			// The count label is refreshed whenever data is present, even if its list is empty.
			if (this.response != null && this.response.getData() != null) {
				String countString = getString(R.string.join_good_friend).replaceAll("X",
						this.response.getData().getPeople() + "");
				countText.setText(countString);
			}
		}
	}

	/**
	 * Errors before the first page show the same no-friends tip as an empty first page; a failed
	 * later page keeps the list and is asked for again on the next scroll.
	 */
	private void pageFailed() {
		// For example, if page 3 fails, pageIndex goes back to 2 and the next bottom scroll asks
		// for page 3 again.
		if (adapter == null) {
			tipsLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			tipsLayout.showCustomTitle(getResources().getString(R.string.no_friends));
			tipsLayout.setImageView(R.drawable.pic_no_data);
		} else if (pageIndex > 1) {
			pageIndex--;
		}
	}

	@Override
	public void doStuffWithResponseErrorWeb(ApiRequest request, Throwable message) {
		super.doStuffWithResponseErrorWeb(request, message);
		pageFailed();
	}

	@Override
	public void doStuffWithResponseError(ApiRequest request, String message) {
		super.doStuffWithResponseError(request, message);
		pageFailed();
	}

	@Override
	public void doStuffWithResponseErrorData(ApiRequest request, Throwable message) {
		super.doStuffWithResponseErrorData(request, message);
		pageFailed();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {

	}

	/**
	 * getCount includes the footer view, so with 20 rows the count is 21. Reaching the footer, at
	 * position 20, triggers the next page when scrolling stops or flings.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		/*
		 * OnScrollListener.SCROLL_STATE_FLING 视图已经开始滚动
		 * OnScrollListener.SCROLL_STATE_IDLE 视图已停止滚动
		 * OnScrollListener.SCROLL_STATE_TOUCH_SCROLL 手指接着滚屏
		 */

		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				|| scrollState == OnScrollListener.SCROLL_STATE_FLING) {
			if (view.getLastVisiblePosition() >= view.getCount() - 1) {
				if (!noMoreData) {
					pageIndex++;
					loadData();
				} else {
					ToastHelper.showMiddleToast(this, getResources().getString(R.string.no_more_data));
				}
			}
		}
	}
}
