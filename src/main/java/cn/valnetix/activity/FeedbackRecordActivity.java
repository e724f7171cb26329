/*
 * Shows the user's feedback records as a paged list in an XListView with pull-to-refresh and
 * pull-to-load-more. onCreate wires up the list and sends the first request. onRefresh and
 * onLoadMore adjust pageIndex and request again through ApiRequests, and the reply arrives later
 * in doStuffWithResult or doStuffWithResponseError. Those callbacks replace the rows when
 * pageIndex is 1 and append them otherwise. They keep load-more on only when a full page came
 * back, and show the TipsLayout empty state when there is nothing to list.
 */
package cn.valnetix.activity;

import android.os.Bundle;
import android.view.View;

import cn.valnetix.R;
import cn.valnetix.adapter.FeedbackRecordAdapter;
import cn.d188.valnetix.bean.FeedbackRecordData;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.DataArrayResponse;
import cn.d188.valnetix.util.ToastHelper;
import cn.d188.valnetix.widget.TipsLayout;
import cn.d188.valnetix.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈记录
 */
public class FeedbackRecordActivity extends BaseActivity implements XListView.XListViewListener {
    private static final String simpleClassName = FeedbackRecordActivity.class.getSimpleName();
    private FeedbackRecordAdapter adapter;
    private TipsLayout tipsLayout;
    private XListView listView;
    /**
     * Set once the first page has been requested, and again whenever a full page arrives;
     * onRefresh clears it.
     */
    private boolean firstLoadDone = false;

    /**
     * 1-based page number sent with each request; only onRefresh and onLoadMore change it.
     */
    private int pageIndex = 1;
    /**
     * Rows asked for per page; a reply with exactly this many rows is taken to mean more may
     * follow.
     */
    private int pageSize = 20;

    List<FeedbackRecordData> feedbackRecords = new ArrayList<FeedbackRecordData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_record);
        setLeftTitle(getString(R.string.my_feedback_tv));
        setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
        initListView();
        initLoadingData();
    }

    private void initListView() {
        tipsLayout = (TipsLayout) findViewById(R.id.tipslayout);
        listView = (XListView) findViewById(R.id.xlist_item);
        listView.setVisibility(View.VISIBLE);
        adapter = new FeedbackRecordAdapter(FeedbackRecordActivity.this);
        listView.setPullLoadEnable(true);
        listView.setDividerHeight(0);
        listView.setXListViewListener(FeedbackRecordActivity.this);
        listView.setAdapter(adapter);//初始化列表
    }

    public void initLoadingData() {
        // Both branches send the same request for the current pageIndex; only the first also marks
        // the first load as done.
        if (!firstLoadDone && pageIndex == 1) {
            requestFeedbackRecords();
            firstLoadDone = true;
        } else {
            requestFeedbackRecords();
        }
    }

    private void requestFeedbackRecords() {
        ApiRequests.getInstance(this).getFeedbackRecord(this, simpleClassName, pageSize, pageIndex);
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes doStuffWithResult clear the adapter before it adds the fresh
        // rows.
        pageIndex = 1;
        firstLoadDone = false;
        initLoadingData();
        listView.setPullLoadEnable(true);
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page only when the list already holds every row of the pages so far.
        // With 20 rows at pageIndex 1, 20 >= 20 holds and page 2 is requested; with 15 rows
        // pageIndex stays 1 and the same page is fetched again.
        if (adapter.getCount() >= pageIndex * pageSize) {
            pageIndex += 1;
        }
        initLoadingData();
    }

    @Override
    public void doStuffWithResult(ApiRequest apiReqeust, ApiResponse apiResponse, String defResponse) {
        super.doStuffWithResult(apiReqeust, apiResponse, defResponse);
        // Both indicators are stopped first, so the list settles whatever the outcome.
        listView.stopLoadMore();
        listView.stopRefresh();
        if (apiResponse != null) {
            DataArrayResponse response = (DataArrayResponse) apiResponse;
            if (response != null && response.getData().size() > 0) {
                tipsLayout.setVisibility(View.GONE);
                if (pageIndex == 1) {
                    adapter.removeAll();

                }
                // A short page, for example 7 rows against pageSize 20, is treated as the last one
                // and load-more is turned off.
                if (response.getData().size() == pageSize) {
                    firstLoadDone = true;
                    listView.setPullLoadEnable(true);
                } else {
                    listView.setPullLoadEnable(false);
                }
                adapter.addItemLast(response.getData());
                adapter.notifyDataSetChanged();

            }else{
                // An empty first page shows the no-record tips and stops load-more. An empty later
                // page only shows a toast and keeps the rows already listed.
                if(pageIndex == 1){

                    adapter.addItemLast(null);
                    tipsLayout.setVisibility(View.VISIBLE);
                    tipsLayout.setImageView(R.drawable.pic_no_data);
                    tipsLayout.showCustomTitle(getResources().getString(R.string.feedback_record_null));
                    listView.setPullLoadEnable(false);
                }else {
                    ToastHelper.showMiddleToast(FeedbackRecordActivity.this, getString(R.string.no_data_tips));
                }
                adapter.notifyDataSetChanged();

            }

        } else {
            // With no response object at all, the tips layout is made visible without setting its
            // image or text.
            adapter.addItemLast(null);
            adapter.notifyDataSetChanged();
            tipsLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void doStuffWithResponseError(ApiRequest apiReqeust, String errorString) {
        super.doStuffWithResponseError(apiReqeust, errorString);
        listView.stopLoadMore();
        listView.stopRefresh();
        adapter.addItemLast(null);
        adapter.notifyDataSetChanged();
        tipsLayout.setVisibility(View.VISIBLE);
        tipsLayout.setImageView(R.drawable.pic_no_data);
        tipsLayout.showCustomTitle(getResources().getString(R.string.feedback_record_null));
    }
}
