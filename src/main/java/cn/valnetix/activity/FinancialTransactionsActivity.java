/*
 * Lists the user's transaction records in a paged XListView, filtered by one of four categories
 * chosen from a slide-down panel. Each filter click sets direction, typeCode and queryFlags,
 * resets paging and clears the adapter, then initLoadingData sends the first request through
 * ApiRequests. onLoadMore and onRefresh reuse the same parameters. Replies come back in
 * doStuffWithResult or one of two error callbacks, which replace or append rows or fall back to
 * showEmptyOrStopLoading. The title arrow and the panel are toggled together, and the title view's
 * tag records which arrow is showing.
 */
package cn.valnetix.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.valnetix.R;
import cn.valnetix.adapter.LooseDetailAdapter;
import cn.d188.valnetix.bean.LooseDetailData;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.DataArrayResponse;
import cn.d188.valnetix.util.ScreenUtils;
import cn.d188.valnetix.util.SlideAnimator;
import cn.d188.valnetix.widget.TipsLayout;
import cn.d188.valnetix.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易流水界面
 */
public class FinancialTransactionsActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener {
    /**
     * The filter panel that SlideAnimator.upAndDown opens and closes, moving it by panelHeight.
     */
    public View filterLayout;
    private XListView listView;
    private LooseDetailAdapter adapter;
    /**
     * Panel height in pixels, computed once from 200dp in initTitleBar.
     */
    private int panelHeight;
    private LinearLayout typeInLayout, typeOutLayout, typeIncomeLayout, typeConsumeLayout;
    private TipsLayout tipsLayout;
    /**
     * Passed unchanged with every request. Each filter click sets it, and before any click it is
     * 0.
     */
    private int queryFlags;
    private boolean firstLoadDone = false;
    /**
     * The screen starts on page 1 of 20 rows with direction 0 and typeCode 8; onClick overwrites
     * direction and typeCode.
     */
    private int pageIndex = 1, pageSize = 20, direction = 0, typeCode = 8;
    List<LooseDetailData> transactionRecords = new ArrayList<LooseDetailData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loose_detail);
        setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
        initTitleBar();
        initTitleArrow();
        bindClickListeners();
        initLoadingData();
    }

    private void initTitleBar() {
        listView = (XListView) findViewById(R.id.xlist_item);
        tipsLayout = (TipsLayout) findViewById(R.id.tipslayout);
        typeInLayout = (LinearLayout) findViewById(R.id.ll_type_in);
        typeOutLayout = (LinearLayout) findViewById(R.id.ll_type_out);
        typeIncomeLayout = (LinearLayout) findViewById(R.id.ll_type_income);
        typeConsumeLayout = (LinearLayout) findViewById(R.id.ll_type_consume);
        // Converts 200dp to pixels and rounds to the nearest pixel by adding 0.5 before the int
        // cast; at density 2.0 this gives 400.0 + 0.5, which truncates to 400.
        panelHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics()) + 0.5f);
        filterLayout = findViewById(R.id.ll_up_down);

        listView.setVisibility(View.VISIBLE);
        listView.setDividerHeight(0);
        View view = LayoutInflater.from(this).inflate(R.layout.myfootview, null);
        listView.addFooterView(view);
        listView.requestFocus();

        adapter = new LooseDetailAdapter(FinancialTransactionsActivity.this);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(FinancialTransactionsActivity.this);
        listView.setAdapter(adapter);//初始化列表
        setTitle(getResources().getString(R.string.profit_title));
    }

    private void bindClickListeners() {
        typeInLayout.setOnClickListener(this);
        typeOutLayout.setOnClickListener(this);
        typeIncomeLayout.setOnClickListener(this);
        typeConsumeLayout.setOnClickListener(this);
    }

    private void initTitleArrow() {
        //标题设置向下箭头
        Drawable drawable = getResources().getDrawable(R.drawable.btn_down);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        titleText.setCompoundDrawables(null, null, drawable, null);
        titleText.setCompoundDrawablePadding(ScreenUtils.dip2px(this, 4));
        // Tag 1 marks the down arrow as shown; toggleArrow reads this tag and flips it between 1
        // and 2.
        titleText.setTag(1);
    }


    /**
     * 加载数据
     */
    public void initLoadingData() {
        // Sends a request only for a fresh first page. Once firstLoadDone is set, later calls do
        // nothing until onRefresh or a filter click clears it.
        if (!firstLoadDone && pageIndex == 1) {
            requestRecords();
            firstLoadDone = true;
        }

    }

    private void requestRecords() {
        // The last argument is true on a first-page load, because initLoadingData calls this
        // before setting firstLoadDone. It is false on load-more, where firstLoadDone is already
        // true.
        ApiRequests.getInstance(this).getFinancialTransactions(this, "LooseDetailActivity", direction, typeCode, pageSize, pageIndex, queryFlags, !firstLoadDone);
    }


    @Override
    protected void onInitView() {
        //展开或收起顶部筛选栏
        SlideAnimator.upAndDown(this, filterLayout, panelHeight);
        //顶部栏目切换时修改箭头
        toggleArrow();
        super.onInitView();
    }

    //修改箭头显示
    private void toggleArrow() {
        // The current tag decides the next arrow: 1 switches to the up arrow and tag 2, and any
        // other value switches back to the down arrow and tag 1.
        int status = (Integer) titleText.getTag();
        Drawable upArrow = getResources().getDrawable(R.drawable.btn_up);
        Drawable downArrow = getResources().getDrawable(R.drawable.btn_down);


        if (status == 1) {
            // setBounds is needed because setCompoundDrawables, unlike its WithIntrinsicBounds
            // variant, draws with whatever bounds the drawable already has.
            upArrow.setBounds(0, 0, upArrow.getIntrinsicWidth(), upArrow.getIntrinsicHeight());
            titleText.setCompoundDrawables(null, null, upArrow, null);
            titleText.setCompoundDrawablePadding(ScreenUtils.dip2px(this, 4));
            titleText.setTag(2);
        } else {
            downArrow.setBounds(0, 0, downArrow.getIntrinsicWidth(), downArrow.getIntrinsicHeight());
            titleText.setCompoundDrawables(null, null, downArrow, null);
            titleText.setCompoundDrawablePadding(ScreenUtils.dip2px(this, 4));
            titleText.setTag(1);
        }

    }

    @Override
    public void onRefresh() {

        pageIndex = 1;
        firstLoadDone = false;
        // Pull-to-load is turned back on, since a short last page may have turned it off.
        listView.setPullLoadEnable(true);
        initLoadingData();
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // The page advances on every pull. A failed or empty page is stepped back in showEmptyOrStopLoading.
        pageIndex += 1;
        // Calls requestRecords directly rather than initLoadingData, because that method's
        // first-page guard would block every later page.
        requestRecords();
    }

    @Override
    public void doStuffWithResult(ApiRequest apiRequest, ApiResponse apiResponse, String defResponse) {
        super.doStuffWithResult(apiRequest, apiResponse, defResponse);

        if (apiResponse != null) {

            DataArrayResponse response = (DataArrayResponse) apiResponse;

            if (response != null && response.getData().size() > 0) {
                tipsLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                if (pageIndex == 1) {
                    adapter.removeAll();

                }
                // A full page of pageSize rows keeps load-more on. Fewer rows, for example 5 of
                // 20, mark the end and turn it off.
                if (response.getData().size() == pageSize) {
                    firstLoadDone = true;
                    listView.setPullLoadEnable(true);
                } else {
                    listView.setPullLoadEnable(false);
                }
                listView.stopLoadMore();
                listView.stopRefresh();
                adapter.addItemLast(response.getData());
                // The adapter is given the current typeCode with every batch, so it always holds
                // the filter that fetched the rows.
                adapter.setType(typeCode);
                adapter.notifyDataSetChanged();

            } else {
                showEmptyOrStopLoading();
            }


        } else {
            showEmptyOrStopLoading();
        }

    }

    @Override
    public void doStuffWithResponseError(ApiRequest apiRequest, String errorString) {
        super.doStuffWithResponseError(apiRequest, errorString);
        showEmptyOrStopLoading();
    }

    @Override
    public void doStuffWithResponseErrorWeb(ApiRequest apiRequest, Throwable error) {
        super.doStuffWithResponseErrorWeb(apiRequest, error);
        showEmptyOrStopLoading();
    }

    private void showEmptyOrStopLoading() {
        //没有数据时
        if (pageIndex == 1 && adapter.getCount() == 0) {
            disableLoading();
            adapter.addItemLast(null);
            adapter.notifyDataSetChanged();
            tipsLayout.setVisibility(View.VISIBLE);
            tipsLayout.setImageView(R.drawable.pic_no_data);
            listView.setVisibility(View.GONE);
            tipsLayout.showCustomTitle(getResources().getString(R.string.three_months_not_record));
        } else {
            // Undoes the increment made in onLoadMore. A failed pull for page 3 returns pageIndex
            // to 2, so the next pull asks for page 3 again.
            if (pageIndex > 1) {
                pageIndex -= 1;
            }
            listView.stopLoadMore();
            listView.stopRefresh();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        String title = null;
        // Each filter writes its own direction, typeCode and queryFlags, picks a title and
        // collapses the panel. The values are sent unchanged with every later request until
        // another filter is clicked.
        switch (id) {
            case R.id.ll_type_in:
                direction = 1;
                typeCode = 0;
                title = getString(R.string.transfer_in_str);
                queryFlags = 512;
                SlideAnimator.upAndDown(FinancialTransactionsActivity.this, filterLayout, panelHeight);
                break;
            case R.id.ll_type_out:
                direction = 2;
                typeCode = 12;
                title = getString(R.string.transfer_out_str);
                queryFlags = 512;
                SlideAnimator.upAndDown(FinancialTransactionsActivity.this, filterLayout, panelHeight);
                break;
            case R.id.ll_type_income:
                direction = 1;
                typeCode = 8;
                title = getString(R.string.profit_title);
                queryFlags = 0;
                SlideAnimator.upAndDown(FinancialTransactionsActivity.this, filterLayout, panelHeight);
                break;
            case R.id.ll_type_consume:
                direction = 2;
                typeCode = 4;
                queryFlags = 512;
                title = getString(R.string.consume_title);
                SlideAnimator.upAndDown(FinancialTransactionsActivity.this, filterLayout, panelHeight);
                break;
        }
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        toggleArrow();
        // Resetting the page and firstLoadDone is what lets initLoadingData send a request.
        // Clearing the adapter first keeps rows from the previous filter out of the new list.
        pageIndex = 1;
        firstLoadDone = false;
        adapter.removeAll();
        // Both pulls are re-enabled because disableLoading may have turned them off after an
        // earlier empty result.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        initLoadingData();
    }

    /**
     * Stops both indicators and disables both pulls; it is used when the first page has nothing to
     * show.
     */
    private void disableLoading() {
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
    }
}
