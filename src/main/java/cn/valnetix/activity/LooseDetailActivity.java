/*
 * Shows a paged list of change-balance records with pull to refresh and load more. onCreate wires
 * up the list and asks for page 1. onRefresh resets the page and onLoadMore advances it before
 * each request. The result handler replaces the rows when page is 1 and appends them otherwise.
 * Errors stop the pull indicators and step the page counter back.
 */
package cn.valnetix.activity;

import android.os.Bundle;
import android.view.View;

import cn.valnetix.R;
import cn.valnetix.adapter.LooseDetailRemarkAdapter;
import cn.d188.valnetix.bean.LooseDetailData;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataArrayResponse;
import cn.d188.valnetix.widget.TipsLayout;
import cn.d188.valnetix.widget.XListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 零钱明细界面
 */
public class LooseDetailActivity extends BaseActivity implements XListView.XListViewListener {
    private static final String TAG = "LooseDetailActivity";
    private XListView listView;
    private TipsLayout tipsLayout;
    private LooseDetailRemarkAdapter adapter;
    /**
     * page is 1-based and always names the page last requested. A full page is pageSize rows, and
     * a shorter page ends loading.
     */
    private int page = 1, pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loose_detail);
        setLeftTitle(getString(R.string.loose_detail));
        setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
        listView = (XListView) findViewById(R.id.xlist_item);
        tipsLayout = (TipsLayout) findViewById(R.id.tipslayout);
        listView.setDividerHeight(0);
        adapter = new LooseDetailRemarkAdapter(this);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        ApiRequests.getInstance(this).getMoneyInfo(this, TAG, pageSize, page);
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request so the result handler knows which page arrived.
        // pageFailed undoes it on error.
        page++;
        loadData();
    }

    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse response, String json) {
        super.doStuffWithResult(request, response, json);
        // Both indicators are stopped, whichever pull started the request.
        listView.stopRefresh();
        listView.stopLoadMore();
        DataArrayResponse<LooseDetailData> records = new Gson().fromJson(json, new TypeToken<DataArrayResponse<LooseDetailData>>() {}.getType());
        // A first page replaces the list, so a refresh never duplicates rows.
        if (page == 1) {
            adapter.removeAll();
        }
        // With pageSize 20, 20 rows keep load more on and 7 rows turn it off.
        if (records != null && records.getData() != null && records.getData().size() > 0) {
            // 不足一页说明已到最后
            listView.setPullLoadEnable(records.getData().size() == pageSize);
            adapter.addItemLast(records.getData());
        } else if (page == 1) {
            listView.setVisibility(View.GONE);
            tipsLayout.setVisibility(View.VISIBLE);
            tipsLayout.setImageView(R.drawable.pic_no_data);
            tipsLayout.showCustomTitle(getString(R.string.three_months_not_record));
        } else {
            // An empty later page means the previous one was exactly full, so loading stops there.
            listView.setPullLoadEnable(false);
        }
    }

    @Override
    public void doStuffWithResponseError(ApiRequest request, String message) {
        super.doStuffWithResponseError(request, message);
        pageFailed();
    }

    @Override
    public void doStuffWithResponseErrorWeb(ApiRequest request, Throwable error) {
        super.doStuffWithResponseErrorWeb(request, error);
        pageFailed();
    }

    /** Ends the pull under way; a failed later page is asked for again on the next pull. */
    private void pageFailed() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Page 1 is never decremented, so a failed refresh asks for page 1 again.
        if (page > 1) {
            page--;
        }
    }
}
