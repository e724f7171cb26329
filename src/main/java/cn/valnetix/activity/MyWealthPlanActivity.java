/*
 * Detail screen for one wealth plan, chosen by the "id" extra; the "price" extra is used in the
 * re-join dialog. onCreate fires two requests: MyWealthRequest for the summary header and
 * WealthRecordRequest for page 1 of the record list. Both replies arrive in doStuffWithResult,
 * which branches on the request type. The fields page, noMoreData and loadingMore are shared by
 * the scroll listener, the footer tap, the reply handler and the error handlers. An inactive plan
 * shows the re-join banner and dialog. The dialog's negative button sends ResetWealthRequest; its
 * reply resets paging and reloads the header through AgainJoinWealthRequest, then reloads the
 * records.
 */
package cn.valnetix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.adapter.WealthRecordsAdapter;
import cn.d188.valnetix.bean.AgainJoinWealthRequest;
import cn.d188.valnetix.bean.MyWealthPlanDataReponse;
import cn.d188.valnetix.bean.MyWealthRequest;
import cn.d188.valnetix.bean.ResetWealthRequest;
import cn.d188.valnetix.bean.WealthRecordRequest;
import cn.d188.valnetix.fragment.ParticipateAgainFragment;
import cn.d188.valnetix.util.StringUtils;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataArrayResponse;
import cn.d188.valnetix.net.DataResponse;

/**
 * 我的财富计划定期
 */
public class MyWealthPlanActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, ParticipateAgainFragment.ButtonClickListener {
	
	private final static String TAG = MyWealthPlanActivity.class.getSimpleName();
	
	/**
	 * 该计划的id
	 */
	private int planId;
	
	/**
	 * 列表
	 */
	private ListView recordList;
	
	/**
	 * 适配器
	 */
	private WealthRecordsAdapter adapter;
	
	/**
	 * Pages are 1-based. A page shorter than pageSize marks the end of the list.
	 */
	private int page = 1;
	private int pageSize = 20;
	/**
	 * Set once a short or empty page arrives. After that the footer says there is no more data and
	 * stops responding to taps.
	 */
	private boolean noMoreData = false;
	/**
	 * Stops the scroll listener from sending a second page request before the first one finishes.
	 * It is cleared on the reply and on every error callback.
	 */
	private boolean loadingMore = false;
	
	/**
	 * 获得奖金的文本
	 */
	private TextView cashAwardsText;
	/**
	 * 获得财富值的文本
	 */
	private TextView wealthValueText;
	
	/**
	 * 认购总额
	 */
	private TextView priceText;
	/**
	 * 认购天数
	 */
	private TextView dayText;
	/**
	 * 推荐人数的文本
	 */
	private TextView recommendNumText;
	/**
	 * 立即重新参加的文本
	 */
	private RelativeLayout activeLayout;
	private TextView activePlanText;
	
	private LinearLayout recommendLayout;
	
	private MyWealthPlanDataReponse planData;
	
	/**
	 * 价格
	 */
	private String price;
	
	/**
	 * 加载更多
	 */
	private LinearLayout loadMoreLayout;
	private TextView loadMoreText;
	private ImageView loadMoreIcon;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wealth_plan);
		
		initTitleBar();
		setListeners();
		
		loadMyWealth();
		loadRecords();
		
	}

	private void initTitleBar() {
		
		// A missing id becomes 0, and it is sent as-is in every request.
		planId = getIntent().getIntExtra("id", 0);
		price = getIntent().getStringExtra("price");
		// An empty price keeps showAgainDialog's replaceAll from receiving a null replacement.
		if (TextUtils.isEmpty(price)) {
			price = "";
		}
		
		setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
		setLeftTitle(getString(R.string.my_wealth_plan_title));
		setRightShareImageView(R.drawable.icon_share_selector);
		
		recommendLayout = (LinearLayout) findViewById(R.id.lay_recommend);
		recordList = (ListView) findViewById(R.id.lv_wealth_records);
		cashAwardsText = (TextView) findViewById(R.id.tv_cash_awards);
		wealthValueText = (TextView) findViewById(R.id.tv_wealth_value);
		recommendNumText = (TextView) findViewById(R.id.tv_recommend_num);
		priceText = (TextView) findViewById(R.id.tv_price);
		dayText = (TextView) findViewById(R.id.tv_day);
		activeLayout = (RelativeLayout) findViewById(R.id.rl_active);
		activePlanText = (TextView) findViewById(R.id.tv_active_plan);
		
		recordList.setOnScrollListener(this);
		recordList.setDividerHeight(0);// 去除分割线
		
		View view = LayoutInflater.from(this).inflate(R.layout.footview, null);
		loadMoreLayout = (LinearLayout) view.findViewById(R.id.ll_load_more);
		loadMoreText = (TextView) view.findViewById(R.id.tv_more_message);
		loadMoreIcon = (ImageView) view.findViewById(R.id.iv_defalt_rotate);
		
		// The footer is added before any adapter is set, which older ListView versions require. It
		// also counts in getCount, which the scroll check relies on.
		recordList.addFooterView(view);
		recordList.requestFocus();
		rightShareImage.setTag(2);
		
		setupActiveText();
		
	}

	private void setListeners() {
		recommendLayout.setOnClickListener(this);
		loadMoreLayout.setOnClickListener(this);
	}
	
	/**
	 * 设置效果
	 */
	private void setupActiveText(){
		String contentText = getResources().getString(R.string.active_tip);
		// The clickable part is everything after "处". For example, if it sits at index 5 of a
		// 10-character string, the span covers 6 to 10. If the character is absent, the text is
		// left as the layout set it.
		int s = contentText.indexOf("处");
		if (s != -1) {
			// A transparent highlight stops the tapped span from flashing a background colour.
			removeHighlight(activePlanText);
	        SpannableStringBuilder style = new SpannableStringBuilder(contentText);
	        style.setSpan(new PlanLinkSpan(), s + 1, contentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        activePlanText.setText(style);
			// Without LinkMovementMethod, the ClickableSpan would never receive taps.
			activePlanText.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}
	
	/**
	 * 点击立即激活
	 */
	private class PlanLinkSpan extends ClickableSpan{

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(getResources().getColor(R.color.my_wealth_plan_join)); // 设置字体颜色
			ds.setUnderlineText(false);// 去掉下划线
		}

		@Override
		public void onClick(View widget) {
			showAgainDialog();
		}
	}
	
	private void showAgainDialog() {
		// Every "X" in the message template is replaced by the plan price.
		String message = getString(R.string.wealth_dialog_message).replaceAll("X", price);
		new ParticipateAgainFragment.Builder(MyWealthPlanActivity.this).setMessage(message).show(getSupportFragmentManager(), null);
	}
	
	private void removeHighlight(View view) {
		if (view instanceof TextView) {
			((TextView)view).setHighlightColor(getResources().getColor(android.R.color.transparent));
		}
	}
	
	/**
	 * 初始化数据  分页
	 */
	private void loadRecords(){
		ApiRequests.getInstance(this).getWealthRecord(this, TAG, pageSize, page,planId);
	}
	
	/**
	 * 初始化数据  头部
	 */
	private void loadMyWealth() {
		ApiRequests.getInstance(this).getMyWealth(this, TAG, planId);//我的财富计划详情
	}
	
	/**
	 * 重置财富计划
	 */
	private void resetWealth(){
		ApiRequests.getInstance(this).getResetWealth(this, TAG, planId);
	}
	/**
	 * 重新参加请求
	 */
	private int againPage = 1;
	/**
	 * againPage is not changed anywhere in this class, so this always asks for page 1.
	 */
	private void loadMyWealthAgain() {
		ApiRequests.getInstance(this).getMyWealthAgain(this, TAG, againPage, planId);//重新参加的我的财富详情
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_recommend:
			Intent intent = new Intent(this, RecommendedDetailActivity.class);
			intent.putExtra("id", planId);
			startActivityForResult(intent, 5);
			break;
		case R.id.ll_load_more:
			// A footer tap asks for the next page directly, without checking loadingMore.
			page++;
			loadRecords();
			break;
		}
	}
	
	@Override
	public void doStuffWithResult(ApiRequest request, ApiResponse response, String message) {
		super.doStuffWithResult(request, response, message);
		if (request instanceof WealthRecordRequest) {
			// Cleared before the null check, so even an empty reply lets scrolling request again.
			loadingMore = false;
		}
		if (response != null && request instanceof WealthRecordRequest) {//特定分页请求
			DataArrayResponse result = (DataArrayResponse) response;
			 // 对返回的数据处理
			if (result != null && result.getData().size() > 0) {
				// When page 1 is loaded again after a reset or a return from the recommend screen,
				// the old rows are dropped before the new ones are added.
				if (page == 1 && adapter != null) {
					adapter.removeAll();
				}
				if (adapter == null) {
					adapter = new WealthRecordsAdapter(this, result.getData());
					recordList.setAdapter(adapter);
				} else {
					adapter.addItemLast(result.getData());
				}
				// For example, 45 records arrive as 20, 20 and 5, and the third page ends paging.
				// With exactly 40, the third page is empty and the branch below ends it instead.
				if (result.getData().size() < pageSize) {
					noMoreData = true;
					loadMoreText.setText(getResources().getString(R.string.no_more_data));
			        loadMoreIcon.setVisibility(View.GONE);
			        loadMoreLayout.setClickable(false);
				}
			} else if (result != null) {
				noMoreData = true;
				loadMoreText.setText(getResources().getString(R.string.no_more_data));
				loadMoreIcon.setVisibility(View.GONE);
				loadMoreLayout.setClickable(false);
			}
		} else if (response != null && request instanceof MyWealthRequest) {//我的财富详情
			DataResponse<MyWealthPlanDataReponse> result = (DataResponse<MyWealthPlanDataReponse>) response;
			if (result != null && result.getData() != null) {
				bindPlanData(result);
			}
		} else if (request instanceof AgainJoinWealthRequest) {//重新参加的我的财富详情
			DataResponse<MyWealthPlanDataReponse> result = (DataResponse<MyWealthPlanDataReponse>) response;
			if (result != null && result.getData() != null) {
				bindPlanData(result);
			}
		}else if (request instanceof ResetWealthRequest) {//重新参加我的财富
			// The reset reply's content is not inspected; any reply restarts paging and reloads
			// both the header and the records.
			page = 1;
			loadMyWealthAgain();
			loadRecords();
		}
	}
	
	private void bindPlanData(DataResponse<MyWealthPlanDataReponse> result) {
		planData = result.getData();
		cashAwardsText.setText(StringUtils.getStringTo2(planData.getReword_money()));
		wealthValueText.setText(StringUtils.getStringTo2(planData.getMoney()));
		recommendNumText.setText(planData.getRecommend() + "");
		priceText.setText(StringUtils.getStringTo2(planData.getTotal()));
		// Days are padded to two digits: 7 shows as "07", 12 as "12".
		if (planData.getDay() < 10) {
			dayText.setText("0" + planData.getDay());
		} else {
			dayText.setText(planData.getDay() + "");
		}
		if (planData.isActive()) {
			activeLayout.setVisibility(View.GONE);
		} else {
			activeLayout.setVisibility(View.VISIBLE);
			// The dialog opens automatically each time an inactive plan's header is bound,
			// including after a reload.
			showAgainDialog();
		}
	}

	@Override
	public void doStuffWithResponseError(ApiRequest request, String message) {
		super.doStuffWithResponseError(request, message);
		if (request instanceof WealthRecordRequest) {
			// Each error path clears the guard so a later scroll can retry. page keeps its
			// increased value.
			loadingMore = false;
		}
	}

	@Override
	public void doStuffWithResponseErrorData(ApiRequest request, Throwable t) {
		super.doStuffWithResponseErrorData(request, t);
		if (request instanceof WealthRecordRequest) {
			loadingMore = false;
		}
	}

	@Override
	public void doStuffWithResponseErrorTime(ApiRequest request) {
		super.doStuffWithResponseErrorTime(request);
		if (request instanceof WealthRecordRequest) {
			loadingMore = false;
		}
	}

	@Override
	public void doStuffWithResponseErrorWeb(ApiRequest request, Throwable t) {
		super.doStuffWithResponseErrorWeb(request, t);
		if (request instanceof WealthRecordRequest) {
			loadingMore = false;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,	int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_TOUCH_SCROLL:// 触摸滚动中
			break;
		case SCROLL_STATE_IDLE:// 加载更多
		case SCROLL_STATE_FLING:
			// The footer is the last position in the list. With 20 rows plus the footer, getCount
			// is 21, so reaching position 20 loads the next page.
			if (view.getLastVisiblePosition() >= view.getCount() - 1) {
				if (!noMoreData) {
					if (!loadingMore) {
						loadingMore = true;
						page++;
						loadRecords();
					}
				} else {
					// Once data has run out, reaching the bottom only refreshes the end-of-list
					// footer.
					loadMoreText.setText(getResources().getString(R.string.no_more_data));
				    loadMoreIcon.setVisibility(View.GONE);
				    loadMoreLayout.setClickable(false);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClickListener(Fragment fragment, View v) {
		switch (v.getId()) {
		// Only the dialog's negative button resets the plan; other buttons do nothing here.
		case R.id.negative:
			resetWealth();
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		// 5 matches the request code used when the recommend screen is opened.
		case 5:
			if (resultCode == Activity.RESULT_OK && data != null) {
				int num = data.getIntExtra("recommended_people", 0);
				// The screen reloads only when the returned recommend count differs from the one
				// shown. A missing extra counts as 0.
				if (planData != null && num != planData.getRecommend()) {
					page = 1;
					loadMyWealthAgain();
					loadRecords();
				}
			}
			break;
		}
	}
	
}
