/*
 * Shows the bill history in a pinned-header list, loading pages of grouped records and asking for
 * the next page when the user scrolls to the bottom. onCreate shows the no-record tips first and
 * requests page one. The inherited API callbacks append groups to the adapter, hide or restore the
 * tips and set hasMoreData. The scroll listener reads hasMoreData to choose between another
 * request and a toast. pageIndex is advanced before each further request and stepped back on
 * failure, so the same page is requested again.
 */
package cn.valnetix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import cn.valnetix.R;
import cn.valnetix.adapter.BillListAdapter;
import cn.d188.valnetix.bean.BillList;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataArrayResponse;
import cn.d188.valnetix.pinnedheaderlistview.PinnedHeaderListView;
import cn.d188.valnetix.util.ToastHelper;
import cn.d188.valnetix.widget.TipsLayout;

public class BillActivity extends BaseActivity implements OnScrollListener {

    private static final String tag = BillActivity.class.getSimpleName();

    private PinnedHeaderListView listView;

	private BillListAdapter adapter;
	
	private TipsLayout tipsLayout;
	
	private int pageSize = 20;
	
	private int pageIndex = 1;
	
	private int loadedCount = 0;
	
	private boolean hasMoreData = false;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        
        setLeftTitle(getResources().getString(R.string.bill_title));
		setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
        listView = (PinnedHeaderListView) findViewById(R.id.pinnedListView);
        tipsLayout = (TipsLayout) findViewById(R.id.tipslayout);
        adapter = new BillListAdapter(this);
        listView.setAdapter(adapter);
        // The tips start visible and are hidden only once a non-empty page arrives.
        tipsLayout.setVisibility(View.VISIBLE);
        tipsLayout.setImageView(R.drawable.pic_no_data);
        tipsLayout.showCustomTitle(getResources().getString(R.string.three_months_not_record));
        loadBills(pageSize, pageIndex);
        listView.setOnScrollListener(this);
    }
    
    private void loadBills(int curPageSize, int curPageIndex) {
    	ApiRequests.getInstance(this).getBillRequest(this, tag, curPageSize, curPageIndex);
    }

	@Override
	public void doStuffWithResponseError(ApiRequest request, String errorText) {
		super.doStuffWithResponseError(request, errorText);
		stopProgress();
		// Steps back the page advanced by the scroll listener, so the next scroll asks for it
		// again; pageIndex never drops below 1.
		if (pageIndex > 1) {
			pageIndex--;
		}
		// The tips are shown even when earlier pages are already in the list.
		tipsLayout.setVisibility(View.VISIBLE);
		tipsLayout.setImageView(R.drawable.pic_no_data);
		tipsLayout.showCustomTitle(getString(R.string.three_months_not_record));
	}

	@Override
	public void doStuffWithResponseErrorWeb(ApiRequest request, Throwable error) {
		super.doStuffWithResponseErrorWeb(request, error);
		if (pageIndex > 1) {
			pageIndex--;
		}
	}

	@Override
	public void doStuffWithResult(ApiRequest request, ApiResponse response, String json) {
		super.doStuffWithResult(request, response, json);
		if(response != null) {
			DataArrayResponse<BillList> result = (DataArrayResponse<BillList>)response;
			if (result != null && result.getData() != null && result.getData().size() > 0) {
				int total = 0;
				// Each group holds its own records, so pageSize is compared with the sum across
				// groups. Groups of 12 and 8 give 20, which equals pageSize, so more data is
				// expected. Groups of 12 and 5 give 17, which stops further loads.
				for (int i = 0; i < result.getData().size(); i++) {
					total = total +  result.getData().get(i).getData().size();
				}

				if(total == pageSize) {
					hasMoreData = true;
				} else
					hasMoreData = false;
				// Results are always appended, since pages are only ever requested in forward
				// order from page one.
				adapter.addItemLast(result.getData());
				tipsLayout.setVisibility(View.GONE);
			} else {
				hasMoreData = false;
			}
			
			// This check runs after both branches, so an empty adapter shows the no-record tips
			// whichever branch ran.
			if(adapter.getCount() == 0) {
				tipsLayout.setVisibility(View.VISIBLE);
				tipsLayout.setImageView(R.drawable.pic_no_data);
				tipsLayout.showCustomTitle(getString(R.string.three_months_not_record));
			}
		}
	}

	 @Override
	 public void onScroll(AbsListView view, int firstVisibleItem,
			 int visibleItemCount, int totalItemCount) {

	 }

	 @Override
	 public void onScrollStateChanged(AbsListView view, int scrollState) {
		 // Both the idle and fling states trigger the check, so a fling that reaches the end loads
		 // the next page without waiting for the list to stop.
		 if (scrollState == OnScrollListener.SCROLL_STATE_IDLE ||
				 scrollState == OnScrollListener.SCROLL_STATE_FLING) {
			 if (view.getLastVisiblePosition() >= (view.getCount() - 1)) {
				 // hasMoreData stays false until a full page arrives, so scrolling to the end
				 // before then only shows the no-more toast.
				 if(hasMoreData) {
					 pageIndex ++;
					 loadBills(pageSize, pageIndex);
				 } else {
					 ToastHelper.showMiddleToast(this, getResources().getString(R.string.no_more_data));
				 }
			 }

		 }
	 }
}
