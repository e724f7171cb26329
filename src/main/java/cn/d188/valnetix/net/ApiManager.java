package cn.d188.valnetix.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import cn.d188.valnetix.bean.AgainJoinWealthRequest;
import cn.d188.valnetix.bean.BankSupportLimitData;
import cn.d188.valnetix.bean.BankSupportLimitRequest;
import cn.d188.valnetix.bean.BillList;
import cn.d188.valnetix.bean.BillRequest;
import cn.d188.valnetix.bean.BindBankCardRequest;
import cn.d188.valnetix.bean.CheckBankCardData;
import cn.d188.valnetix.bean.CheckBankCardRequest;
import cn.d188.valnetix.bean.FeedbackDetailsData;
import cn.d188.valnetix.bean.FeedbackDetailsRequest;
import cn.d188.valnetix.bean.FeedbackRecordData;
import cn.d188.valnetix.bean.FeedbackRecordRequest;
import cn.d188.valnetix.bean.FiancialTransamentRequest;
import cn.d188.valnetix.bean.GetAboutData;
import cn.d188.valnetix.bean.GetAboutRequest;
import cn.d188.valnetix.bean.GetAgreementData;
import cn.d188.valnetix.bean.GetAgreementRequest;
import cn.d188.valnetix.bean.GetVercodeData;
import cn.d188.valnetix.bean.GetVercodeRequest;
import cn.d188.valnetix.bean.HomeIndexData;
import cn.d188.valnetix.bean.HomeIndexRequest;
import cn.d188.valnetix.bean.IndexTipsRequest;
import cn.d188.valnetix.bean.LoginData;
import cn.d188.valnetix.bean.LoginRequest;
import cn.d188.valnetix.bean.LooseDetailData;
import cn.d188.valnetix.bean.LooseWithdrawRequest;
import cn.d188.valnetix.bean.MessageNotifyData;
import cn.d188.valnetix.bean.MessageNotifyDetailRequest;
import cn.d188.valnetix.bean.MessageNotifyRequest;
import cn.d188.valnetix.bean.MessageNotifydetailData;
import cn.d188.valnetix.bean.MoneyData;
import cn.d188.valnetix.bean.MoneyRequest;
import cn.d188.valnetix.bean.MyWealthPlanDataReponse;
import cn.d188.valnetix.bean.MyWealthRequest;
import cn.d188.valnetix.bean.OrderData;
import cn.d188.valnetix.bean.PhoneFeeData;
import cn.d188.valnetix.bean.PhoneFeeRequest;
import cn.d188.valnetix.bean.PhoneRechargeData;
import cn.d188.valnetix.bean.PhoneRechargeRequest;
import cn.d188.valnetix.bean.QfbData;
import cn.d188.valnetix.bean.QfbRequest;
import cn.d188.valnetix.bean.QuestionDataReponse;
import cn.d188.valnetix.bean.QuestionRequest;
import cn.d188.valnetix.bean.RateData;
import cn.d188.valnetix.bean.RateRequest;
import cn.d188.valnetix.bean.RecommendedDetailDataReponse;
import cn.d188.valnetix.bean.RecommendedDetailRequest;
import cn.d188.valnetix.bean.ReturnResultData;
import cn.d188.valnetix.bean.ReturnResultRequest;
import cn.d188.valnetix.bean.ShareData;
import cn.d188.valnetix.bean.ShareRequest;
import cn.d188.valnetix.bean.WealthData;
import cn.d188.valnetix.bean.WealthPlanDataReponse;
import cn.d188.valnetix.bean.WealthPlanRequest;
import cn.d188.valnetix.bean.WealthQueryDataReponse;
import cn.d188.valnetix.bean.WealthQueryRequest;
import cn.d188.valnetix.bean.WealthRecordRequest;
import cn.d188.valnetix.bean.WealthRecordsDataReponse;
import cn.d188.valnetix.bean.WealthRequest;
import cn.d188.valnetix.bean.YLOrderData;
import cn.d188.valnetix.bean.YLOrderRequest;
import cn.d188.valnetix.util.ToastHelper;
import cn.d188.valnetix.widget.LoadingDialog;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the requests that ApiRequests builds and hands each answer back through an ApiCallback.
 * The answer of each request class is parsed into the type its screens cast it to; a request
 * class not listed here gets the bare ApiResponse (code and msg). The server's error message is
 * shown to the user here, for every screen.
 */
public class ApiManager {

	/**
	 * What a screen is told about its request. Every method runs on the main thread.
	 */
	public interface ApiCallback {
		/**
		 * Success (code 200), or any answer of a request whose caller reads the JSON itself.
		 * json is the answer as the server sent it.
		 */
		void doStuffWithResult(ApiRequest request, ApiResponse response, String json);

		/** The server answered with an error code; msg is its message. */
		void doStuffWithResponseError(ApiRequest request, String msg);

		/** The answer could not be read. */
		void doStuffWithResponseErrorData(ApiRequest request, Throwable error);

		/** The server answered 401: the user is not signed in. */
		void doStuffWithNoLogin(ApiRequest request, String msg);

		/** The server did not answer in time. */
		void doStuffWithResponseErrorTime(ApiRequest request);

		/** The network or the server failed. */
		void doStuffWithResponseErrorWeb(ApiRequest request, Throwable error);
	}

	private static final ApiManager instance = new ApiManager();
	private static final Gson gson = new Gson();
	private static final Map<Class<?>, Type> answerTypes = new HashMap<>();

	static {
		data(LoginRequest.class, LoginData.class);
		data(GetVercodeRequest.class, GetVercodeData.class);
		data(GetAgreementRequest.class, GetAgreementData.class);
		data(QfbRequest.class, QfbData.class);
		data(BindBankCardRequest.class, YLOrderData.class);
		data(LooseWithdrawRequest.class, OrderData.class);
		data(GetAboutRequest.class, GetAboutData.class);
		data(FeedbackDetailsRequest.class, FeedbackDetailsData.class);
		data(WealthRequest.class, WealthData.class);
		data(CheckBankCardRequest.class, CheckBankCardData.class);
		data(HomeIndexRequest.class, HomeIndexData.class);
		data(ReturnResultRequest.class, ReturnResultData.class);
		data(RateRequest.class, RateData.class);
		data(MoneyRequest.class, MoneyData.class);
		data(MessageNotifyDetailRequest.class, MessageNotifydetailData.class);
		data(QuestionRequest.class, QuestionDataReponse.class);
		data(IndexTipsRequest.class, MessageNotifyData.class);
		data(PhoneFeeRequest.class, PhoneFeeData.class);
		data(PhoneRechargeRequest.class, PhoneRechargeData.class);
		data(ShareRequest.class, ShareData.class);
		data(RecommendedDetailRequest.class, RecommendedDetailDataReponse.class);
		data(MyWealthRequest.class, MyWealthPlanDataReponse.class);
		data(AgainJoinWealthRequest.class, MyWealthPlanDataReponse.class);
		data(WealthPlanRequest.class, WealthPlanDataReponse.class);
		data(YLOrderRequest.class, YLOrderData.class);
		data(WealthQueryRequest.class, WealthQueryDataReponse.class);
		list(FeedbackRecordRequest.class, FeedbackRecordData.class);
		list(FiancialTransamentRequest.class, LooseDetailData.class);
		list(BillRequest.class, BillList.class);
		list(MessageNotifyRequest.class, MessageNotifyData.class);
		list(BankSupportLimitRequest.class, BankSupportLimitData.class);
		list(WealthRecordRequest.class, WealthRecordsDataReponse.class);
	}

	private static void data(Class<?> request, Class<?> bean) {
		answerTypes.put(request, TypeToken.getParameterized(DataResponse.class, bean).getType());
	}

	private static void list(Class<?> request, Class<?> bean) {
		answerTypes.put(request, TypeToken.getParameterized(DataArrayResponse.class, bean).getType());
	}

	/**
	 * Sends the request at once.
	 *
	 * @param showDialog a loading dialog covers the screen until the answer comes
	 * @param tag        the volley tag of the request
	 * @param rawAnswer  the caller reads the JSON itself: every answer but 401 goes to
	 *                   doStuffWithResult, whatever its code, with the bare ApiResponse
	 * @param kind       1, 2 or 3 as ApiRequests passes it; nothing in the app tells what it
	 *                   selects, so the request goes out the same way for each (see toUrl)
	 */
	public static void executeTask(Context context, ApiRequest request, ApiCallback callback,
			boolean showDialog, String tag, boolean rawAnswer, int kind) {
		Dialog dialog = null;
		// A dialog needs an activity window.
		if (showDialog && context instanceof Activity) {
			dialog = new LoadingDialog(context);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
		Delivery delivery = new Delivery(request, callback, rawAnswer, dialog);
		HeaderStringRequest httpRequest = new HeaderStringRequest(instance, Request.Method.POST,
				request.toUrl(rawAnswer, kind), delivery, delivery);
		// Every call is an action of its own: a second equal request is sent again, not served
		// from the first one's answer.
		httpRequest.setShouldCache(false);
		RequestManager.addRequest(httpRequest, tag);
	}

	private static class Delivery implements Response.Listener<String>, Response.ErrorListener {
		private final ApiRequest request;
		private final ApiCallback callback;
		private final boolean rawAnswer;
		private final Dialog dialog;

		Delivery(ApiRequest request, ApiCallback callback, boolean rawAnswer, Dialog dialog) {
			this.request = request;
			this.callback = callback;
			this.rawAnswer = rawAnswer;
			this.dialog = dialog;
		}

		@Override
		public void onResponse(String json) {
			closeDialog();
			ApiResponse head;
			ApiResponse response;
			try {
				head = gson.fromJson(json, ApiResponse.class);
				Type type = answerTypes.get(request.getClass());
				response = head.getCode() != 200 || rawAnswer || type == null ? head
						: (ApiResponse) gson.fromJson(json, type);
			} catch (RuntimeException e) {
				callback.doStuffWithResponseErrorData(request, e);
				return;
			}
			if (head.getCode() == 401) {
				callback.doStuffWithNoLogin(request, head.getMsg());
			} else if (head.getCode() == 200 || rawAnswer) {
				callback.doStuffWithResult(request, response, json);
			} else {
				ToastHelper.showMiddleToast(null, head.getMsg());
				callback.doStuffWithResponseError(request, head.getMsg());
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			closeDialog();
			if (error instanceof TimeoutError) {
				callback.doStuffWithResponseErrorTime(request);
			} else if (error instanceof ParseError) {
				callback.doStuffWithResponseErrorData(request, error);
			} else {
				callback.doStuffWithResponseErrorWeb(request, error);
			}
		}

		private void closeDialog() {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
}
