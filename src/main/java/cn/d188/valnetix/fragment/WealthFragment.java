/*
 * Shows the user's wealth summary: total balance, loose change, qfb balance, bank card count,
 * yield and yesterday's income, plus red dots and a tips banner. onActivityCreated looks up the
 * views, then attaches one shared click listener and a pull-to-refresh listener. initData sends
 * the getMyMoney request with this fragment as the callback, and doStuffWithResult fills the views
 * and UserInfoStore from the reply. The result and both error callbacks end the pull-to-refresh. A
 * RESULT_OK return from a child screen reloads the data for most request codes.
 */
package cn.d188.valnetix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.activity.QianFuBaoActivity;
import cn.d188.valnetix.bean.WealthData;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataResponse;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.util.AppUtils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class WealthFragment extends BaseFragment {
    private TextView priceText;
    private TextView titleRightText;
    private TextView bankCardText;
    private TextView looseChangeText;
    private TextView qianFuBaoText;
    private TextView yieldRateText;
    private TextView yesterdayIncomeText;
    private LinearLayout qianFuBaoLayout;
    private RelativeLayout aboutQfbLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout messageLayout;
    private RelativeLayout questionLayout;

    private ImageView qfbRedDot, feedbackRedDot, messageRedDot;
    private ImageView bankCardImage;
    private LinearLayout bankCardLayout;
    private LinearLayout looseChangeLayout;
    private LinearLayout qfbLayout;
    private PullToRefreshScrollView scrollView;
    private TextView assureText;
    private ImageView assureImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wealth, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // findViews must run before bindListeners, which dereferences the views it assigns.
        findViews();
        bindListeners();
    }

    private void findViews(){
        priceText = (TextView)getView().findViewById(R.id.tv_price);
        titleRightText = (TextView)getView().findViewById(R.id.tv_title_right);
        // Made visible here whatever the layout declares.
        titleRightText.setVisibility(View.VISIBLE);
        bankCardText = (TextView)getView().findViewById(R.id.tv_bank_card);
        looseChangeText = (TextView)getView().findViewById(R.id.tv_loose_change);
        qianFuBaoText = (TextView)getView().findViewById(R.id.tv_qian_fu_bao);
        yesterdayIncomeText = (TextView)getView().findViewById(R.id.tv_yesterday_income);
        yieldRateText = (TextView)getView().findViewById(R.id.tv_yield_rate);
        qianFuBaoLayout = (LinearLayout)getView().findViewById(R.id.lay_qian_fu_bao);
        aboutQfbLayout = (RelativeLayout)getView().findViewById(R.id.lay_about_qfb);
        feedbackLayout = (RelativeLayout)getView().findViewById(R.id.lay_feedback);
        messageLayout = (RelativeLayout)getView().findViewById(R.id.lay_message);
        questionLayout = (RelativeLayout)getView().findViewById(R.id.lay_question);
        qfbRedDot = (ImageView)getView().findViewById(R.id.iv_red_qfb);
        feedbackRedDot = (ImageView)getView().findViewById(R.id.iv_red_feedback);
        messageRedDot = (ImageView) getView().findViewById(R.id.iv_red_message);
        bankCardImage = (ImageView)getView().findViewById(R.id.iv_bank_card);
        bankCardLayout = (LinearLayout)getView().findViewById(R.id.lay_bank_card);
        looseChangeLayout = (LinearLayout)getView().findViewById(R.id.lay_loose_change);
        qfbLayout = (LinearLayout)getView().findViewById(R.id.lay_qfb);
        scrollView = (PullToRefreshScrollView)getView().findViewById(R.id.magic_scroll);
        assureText = (TextView)getView().findViewById(R.id.tv_assure);
        assureImage = (ImageView)getView().findViewById(R.id.iv_assure);
    }

    private void bindListeners(){
        titleRightText.setOnClickListener(clickListener);
        bankCardLayout.setOnClickListener(clickListener);
        looseChangeLayout.setOnClickListener(clickListener);
        qfbLayout.setOnClickListener(clickListener);
        qianFuBaoLayout.setOnClickListener(clickListener);
        aboutQfbLayout.setOnClickListener(clickListener);
        feedbackLayout.setOnClickListener(clickListener);
        messageLayout.setOnClickListener(clickListener);
        questionLayout.setOnClickListener(clickListener);
        scrollView.hideHeaderImgVsProgress();
        // Pull-to-refresh goes through WealthRefreshListener, and the indicator is ended in the
        // result and error callbacks below.
        scrollView.setOnRefreshListener( new WealthRefreshListener(this));
    }

    /**
     * This field initializer runs at construction, before bindListeners, so one
     * WealthClickListener instance serves all nine views.
     */
    View.OnClickListener clickListener=  new WealthClickListener(this);

    /**
     * Request code for QianFuBaoActivity, matched in onActivityResult to trigger a reload.
     */
    private static int requestCodeQianFuBao = 3112;

    final void openQianFuBao() {
        Intent intentQianFuBao = new Intent(getActivity(), QianFuBaoActivity.class);
        // The app name is passed as the "title" extra.
        intentQianFuBao.putExtra("title", getString(R.string.app_name));
        startActivityForResult(intentQianFuBao, requestCodeQianFuBao);
    }

    /**
     * Bank card count from the last successful response; it stays 0 until one arrives.
     */
    int cardCount = 0;

    /**
     * Package-visible request codes matched in onActivityResult.
     */
    static int requestCodeQfbMoney = 3111;
    static int requestCodeMyBankCard = 3113;
    static int requestCodeBindBankCard = 2;
    static int requestCodeFeedback = 4;

    public void initData(boolean isError) {
        // Passes isError and the "fragment" tag to getMyMoney, with this fragment as the callback.
        ApiRequests.getInstance(getActivity()).getMyMoney(this, "fragment", isError);
        // The qfb red dot shows when the network version exceeds the installed version code. For
        // example, 12 against 11 shows it, and 11 against 11 hides it.
        if(UserInfoStore.getInstance().getVersionNet() > AppUtils.getVersionCode(getActivity())) {
            qfbRedDot.setVisibility(View.VISIBLE);
        } else {
            qfbRedDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse response, String json) {
        super.doStuffWithResult(request, response, json);
        // Ended before the data checks, so the refresh indicator stops even when the reply carries
        // no data.
        scrollView.onRefreshComplete();
        // Unchecked cast to WealthData. A null response or null data leaves every view and stored
        // value unchanged.
        DataResponse<WealthData> dataResponse = (DataResponse<WealthData>)response;
        if(dataResponse != null && dataResponse.getData() != null) {
            // Float.valueOf and Integer.parseInt throw on a null or non-numeric string, which
            // aborts the rest of this update.
            UserInfoStore.getInstance().setUserMoney(Float.valueOf(dataResponse.getData().getMoney()));
            UserInfoStore.getInstance().setQfbMoney(Float.valueOf(dataResponse.getData().getQfb_money()));
            cardCount = Integer.parseInt(dataResponse.getData().getCount());
            UserInfoStore.getInstance().setCard_no(cardCount);

            // Amounts above 100000000 get a smaller font: 36 for the total and 12 for the qfb and
            // loose change values. No branch here restores the size for a later, smaller amount.
            if(Float.valueOf(dataResponse.getData().getAll_money()) > 100000000)
                priceText.setTextSize(36);
            // The raw response string goes into the money format without being parsed.
            priceText.setText(String.format(getString(R.string.money), dataResponse.getData().getAll_money()));
            qianFuBaoText.setText(String.format(getString(R.string.money), dataResponse.getData().getQfb_money()));
            if(Float.valueOf(dataResponse.getData().getQfb_money()) > 100000000)
                qianFuBaoText.setTextSize(12);
            if(Float.valueOf(dataResponse.getData().getMoney()) > 100000000)
                looseChangeText.setTextSize(12);
            looseChangeText.setText(String.format(getString(R.string.money), dataResponse.getData().getMoney()));
            UserInfoStore.getInstance().setCard_no(cardCount);
            // With one or more cards, the count text replaces the card icon. With zero or a
            // negative count, the icon shows instead.
            if(cardCount > 0) {
                bankCardImage.setVisibility(View.GONE);
                bankCardText.setVisibility(View.VISIBLE);
                bankCardText.setText(dataResponse.getData().getCount());
            } else {
                bankCardText.setVisibility(View.GONE);
                bankCardImage.setVisibility(View.VISIBLE);
            }

            // The yield arrives as a fraction and is scaled by 100 before formatting. For example,
            // 0.045 becomes 4.5, and a percent sign is appended.
            yieldRateText.setText(getString(R.string.annual_rate, Float.valueOf(dataResponse.getData().getYield_rate()) * 100) + "%");
            yesterdayIncomeText.setText(getString(R.string.money, dataResponse.getData().getYesterday_profit()));
            // Each red dot appears only for a positive count.
            feedbackRedDot.setVisibility(dataResponse.getData().getFeedback() > 0 ? View.VISIBLE : View.GONE);
            messageRedDot.setVisibility(dataResponse.getData().getMessage() > 0 ? View.VISIBLE : View.GONE);
            assureText.setText(dataResponse.getData().getTips());
            // Universal Image Loader loads the tips image URL into the assurance image view.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(dataResponse.getData().getTips_url(), assureImage);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns are handled; other result codes leave the screen as it is.
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == requestCodeQianFuBao) {
                // Every reload here calls initData with isError true.
                initData(true);
            } else if (requestCode == requestCodeQfbMoney) {
                // This code updates only the loose change text from the qfb_money extra, without a
                // reload. Missing data or an empty extra changes nothing.
                if (data != null) {
                    String qfb_money = data.getStringExtra("qfb_money");
                    if (!TextUtils.isEmpty(qfb_money)) {
                        looseChangeText.setText(String.format(getString(R.string.money), qfb_money));
                    }
                }
            } else if(requestCode == requestCodeMyBankCard) {
                initData(true);
            } else if(requestCode == requestCodeBindBankCard) {
                initData(true);
            } else if(requestCode == requestCodeFeedback) {
                initData(true);
            } else if(requestCode == 3114) {
                initData(true);
            }
        }
    }

    @Override
    public void doStuffWithResponseError(ApiRequest request, String msg) {
        super.doStuffWithResponseError(request, msg);
        // Both error callbacks end the pull-to-refresh, so the indicator stops after a failed
        // load.
        scrollView.onRefreshComplete();
    }

    @Override
    public void doStuffWithResponseErrorData(ApiRequest request, Throwable error) {
        super.doStuffWithResponseErrorData(request, error);
        // Same as the error callback above, for failures that report a Throwable instead of a
        // message.
        scrollView.onRefreshComplete();
    }
}
