/*
 * Shows a wealth account's balance and earnings, fetched from the server, along with a seven-day
 * yield line chart and an optional blinking message row. onCreate looks up the views, sends the
 * first data request and only then attaches the listeners. Every server callback, whether success
 * or any of the three error paths, ends the pull-to-refresh animation; a success also fills the
 * number views, redraws the chart and shows or hides the message row. onActivityResult either
 * reloads the data after a finished transfer or continues to the screen that a real-name
 * verification was guarding. needRefresh lets back navigation tell the caller that a transfer
 * happened.
 */
package cn.valnetix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.util.StringUtils;
import cn.d188.valnetix.util.ScreenUtils;
import cn.d188.valnetix.bean.QfbData;
import cn.d188.valnetix.bean.QfbListData;
import cn.d188.valnetix.graphview.GraphView;
import cn.d188.valnetix.graphview.GraphView.GraphViewData;
import cn.d188.valnetix.graphview.GraphViewSeries;
import cn.d188.valnetix.graphview.GraphViewSeries.GraphViewSeriesStyle;
import cn.d188.valnetix.graphview.LineGraphView;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataResponse;
import cn.d188.valnetix.widget.ConfirmDialog;
import cn.d188.valnetix.widget.MarqueeTextView;
import cn.d188.valnetix.widget.RiseNumberTextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 钱赴宝主界面
 */

public class QianFuBaoActivity extends BaseActivity {

	private RiseNumberTextView yesterdayIncome;
	private RiseNumberTextView totalMoney;
	private RiseNumberTextView tenThousandIncome;
	private RiseNumberTextView allIncome;
	private RiseNumberTextView weekIncome;
	private RiseNumberTextView monthIncome;
	private LinearLayout graphLayout;
	private GraphView yieldGraphView;
	private TextView inButton;
	private TextView outButton;
	private ImageView tipsAssureImage;
	private ImageView questionImage;
	private ImageView messageImage;
	private MarqueeTextView messageText;
	private TextView tipsText;
	private RelativeLayout messageLayout;
	/**
	 * Parsed from the last response's wealth_money and copied to UserInfoStore only when positive,
	 * so a zero balance leaves the stored amount unchanged.
	 */
	private float wealthMoney;
	private PullToRefreshScrollView scrollView;
	private static String qfbType = "qfb";
	/**
	 * Set only by request codes 1 and 2 in onActivityResult, which are the finished transfer-in
	 * and transfer-out screens, and read by onBackPressed.
	 */
	private boolean needRefresh = false;
	/**
	 * Created on the first showRealNameDialog call and reused after that, so its settings are
	 * reapplied each time it is shown.
	 */
	ConfirmDialog realNameDialog;
	/**
	 * Stays -1 until the first response supplies an id; tapping the message row before that opens
	 * nothing.
	 */
	int messageId=-1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_valnetix);
		initTitleBar();
		// initTitleBar must run before this request because it also looks up the views that the
		// response callbacks write to, including scrollView.
		loadQfbData(true);
		bindListeners();
	}

	/**
	 * The activity is passed as the request's receiver; the reply is handled by doStuffWithResult
	 * or by one of the three error callbacks below.
	 */
	void loadQfbData(boolean isUpdate) {
		ApiRequests.getInstance(QianFuBaoActivity.this).getQfbCon(QianFuBaoActivity.this,
				qfbType, isUpdate);
	}

	/**
	 * The requestCode is handed to the dialog's listener. onInitData passes 5, and a RESULT_OK for
	 * code 5 in onActivityResult then opens the finance center.
	 */
	void showRealNameDialog(final int requestCode) {
		if (realNameDialog == null) {
			realNameDialog = new ConfirmDialog(QianFuBaoActivity.this);
		}
		realNameDialog.setCanceledOnTouchOutside(false);
		realNameDialog.setButtonText(getString(R.string.dialog_cancel),
				getString(R.string.dialog_authorized));
		realNameDialog.setContent(getString(R.string.dialog_realname_tips));
		realNameDialog.show();
		// The listener is replaced on every call, so the reused dialog always carries the request
		// code of the latest call.
		realNameDialog.setLeaveMeetingDialogListener(new QianFuBaoDialogClickListener(this, requestCode));
	}

	/**
	 * One listener instance is shared by the transfer-in, transfer-out, message-row and question
	 * views in bindListeners.
	 */
	OnClickListener clickListener = new QianFuBaoClickListener(this);

	/**
	 * An empty or missing "title" extra falls back to the default title string. This method also
	 * finds every view the activity uses, so bindListeners and any response handling depend on it
	 * having run.
	 */
	private void initTitleBar() {
		String title = getIntent().getStringExtra("title");
		if (TextUtils.isEmpty(title)) {
			setLeftTitle(getResources().getString(R.string.QianFubao));
		} else {
			setLeftTitle(title);
		}
		setLeftTitleImageButton(R.drawable.btn_title_back_selector,
				R.drawable.bg_title_back_selector);
		setRightTitleTextButton(getString(R.string.qfb_btn_right));
		yesterdayIncome = (RiseNumberTextView) findViewById(R.id.tv_yesterday);
		totalMoney = (RiseNumberTextView) findViewById(R.id.tv_total_money);
		tenThousandIncome = (RiseNumberTextView) findViewById(R.id.tv_ten_thousand);
		allIncome = (RiseNumberTextView) findViewById(R.id.tv_all_income);
		weekIncome = (RiseNumberTextView) findViewById(R.id.tv_week_income);
		monthIncome = (RiseNumberTextView) findViewById(R.id.tv_month_income);
		graphLayout = (LinearLayout) findViewById(R.id.graph);
		inButton = (TextView) findViewById(R.id.btn_in);
		outButton = (TextView) findViewById(R.id.btn_out);
		messageText = (MarqueeTextView) findViewById(R.id.tv_message);
		tipsText = (TextView) findViewById(R.id.tv_tips);
		messageLayout = (RelativeLayout) findViewById(R.id.rl_message);
		messageImage = (ImageView) findViewById(R.id.iv_message);
		tipsAssureImage = (ImageView) findViewById(R.id.iv_tips_assure);
		questionImage = (ImageView) findViewById(R.id.iv_question);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.magic_scroll);
	}

	private void bindListeners() {
		inButton.setOnClickListener(clickListener);
		outButton.setOnClickListener(clickListener);
		messageLayout.setOnClickListener(clickListener);
		questionImage.setOnClickListener(clickListener);
		scrollView.setOnRefreshListener(new QianFuBaoRefreshListener(this));
	}

	/**
	 * The yesterday_profit text is parsed with Float.valueOf, so a non-numeric value throws
	 * NumberFormatException. A value of zero shows the no-income text at size 70 and is not
	 * animated.
	 */
	private void showQfbData(QfbData qfbData) {
		if (Float.valueOf(qfbData.getYesterday_profit()).floatValue() == 0.0f) {
			yesterdayIncome.setTextSize(70);
			yesterdayIncome.setText(getString(R.string.qfb_no_income));
		} else {
			// The two size checks run in order, so a larger value overrides the first: 1500 ends
			// at size 80, 12000 ends at 60, and 500 keeps the size the view already had.
			if (Float.valueOf(qfbData.getYesterday_profit()) > 1000) {
				yesterdayIncome.setTextSize(80);
			}
			if (Float.valueOf(qfbData.getYesterday_profit()) > 10000) {
				yesterdayIncome.setTextSize(60);
			}
			yesterdayIncome.withNumber(Float.valueOf(qfbData.getYesterday_profit())).start(2);
		}
		// StringUtils parses the stored copy, but the totalMoney view below parses the same text
		// again with Float.valueOf.
		wealthMoney = StringUtils.getStringToFloat2(qfbData.getWealth_money());
		if (wealthMoney > 0) {
			UserInfoStore.getInstance().setQfbMoney(wealthMoney);
		}
		totalMoney.withNumber(Float.valueOf(qfbData.getWealth_money()), true).start(2);
		tenThousandIncome.withNumber(Float.valueOf(qfbData.getTen_thousand_profit())).start(4);
		allIncome.withNumber(Float.valueOf(qfbData.getAll_profit()), true).start(2);
		weekIncome.withNumber(Float.valueOf(qfbData.getWeek_profit())).start(2);
		monthIncome.withNumber(Float.valueOf(qfbData.getMonth_profit())).start(2);
	}

	/**
	 * <p>
	 * Discription:绘制收益率折线图<br>
	 * </p>
	 * 
	 * @param qfbListDatas
	 *            void
	 */
	private void drawYieldGraph(List<QfbListData> qfbListDatas) {
		// When the list is too short, the chart from an earlier response stays on screen. Entries
		// after index 6 are ignored.
		if (qfbListDatas.size() < 7) {
			// 折线图至少七天的收益数据
			return;
		}
		String yieldRate1 = qfbListDatas.get(0).getYield_rate();
		String yieldRate2 = qfbListDatas.get(1).getYield_rate();
		String yieldRate3 = qfbListDatas.get(2).getYield_rate();
		String yieldRate4 = qfbListDatas.get(3).getYield_rate();
		String yieldRate5 = qfbListDatas.get(4).getYield_rate();
		String yieldRate6 = qfbListDatas.get(5).getYield_rate();
		String yieldRate7 = qfbListDatas.get(6).getYield_rate();
		// Points are added in reverse list order, entry 6 first and entry 0 last. Appending "000"
		// turns operant_time from seconds into the milliseconds the date formatter reads, for
		// example "1700000000" becomes 1700000000000.
		GraphView.GraphViewData[] data = new GraphView.GraphViewData[] { // 7 data
																			// points
				new GraphViewData(Long.parseLong(qfbListDatas.get(6).getOperant_time() + "000"),
						Double.parseDouble(yieldRate7)), // 7点
				new GraphViewData(Long.parseLong(qfbListDatas.get(5).getOperant_time() + "000"),
						Double.parseDouble(yieldRate6)), // 6点
				new GraphViewData(Long.parseLong(qfbListDatas.get(4).getOperant_time() + "000"),
						Double.parseDouble(yieldRate5)), // 5点
				new GraphViewData(Long.parseLong(qfbListDatas.get(3).getOperant_time() + "000"),
						Double.parseDouble(yieldRate4)), // 4点
				new GraphViewData(Long.parseLong(qfbListDatas.get(2).getOperant_time() + "000"),
						Double.parseDouble(yieldRate3)), // 3点
				new GraphViewData(Long.parseLong(qfbListDatas.get(1).getOperant_time() + "000"),
						Double.parseDouble(yieldRate2)), // 2点
				new GraphViewData(Long.parseLong(qfbListDatas.get(0).getOperant_time() + "000"),
						Double.parseDouble(yieldRate1)) // 1点
		};

		// The line colour 234,81,51 is ea5133 in hex; the background set below is the same colour
		// with alpha 0x20.
		GraphViewSeriesStyle style = new GraphViewSeriesStyle(Color.rgb(234, 81, 51), 4);
		GraphViewSeries series = new GraphViewSeries("", style, data);// 折线
		GraphView graphView = new LineGraphView(QianFuBaoActivity.this, "");
		((LineGraphView) graphView).setBackgroundColor(Color.parseColor("#20ea5133"));
		((LineGraphView) graphView).setDataPointsRadius(0f);// 设置交点大小为0
		((LineGraphView) graphView).setDrawBackground(true);// 设置线条是否填充背景色
		int textColor = Color.parseColor("#808080");

		graphView.getGraphViewStyle().setGridColor(Color.parseColor("#f5f4f9"));
		graphView.getGraphViewStyle().setHorizontalLabelsColor(textColor);// 设置X轴上刻度文字的颜色
		graphView.getGraphViewStyle().setVerticalLabelsColor(textColor);// 设置y轴上刻度文字的颜色

		// Seven vertical labels are configured, but setShowVerticalLabels(false) keeps them from
		// being drawn.
		graphView.getGraphViewStyle().setNumHorizontalLabels(7);// 设置网格里面的属性
		graphView.getGraphViewStyle().setNumVerticalLabels(7);
		graphView.setShowVerticalLabels(false);// 设置是否在y轴上显示刻度
		graphView.getGraphViewStyle().setTextSize(ScreenUtils.sp2px(QianFuBaoActivity.this, 8));
		graphView.getGraphViewStyle().setTextSizeDot(
				ScreenUtils.sp2px(QianFuBaoActivity.this, 15));// 设置交点上文字的大小
		graphView.getGraphViewStyle().setVerticalLabelsAlign(Paint.Align.RIGHT);
		graphView.getGraphViewStyle().setVerticalLabelsWidth(
				ScreenUtils.sp2px(QianFuBaoActivity.this, 37));// 设置y轴上刻度文字位置

		graphView.addSeries(series);
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd", Locale.CHINESE);
		// The x-axis labels are built by DateLabelFormatter, which is given this month-day
		// formatter.
		graphView.setCustomLabelFormatter(new DateLabelFormatter(this, formatter));
		LinearLayout layout = (LinearLayout) findViewById(R.id.graph);
		// The earlier chart is removed first so that each refresh replaces the graph instead of
		// stacking a new one under it.
		if (yieldGraphView != null) {
			layout.removeView(yieldGraphView);
		}
		yieldGraphView = graphView;
		layout.addView(graphView);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onInitData() {
		// A verified user goes straight to the finance center. Otherwise the dialog is shown with
		// code 5, and that code's RESULT_OK path opens the same screen.
		if (UserInfoStore.getInstance().getIsYLVerify()) {
			Intent intent = new Intent(this, FinancialTransactionsActivity.class);
			startActivity(intent);
		} else {
			showRealNameDialog(5);
		}

	}

	@Override
	public void doStuffWithResult(ApiRequest request, ApiResponse response, String json) {
		super.doStuffWithResult(request, response, json);
		// This runs before the null checks, so even an empty response stops the refresh spinner.
		scrollView.onRefreshComplete();
		if (null != response) {
			// This unchecked cast assumes that every result arriving here is the QfbData reply
			// from loadQfbData.
			DataResponse<QfbData> qfbResponse = (DataResponse<QfbData>) response;
			if (qfbResponse != null && qfbResponse.getData() != null) {
				showQfbData(qfbResponse.getData());
				// A non-empty list still draws nothing unless it has at least seven entries, as
				// drawYieldGraph checks.
				if (qfbResponse.getData().getList().size() > 0) {
					drawYieldGraph(qfbResponse.getData().getList());
				}
				if (qfbResponse.getData().isMessage()) {
					messageLayout.setVisibility(View.VISIBLE);
					// An empty title keeps whatever text the message row already had.
					if (!TextUtils.isEmpty(qfbResponse.getData().getTitle())) {
						messageText.setText(qfbResponse.getData().getTitle());
					}
					startBlinkAnimation(messageImage);
				} else {
					messageLayout.setVisibility(View.GONE);
				}
				// This is updated on every successful response, even when the message row is
				// hidden.
				messageId=qfbResponse.getData().getId();
				tipsText.setText(Html.fromHtml(qfbResponse.getData().getTips()));
				ImageLoader.getInstance().displayImage(qfbResponse.getData().getTips_url(),
						tipsAssureImage);
			}
		}
	}

	/**
	 * All three error callbacks only end the refresh animation. The figures and chart from the
	 * last success stay visible.
	 */
	@Override
	public void doStuffWithResponseError(ApiRequest request, String message) {
		super.doStuffWithResponseError(request, message);
		scrollView.onRefreshComplete();
	}

	@Override
	public void doStuffWithResponseErrorData(ApiRequest request, Throwable message) {
		super.doStuffWithResponseErrorData(request, message);
		scrollView.onRefreshComplete();
	}

	@Override
	public void doStuffWithResponseErrorWeb(ApiRequest request, Throwable message) {
		super.doStuffWithResponseErrorWeb(request, message);
		scrollView.onRefreshComplete();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cases 3 and 4 start the transfer screens with codes 1 and 2. A verified transfer
		// therefore comes back here a second time and triggers the reload.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:// 转入后
				loadQfbData(true);
				needRefresh = true;
				break;
			case 2:
				loadQfbData(true);
				needRefresh = true;
				break;
			case 3:// 转入认证回调
				Intent rollInIntent = new Intent(this, RollInActivity.class);
				startActivityForResult(rollInIntent, 1);
				break;
			case 4:// 转出认证回调
				Intent rollOutIntent = new Intent(this, RollOutActivity.class);
				startActivityForResult(rollOutIntent, 2);
				break;
			case 5:// 进入理财中心认证回调
				Intent transactionsIntent = new Intent(this, FinancialTransactionsActivity.class);
				startActivity(transactionsIntent);
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// finish() is called directly instead of super.onBackPressed(). RESULT_OK is reported only
		// if a transfer result arrived during this visit.
		if (needRefresh) {
			setResult(RESULT_OK);
		}
		finish();
	}

	/**
	 * <p>
	 * Discription:启动闪烁动画<br>
	 * </p>
	 * 
	 * @param imageView
	 *            void
	 */
	private void startBlinkAnimation(ImageView imageView) {
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1); // 从0到1显示
		alphaAnimation.setDuration(1000);// 动画显示1s
		alphaAnimation.setRepeatCount(Animation.INFINITE); // 重复无限次
		alphaAnimation.setRepeatMode(Animation.REVERSE); // 重复往返模式
		imageView.setAnimation(alphaAnimation);
		alphaAnimation.start();
	}

}
