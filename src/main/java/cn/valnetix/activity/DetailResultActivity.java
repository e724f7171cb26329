/*
 * Shows the result of a transfer, a roll-out, a top-up or a phone recharge, and picks the layout
 * section to reveal from the "qfb_type" extra. onCreate reads the extras and views, shows the
 * matching section, and then asks the server for details unless the type is -1 or 0. The reply
 * comes back through doStuffWithResult or doStuffWithResponseError. These fill the section with
 * server fields, or with locally derived dates and the amount that was passed in. The back key,
 * goBack and onInitData all go through finishWithResult, which hands qfb_money back with
 * RESULT_OK.
 */
package cn.valnetix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnetix.R;
import cn.d188.valnetix.bean.ReturnResultData;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataResponse;
import cn.d188.valnetix.util.DateUtils;
import cn.d188.valnetix.util.StringUtils;

/**
 * 快捷转账 快捷转出 快捷充值 处理结果
 */
public class DetailResultActivity extends BaseActivity {

	private TextView payOkMoney;
	private TextView beginTime;
	private TextView middleTime;
	private TextView lastTime;

	private TextView rollOutTime;
	private TextView poundage;
	private TextView accountText;
	private TextView expectedTime;
	private TextView looseText;
	
	private TextView resultOkText;
	private TextView resultTipsText;

	/** 标示 成功的金额 */
	private float money;
	/** 结果类型 */
	private int resultType = 0;
	/** 订单号 */
	private int orderId = 0;
	/** 手机号码 */
	private String mobile;

	private RelativeLayout rollOutCardLayout;
	private RelativeLayout rollOutLooseLayout;
	private RelativeLayout rollInLayout;
	private RelativeLayout phoneLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_result);
		initTitleBar();
		showResultByType();
		requestResult();
	}

	private void initTitleBar() {
		setLeftTitle(getString(R.string.detail_result));
		setLeftTitleImageButton(R.drawable.btn_title_back_selector,
				R.drawable.bg_title_back_selector);
		setRightTitleTextButton(getString(R.string.finish_right));

		// Missing extras default to 0. A type of 0 matches no case and also skips the request, so
		// the screen shows only its inflated layout.
		money = getIntent().getFloatExtra("qfb_money", 0);
		resultType = getIntent().getIntExtra("qfb_type", 0);
		orderId = getIntent().getIntExtra("qfb_order_id", 0);
		mobile = getIntent().getStringExtra("mobile");

		rollInLayout = (RelativeLayout) findViewById(R.id.lay_detail_rollin);
		rollOutCardLayout = (RelativeLayout) findViewById(R.id.lay_detail_rollout_card);
		rollOutLooseLayout = (RelativeLayout) findViewById(R.id.lay_detail_rollout_loose);
		phoneLayout = (RelativeLayout) findViewById(R.id.lay_detail_phone);

		beginTime = (TextView) findViewById(R.id.tv_begin_time);
		lastTime = (TextView) findViewById(R.id.tv_last_time);
		middleTime = (TextView) findViewById(R.id.tv_middle_time);
		payOkMoney = (TextView) findViewById(R.id.tv_payok_money);
		rollOutTime = (TextView) findViewById(R.id.tv_rollout_time);
		poundage = (TextView) findViewById(R.id.tv_poundage);
		accountText = (TextView) findViewById(R.id.tv_account);
		expectedTime = (TextView) findViewById(R.id.tv_acount_time);

		looseText = (TextView) findViewById(R.id.tv_loose);
		resultOkText = (TextView) findViewById(R.id.tv_result_ok);
		resultTipsText = (TextView) findViewById(R.id.tv_result_tips);

	}

	/**
	 * 展示页面基本信息
	 */
	private void showResultByType() {

		// 1 shows the roll-in section, 2 and 3 share the card roll-out section, -1 the
		// loose-change section, and 4 and 5 share the phone section. Any other value leaves the
		// visibility unchanged.
		switch (resultType) {
		case 1:
			rollInLayout.setVisibility(View.VISIBLE);
			rollOutCardLayout.setVisibility(View.GONE);
			rollOutLooseLayout.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.GONE);
			looseText.setVisibility(View.GONE);
			break;
		case 2:
		case 3:
			rollOutCardLayout.setVisibility(View.VISIBLE);
			rollInLayout.setVisibility(View.GONE);
			rollOutLooseLayout.setVisibility(View.GONE);
			looseText.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.GONE);
			break;
		case -1:
			//钱包转账到零钱
			rollOutLooseLayout.setVisibility(View.VISIBLE);
			rollInLayout.setVisibility(View.GONE);
			rollOutCardLayout.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.GONE);
			looseText.setVisibility(View.VISIBLE);
			// Type -1 fills its text here and never reaches showResult. For example, money 12.5
			// becomes "12.5" through String.valueOf before getStringTo2 formats it.
			looseText.setText(new StringBuilder().append(
					getResources().getString(R.string.transfer_success))
					.append(StringUtils.getStringTo2(String.valueOf(money)))
					.append(getString(R.string.chang_valnetix)).toString());
			break;
		case 4: // 消费
		case 5: // 流量
			phoneLayout.setVisibility(View.VISIBLE);
			rollOutCardLayout.setVisibility(View.GONE);
			rollInLayout.setVisibility(View.GONE);
			rollOutLooseLayout.setVisibility(View.GONE);
			looseText.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private void requestResult() {

		// No request is sent for -1 or 0, so neither callback runs and no fallback text is shown
		// for those types.
		if (resultType == -1
				|| resultType == 0) {
			return;
		}
		// The reply is delivered asynchronously to doStuffWithResult or doStuffWithResponseError
		// on this activity.
		ApiRequests.getInstance(this).getReturnResultRequest(this, resultType,
				orderId, "DetailResultActivity");

	}

	/**
	 * Fills the section chosen earlier with server fields. For type 1 the amount still comes from
	 * the intent; only the two times come from the server.
	 */
	private void showResult(ReturnResultData data) {
		switch (resultType) {
		case 1:

			payOkMoney.setText(new StringBuilder().append(getResources().getString(R.string.transfer_success))
					.append(StringUtils.getStringTo2(String.valueOf(money)))
					.append(getString(R.string.yuan)).toString());
			middleTime.setText(data.getStart_time());
			lastTime.setText(data.getEnd_time());
			break;
		case 2:
			rollOutTime.setText(data.getTime());
			// Float.valueOf throws if the fee string is null or not numeric, so the server must
			// send a parseable fee for types 2 and 3.
			poundage.setText(new StringBuilder().append(getString(R.string.charge_handling_charge))
					.append(StringUtils.getPoint2String(Float.valueOf(data.getFee()).floatValue()))
					.append(getString(R.string.yuan)).toString());
			accountText.setText(new StringBuilder().append(getString(R.string.actual_arrival))
					.append(StringUtils.getStringTo2(data.getMoney()))
					.append(getString(R.string.yuan)).toString());
			// The end time is inserted as the format argument of the expected_arrival_time string.
			expectedTime.setText(getString(R.string.expected_arrival_time,data.getEnd_time()));
			break;
		case 3:
			rollOutTime.setText(data.getTime());
			poundage.setText(new StringBuilder().append(getString(R.string.charge_handling_charge))
					.append(StringUtils.getPoint2String(Float.valueOf(data.getFee()).floatValue()))
					.append(getString(R.string.yuan)).toString());
			accountText.setText(new StringBuilder().append(getString(R.string.actual_arrival))
					.append(StringUtils.getStringTo2(data.getMoney()))
					.append(getString(R.string.yuan)).toString());
			expectedTime.setText(getString(R.string.expected_arrival_time, data.getEnd_time()));
			break;
		case 4: // 消费
			// Types 4 and 5 differ only in the tips string. Both insert the mobile number from the
			// intent and the intent amount.
			resultOkText.setText(getString(R.string.phone_recharge_result,
					data.getR_time()));
			resultTipsText.setText(getString(
					R.string.phone_recharge_expenses_result, mobile, StringUtils
					.getStringTo2(String.valueOf(money))));
			break;
		case 5: // 流量
			resultOkText.setText(getString(R.string.phone_recharge_result,
					data.getR_time()));
			resultTipsText.setText(getString(
					R.string.phone_recharge_flow_result, mobile, StringUtils
					.getStringTo2(String.valueOf(money))));
			break;
		default:
			break;
		}
	}

	/**
	 * 请求失败使用 数据展示的内容
	 */
	private void showFallbackResult() {

		// Dates come from DateUtils as tomorrow and the day after, in place of server times. The
		// amount uses getPoint2String on the float directly rather than getStringTo2 on its string
		// form.
		switch (resultType) {
		case 1:
			payOkMoney.setText(new StringBuilder().append(getString(R.string.transfer_success))
							.append(StringUtils.getPoint2String(money))
							.append(getString(R.string.yuan)).toString());
			middleTime.setText(DateUtils.getTomorrow());
			lastTime.setText(DateUtils.getAfterTomorrow());
			break;
		case 2:
			
			rollOutTime.setText(DateUtils.getTomorrow());
			// With no server fee, only the handling-charge label is shown, with no amount after
			// it.
			poundage.setText(getString(R.string.charge_handling_charge));
			accountText.setText(new StringBuilder().append(
					getString(R.string.actual_arrival)).append(
					StringUtils.getPoint2String(money)).append(
					getString(R.string.yuan)).toString());
			expectedTime.setText(DateUtils.getAfterTomorrow());
			break;
		case 3:
			rollOutTime.setText(DateUtils.getTomorrow());
			poundage.setText(getString(R.string.charge_handling_charge));
			accountText.setText(new StringBuilder().append(
					getString(R.string.actual_arrival)).append(
					StringUtils.getPoint2String(money)).append(
					getString(R.string.yuan)).toString());
			expectedTime.setText(DateUtils.getAfterTomorrow());
			break;
		
		case 4: // 消费
			// The fallback success line uses loose_recharge_ok, which takes no time argument.
			resultOkText.setText(getString(R.string.loose_recharge_ok));
			resultTipsText.setText(getString(
					R.string.phone_recharge_expenses_result, mobile, StringUtils
					.getStringTo2(String.valueOf(money))));
			break;
		case 5: // 流量
			resultOkText.setText(getString(R.string.loose_recharge_ok));
			resultTipsText.setText(getString(
					R.string.phone_recharge_flow_result, mobile, StringUtils
					.getStringTo2(String.valueOf(money))));
			break;
		default:
			break;
		}
	}

	/**
	 * This finishes the screen with the same result as the back key.
	 */
	@Override
	protected void onInitData() {
		finishWithResult();
	}
	@Override
	protected void goBack() {
		finishWithResult();
	}
	/**
	 * 带结果返回
	 */
	@Override
	public void onBackPressed() {
		finishWithResult();
	}
	/**
	 * 回传金额并关闭页面
	 */
	private void finishWithResult() {
		// The amount returned is the one received in the intent, unchanged.
		Intent intent = new Intent();
		intent.putExtra("qfb_money", money);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	@Override
	public void doStuffWithResult(ApiRequest request, ApiResponse response, String json) {
		super.doStuffWithResult(request, response, json);
		// A null response goes to the local fallback; otherwise the data is cast to
		// ReturnResultData and shown.
		DataResponse dataResponse = (DataResponse) response;
		if (dataResponse != null) {
			showResult((ReturnResultData) dataResponse.getData());
		} else {
			showFallbackResult();
		}
	}

	@Override
	public void doStuffWithResponseError(ApiRequest request, String msg) {
		// Any request error falls back to the locally derived values.
		super.doStuffWithResponseError(request, msg);
		showFallbackResult();
	}
}
