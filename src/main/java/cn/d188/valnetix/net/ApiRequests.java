/*
 * Each public method builds one request bean for a single server action, copies its arguments into
 * the bean, sets a path-style method name, and passes the bean to ApiManager.executeTask. The
 * shared context, the caller's ApiCallback and a tag go along with it. Nothing is returned:
 * results reach the caller only through the callback. Callers first obtain the shared instance
 * through getInstance, which also stores the Context that every later request uses. The boolean
 * and int options passed to executeTask are fixed per method, except where a method forwards the
 * caller's isShowDialog flag.
 */
package cn.d188.valnetix.net;

import android.content.Context;

import cn.d188.valnetix.bean.AddBankCardRequest;
import cn.d188.valnetix.bean.AgainJoinWealthRequest;
import cn.d188.valnetix.bean.BankDeleteRequest;
import cn.d188.valnetix.bean.BankSupportLimitRequest;
import cn.d188.valnetix.bean.BillRequest;
import cn.d188.valnetix.bean.BindBankCardRequest;
import cn.d188.valnetix.bean.CheckBankCardRequest;
import cn.d188.valnetix.bean.CheckMobileRequest;
import cn.d188.valnetix.bean.CheckPayPasswordRequest;
import cn.d188.valnetix.bean.CheckVercodeRequest;
import cn.d188.valnetix.bean.DeletOrderRequest;
import cn.d188.valnetix.bean.ExperienceGoldRequest;
import cn.d188.valnetix.bean.FeedbackDetailsRequest;
import cn.d188.valnetix.bean.FeedbackRecordRequest;
import cn.d188.valnetix.bean.FiancialTransamentRequest;
import cn.d188.valnetix.bean.GetAboutRequest;
import cn.d188.valnetix.bean.GetAgreementRequest;
import cn.d188.valnetix.bean.GetVercodeRequest;
import cn.d188.valnetix.bean.GuaranteeRequest;
import cn.d188.valnetix.bean.HomeIndexRequest;
import cn.d188.valnetix.bean.IndexTipsRequest;
import cn.d188.valnetix.bean.LoginRequest;
import cn.d188.valnetix.bean.LooseWithdrawRequest;
import cn.d188.valnetix.bean.MessageNotifyDetailRequest;
import cn.d188.valnetix.bean.MessageNotifyRequest;
import cn.d188.valnetix.bean.MoneyRequest;
import cn.d188.valnetix.bean.MyWealthRequest;
import cn.d188.valnetix.bean.NickNameRequest;
import cn.d188.valnetix.bean.PageBaseRequest;
import cn.d188.valnetix.bean.PayRequest;
import cn.d188.valnetix.bean.PhoneFeeRequest;
import cn.d188.valnetix.bean.PhoneRechargeRequest;
import cn.d188.valnetix.bean.PutFeedbackRequest;
import cn.d188.valnetix.bean.QfbRequest;
import cn.d188.valnetix.bean.QfbToLooseRequest;
import cn.d188.valnetix.bean.QuestionRequest;
import cn.d188.valnetix.bean.RateRequest;
import cn.d188.valnetix.bean.RealNameRequest;
import cn.d188.valnetix.bean.RechargeRequest;
import cn.d188.valnetix.bean.RecommendedDetailRequest;
import cn.d188.valnetix.bean.RegisterRequest;
import cn.d188.valnetix.bean.ResetWealthRequest;
import cn.d188.valnetix.bean.ReturnResultRequest;
import cn.d188.valnetix.bean.RmemberRequest;
import cn.d188.valnetix.bean.SessionIdRequest;
import cn.d188.valnetix.bean.SetPayPasswordRequest;
import cn.d188.valnetix.bean.ShareRequest;
import cn.d188.valnetix.bean.SmallLoanRequest;
import cn.d188.valnetix.bean.TransferRequest;
import cn.d188.valnetix.bean.UpdatePasswordRequest;
import cn.d188.valnetix.bean.VersionRequest;
import cn.d188.valnetix.bean.WealthPlanRequest;
import cn.d188.valnetix.bean.WealthQueryRequest;
import cn.d188.valnetix.bean.WealthRecordRequest;
import cn.d188.valnetix.bean.WealthRequest;
import cn.d188.valnetix.bean.YLOrderRequest;
import cn.valnetix.UserInfoStore;

public class ApiRequests {
	/**
	 * Static and overwritten by every getInstance call, so all request methods run with the
	 * Context from whichever caller most recently asked for the instance, not the one that first
	 * created it.
	 */
	static Context appContext;
	/**
	 * Created lazily by the first getInstance call and reused after that. Because the field is
	 * public, code that reads it directly before any getInstance call sees null.
	 */
	public static ApiRequests instance = null;

	public static ApiRequests getInstance(Context context) {
		// The assignment comes before the null check, so even when the instance already exists the
		// newest Context replaces the stored one.
		appContext = context;
		if (instance == null) {
			instance = new ApiRequests();
		}
		return instance;
	}

	/**
	 * 获取session请求
	 * 
	 * @param complete
	 */
	public void getSessionRequest(ApiManager.ApiCallback complete) {

		SessionIdRequest request = new SessionIdRequest();
		// The session id is read from the UserInfoStore singleton at call time, so the request
		// carries whatever id is stored at that moment.
		request.setSessionId(UserInfoStore.getInstance().getSessionId());

		request.setMethodName("account/session");
		// The tag is the fixed string "SessionId" rather than one the caller supplies. The fourth
		// executeTask argument is false here, while most methods in this class pass true.
		ApiManager.executeTask(appContext, request, complete, false, "SessionId",
				false, 1);
	}
	/**
	 * 版本更新
	 * @param complete
	 */
	public void getIndexVersionRequest(ApiManager.ApiCallback complete, String objectTag,int ver_code){
		VersionRequest request=new VersionRequest();
		request.setVer_code(ver_code);
		request.setMethodName("version/new");
		// One of six methods that pass true as the sixth executeTask argument. The others are
		// getTransferRequestCon, getBankCreateRequestCon, getBankListRequestCon,
		// getMemberMoneyRequest and getYLVerify_State; every other method passes false.
		ApiManager.executeTask(appContext, request, complete,false,objectTag, true, 1);
	}

	/**
	 * 登录
	 * 
	 * @param complete
	 * @param objectTag
	 * @param mobile
	 * @param password
	 */
	public void getLoginRequestCon(ApiManager.ApiCallback complete, String objectTag,
			String mobile, String password) {

		LoginRequest request = new LoginRequest();
		request.setMobile(mobile);
		request.setPassword(password);
		request.setMethodName("member/login");
		ApiManager.executeTask(appContext, request, complete, true, objectTag,false,1);
	}

	/**
	 * 获取验证码
	 * 
	 * @param complete
	 * @param objectTag
	 * @param mobile
	 * @param type
	 */
	public void getVercodeRequestCon(ApiManager.ApiCallback complete, String objectTag,
			String mobile, int type) {
		GetVercodeRequest request = new GetVercodeRequest();
		request.setMobile(mobile);
		request.setType(type);
		request.setMethodName("site/code");
		// The mobile and type sent here are the same two fields that CheckVercodeRequestCon later
		// sends together with the entered code.
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false,1);
	}

	/**
	 * 获取协议
	 * 
	 * @param complete
	 * @param objectTag
	 * @param type
	 */
	public void getAgreementRequestCon(ApiManager.ApiCallback complete, String objectTag,
			int type) {
		GetAgreementRequest request = new GetAgreementRequest();
		request.setType(type);
		request.setMethodName("site/getagreement");
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false,1);

	}

	/**
	 * 输入验证码
	 * 
	 * @param complete
	 * @param objectTag
	 * @param mobi
	 * @param code
	 * @param type
	 */
	public void CheckVercodeRequestCon(ApiManager.ApiCallback complete, String objectTag,
			String mobi, String code, int type) {
		// The parameters arrive as mobile, code, type, but the int type sits between two Strings
		// in the setters. Swapping the mobi and code arguments still compiles, so check the order
		// at call sites.
		CheckVercodeRequest request = new CheckVercodeRequest();
		request.setMobile(mobi);
		request.setType(type);
		request.setCode(code);
		request.setMethodName("site/verifycode");

		ApiManager.executeTask(appContext, request, complete, true, objectTag, false,1);

	}

	/**
	 * 获取修改密码的请求
	 * 
	 * @param complete
	 * @param objectTag
	 * @param type
	 * @param mobi
	 * @param password
	 * @param code
	 */
	public void getUpdatPassWordRequestCon(ApiManager.ApiCallback complete,
			String objectTag, int type, String mobi, String password,
			String code) {
		// Uses the same request class as ResetPassWordRequestCon. This method also sets type and
		// posts to member/updatepwd; the reset leaves type unset and posts to
		// member/resetpassword.
		UpdatePasswordRequest request = new UpdatePasswordRequest();
		request.setCode(code);
		request.setMobile(mobi);
		request.setType(type);
		request.setPassword(password);
		request.setMethodName("member/updatepwd");
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false,1);
	}

	/**
	 * 重置密码的请求
	 * 
	 * @param complete
	 * @param objectTag
	 * @param mobi
	 * @param password
	 * @param code
	 */
	public void ResetPassWordRequestCon(ApiManager.ApiCallback complete,
			String objectTag, String mobi, String password, String code) {

		// Type is never set here, so the request carries whatever default UpdatePasswordRequest
		// gives that field.
		UpdatePasswordRequest request = new UpdatePasswordRequest();
		request.setCode(code);
		request.setMobile(mobi);
		request.setPassword(password);
		request.setMethodName("member/resetpassword");
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false,1);

	}

	/**
	 * 设置支付密码
	 * 
	 * @param complete
	 * @param objectTag
	 * @param zf_pwd
	 */
	public void getSetPayPassWordRequestCon(ApiManager.ApiCallback complete,
			String objectTag, String zf_pwd) {
		SetPayPasswordRequest request = new SetPayPasswordRequest();
		// The payment password is passed on exactly as given; no length or format check happens in
		// this method.
		request.setZf_pwd(zf_pwd);
		request.setMethodName("member/setzfpwd");
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false,1);
	}
	/**
	 * 校验六位支付密码
	 * @param complete
	 * @param objectTag
	 * @param password
	 */
	public void CheckPayPwdRequestCon(ApiManager.ApiCallback complete,
			String objectTag, String password) {
		CheckPayPasswordRequest request=new CheckPayPasswordRequest();
		request.setPassword(password);
		request.setMethodName("member/verify_pwd");
		// Passes 2 as the last executeTask argument, as the feedback, about, question, phone and
		// share methods do. getRechargeRequestCon passes 3, and all others pass 1.
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false,2);
	}

	/**
	 * 注册
	 * 
	 * @param complete
	 * @param objectTag
	 * @param mobile
	 * @param password
	 * @param code
	 * @param r_mobile
	 *            推荐人手机号码
	 */
	public void getRegisterRequestCon(ApiManager.ApiCallback complete, String objectTag,
			String mobile, String password, String code, String r_mobile) {
		RegisterRequest request = new RegisterRequest();
		request.setMobile(mobile);
		request.setPassword(password);
		request.setCode(code);
		// The referrer mobile is forwarded unchanged, including when the caller passes an empty
		// string or null.
		request.setR_mobile(r_mobile);
		request.setMethodName("member/register");
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false,1);

	}

	/**
	 * 
	 * @param complete
	 * @param objectTag
	 * @param sn
	 * @param payType
	 * @param pwd
	 * @param mType
	 *            会员级别：用于没有开通会员的用户
	 */
	public void getPayRequestCon(ApiManager.ApiCallback complete, String objectTag,
			String sn, String payType, String pwd, String mType) {
		PayRequest request = new PayRequest();
		request.setSn(sn);
		request.setPayType(payType);
		// The password is attached only when payType is exactly "3". For payType "1" the pwd
		// argument is ignored. Calling equals on the literal also means a null payType simply
		// skips the password instead of throwing.
		if ("3".equals(payType))
			request.setPwd(pwd);
		request.setmType(mType);
		// The order type is fixed to "1" for every payment made through this method, whatever the
		// caller passes.
		request.setOrderType("1");
		request.setMethodName("order/paymentorder");
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false,1);
	}

	/**
	 * 充值
	 * 
	 * @param complete
	 * @param objectTag
	 * @param money
	 * @param type
	 * @param pay_type
	 */
	public void getRechargeRequestCon(ApiManager.ApiCallback complete, String objectTag,
			float money, int type, int pay_type) {
		RechargeRequest request = new RechargeRequest();
		request.setMoney(money);
		request.setPay_type(pay_type);
		request.setType(type);
		request.setMethodName("money/recharge");
		// The only method that passes 3 as the last executeTask argument. The amount is taken as a
		// float and passed straight to the bean.
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false,3);
	}

	/**
	 * 设置昵称
	 * 
	 * @param complete
	 * @param nickname
	 */
	public void setNickNameRequestCon(ApiManager.ApiCallback complete, String objectTag,
			String nickname) {
		NickNameRequest request = new NickNameRequest();
		request.setNickname(nickname);
		request.setMethodName("member/updatenick");
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false,1);
	}

	/**
	 * 
	 * @param complete
	 * @param objectTag
	 * @param r_mobile
	 */
	public void setRemmberRequestCon(ApiManager.ApiCallback complete, String objectTag,
			String r_mobile) {
		RmemberRequest request = new RmemberRequest();
		// Sends the same r_mobile field that registration uses, but to member/updatereferrer, so a
		// referrer can be set after the account exists.
		request.setR_mobile(r_mobile);
		request.setMethodName("member/updatereferrer");
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false,1);
	}

	/**
	 * 
	 * @param complete
	 * @param objectTag
	 * @param isShowDialog
	 */
	public void getQfbCon(ApiManager.ApiCallback complete, String objectTag,
			boolean isShowDialog) {
		// Carries no fields beyond the method name. Whether the fourth executeTask argument is
		// true depends entirely on the caller's isShowDialog.
		QfbRequest request = new QfbRequest();
		request.setMethodName("member/profit");
		ApiManager.executeTask(appContext, request, complete, isShowDialog, objectTag, false,1);
	}

	/**
	 * 绑定身份证
	 * 
	 * @param complete
	 * @param objectTag
	 * @param realname
	 *            名字
	 * @param idcard
	 *            身份证号
	 */
	public void setRealNameRequestCon(ApiManager.ApiCallback complete, String objectTag,
			String realname, String idcard) {
		RealNameRequest request = new RealNameRequest();
		request.setRealname(realname);
		request.setIdcard(idcard);
		request.setMethodName("member/authname");
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false,1);
	}

	/**
	 * 转账
	 * 
	 * @param complete
	 * @param objectTag
	 * @param mobi
	 *            手机号码
	 * @param money
	 *            金额
	 * @param type
	 *            1为理财钱包，2为金额钱包
	 * @param password
	 */
	public void getTransferRequestCon(ApiManager.ApiCallback complete, String objectTag,
			String mobi, float money, int type, String password) {
		TransferRequest request = new TransferRequest();
		request.setMobile(mobi);
		request.setMoney(money);
		request.setType(type);
		// The password parameter goes into the zf_pwd field, matching the payment-password field
		// name used by the withdraw and bank delete requests.
		request.setZf_pwd(password);
		request.setMethodName("money/transfer");
		// Unlike most money operations here, the transfer passes true as the sixth executeTask
		// argument.
		ApiManager.executeTask(appContext, request, complete, true, objectTag, true,1);
	}

	/**
	 * 提交卡片信息
	 * 
	 * @param complete
	 * @param objectTag
	 * @param no
	 *            卡号
	 * @param mobile
	 *            手机号
	 * @param username
	 *            用户姓名
	 * @param name
	 *            银行名称
	 * @param card_name
	 *            卡的名字："储蓄卡"
	 * @param bank_code
	 *            银行code
	 * @param org_code
	 *            机构code
	 * @param valid_date
	 *            有效期
	 * @param card_type
	 *            银行卡类型
	 */
	public void getBankCreateRequestCon(ApiManager.ApiCallback complete,
			String objectTag, String username, String no, String mobile,
			String name, String org_code, String bank_code, String card_name,
			String valid_date, int card_type,String code) {
		// Eight String parameters sit next to each other, in the order username, no, mobile, name,
		// org_code, bank_code, card_name, valid_date, which differs from the Javadoc listing. A
		// swapped pair still compiles, so match call sites against this signature. The
		// verification code comes last, after card_type.
		AddBankCardRequest request = new AddBankCardRequest();
		request.setUsername(username);
		request.setNo(no);
		request.setMobile(mobile);
		request.setName(name);
		request.setOrg_code(org_code);
		request.setBank_code(bank_code);
		request.setCard_name(card_name);
		request.setValid_date(valid_date);
		request.setCard_type(card_type);
		request.setCode(code);
		request.setMethodName("bank/create");
		ApiManager.executeTask(appContext, request, complete, true, objectTag, true,1);
	}

	/**
	 *  绑定银行卡
	 * @param complete
	 * @param objectTag
	 * @param no
	 * @param mobile
	 * @param name
	 * @param id_card
	 */
	public void BindBankCardRequestCon(ApiManager.ApiCallback complete,String objectTag,String no,
			String mobile,String name,String id_card){
		// Posts to the same bank/create path as getBankCreateRequestCon, but with a different bean
		// that carries only no, mobile, name and id_card, and with false as the sixth executeTask
		// argument.
		BindBankCardRequest request=new BindBankCardRequest();
		request.setNo(no);
		request.setMobile(mobile);
		request.setName(name);
		request.setId_card(id_card);
		request.setMethodName("bank/create");
		ApiManager.executeTask(appContext, request, complete,true, objectTag,false,1);
	}
	/**
	 * 删除银行卡
	 * 
	 * @param complete
	 * @param objectTag
	 * @param id
	 * @param zf_pwd
	 */
	public void getBankDeleteRequestCon(ApiManager.ApiCallback complete,
			String objectTag, int id, String zf_pwd) {
		BankDeleteRequest request = new BankDeleteRequest();
		// The card is identified by its int id; the payment password travels with the delete
		// request.
		request.setId(id);
		request.setZf_pwd(zf_pwd);
		request.setMethodName("bank/delete");
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false,1);
	}

	/**
	 * 提现
	 * 
	 * @param complete
	 * @param objectTag
	 * @param bank_id
	 * @param money
	 * @param zf_pwd
	 * @param r_type
	 */
	public void getLooseWithdrawCon(ApiManager.ApiCallback complete,
			String objectTag, String bank_id, float money, String zf_pwd,
			int r_type) {
		LooseWithdrawRequest request = new LooseWithdrawRequest();
		request.setBank_id(bank_id);
		request.setMoney(money);
		// r_type goes into the bean's type field. This overload never sets withdraw_type, so that
		// field keeps the bean's default.
		request.setType(r_type);
		request.setZf_pwd(zf_pwd);
		request.setMethodName("money/withdrawals");
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false,1);
	}

	/**
	 * 提现, by the roll-out way (common or fast) that the wealth account screen offers
	 */
	public void getLooseWithdrawCon(ApiManager.ApiCallback complete,
			String objectTag, String bank_id, float money, String zf_pwd,
			int r_type, int withdraw_type) {
		// Identical to the six-argument overload except that withdraw_type is also set. Java picks
		// this version only when the extra int is supplied.
		LooseWithdrawRequest request = new LooseWithdrawRequest();
		request.setBank_id(bank_id);
		request.setMoney(money);
		request.setType(r_type);
		request.setZf_pwd(zf_pwd);
		request.setWithdraw_type(withdraw_type);
		request.setMethodName("money/withdrawals");
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false,1);
	}

	/**
	 * 
	 * @param complete
	 * @param objectTag
	 * @param money
	 * @param zf_pwd
	 */
	public void setQfbToLooseCon(ApiManager.ApiCallback complete,
			String objectTag, float money, String zf_pwd) {
		// Sends only the amount and the payment password, with the amount as a float.
		QfbToLooseRequest request = new QfbToLooseRequest();
		request.setMoney(money);
		request.setZf_pwd(zf_pwd);
	
		request.setMethodName("money/qfbtomoney");
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false,1);
	}

	/**
	 * 获取银行卡列表
	 * 
	 * @param complete
	 * @param objectTag
	 */
	public void getBankListRequestCon(ApiManager.ApiCallback complete,
			String objectTag) {
		// Uses the base ApiRequest with nothing but the method name, because listing bank cards
		// needs no parameters.
		ApiRequest request = new ApiRequest();

		request.setMethodName("bank/list");
		ApiManager.executeTask(appContext, request, complete, true, objectTag, true,1);
	}

	/**
	 * 关于我们
	 * 
	 * @param complete
	 * @param objectTag
	 */
	public void getAboutRequestCon(ApiManager.ApiCallback complete,
			String objectTag) {
		GetAboutRequest request = new GetAboutRequest();
		request.setMethodName("qfb/about");
		// No dialog flag and a last argument of 2. The same combination appears in
		// putFeedbackRequestCon and getShare.
		ApiManager.executeTask(appContext, request, complete, false, objectTag, false,2);
	}

	/**
	 * 提交意见反馈
	 * 
	 * @param complete
	 * @param objectTag
	 * @param content
	 */
	public void putFeedbackRequestCon(ApiManager.ApiCallback complete,
			String objectTag, String content) {
		PutFeedbackRequest request = new PutFeedbackRequest();
		request.setContent(content);
		request.setMethodName("feedback/commit");
		ApiManager.executeTask(appContext, request, complete, false, objectTag, false,2);
	}

	/**
	 * 获取意见反馈记录
	 * 
	 * @param complete
	 * @param objectTag
	 * @param limit
	 * @param page
	 */
	public void getFeedbackRecord(ApiManager.ApiCallback complete,
			String objectTag, int limit, int page) {
		FeedbackRecordRequest request = new FeedbackRecordRequest();
		// Limit and page are forwarded unchanged; this method does not check them for zero or
		// negative values.
		request.setLimit(limit);
		request.setPage(page);
		request.setMethodName("feedback/list");
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false,2);
	}

	/**
	 * 获取反馈详情
	 * 
	 * @param complete
	 * @param objectTag
	 * @param id
	 */
	public void getFeedbackDetails(ApiManager.ApiCallback complete,
			String objectTag, int id) {
		FeedbackDetailsRequest request = new FeedbackDetailsRequest();
		request.setId(id);
		request.setMethodName("feedback/content");
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false,2);
	}

	/**
	 * 
	 * @param complete
	 * @param objectTag
	 * @param limit
	 * @param page
	 */
	public void getMoneyInfo(ApiManager.ApiCallback complete,
			String objectTag, int limit, int page) {
		// Uses the generic paging bean directly, since this call needs only limit and page.
		PageBaseRequest request = new PageBaseRequest();
		request.setLimit(limit);
		request.setPage(page);
		request.setMethodName("money/moneyinfo");
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false,1);
	}

	/**
	 * 
	 * @param complete
	 * @param objectTag
	 * @param type
	 * @param from
	 * @param limit
	 * @param page
	 * @param money_type
	 * @param isShowDialog
	 */
	public void getFinancialTransactions(ApiManager.ApiCallback complete,
			String objectTag, int type, int from, int limit, int page,
			int money_type, boolean isShowDialog) {
		// Five int parameters (type, from, limit, page, money_type) run in a row, so a swapped
		// pair still compiles. The setters map each one by name.
		FiancialTransamentRequest request = new FiancialTransamentRequest();
		request.setLimit(limit);
		request.setPage(page);
		request.setFrom(from);
		request.setType(type);
		request.setMoney_type(money_type);
		// This method name uses a hyphen, while every other method name here uses a slash between
		// two segments.
		request.setMethodName("money-logs");
		ApiManager.executeTask(appContext, request, complete, isShowDialog, objectTag, false,1);
	}

	/**
	 * 金额钱包担保
	 * 
	 * @param complete
	 * @param objectTag
	 * @param mobile
	 * @param money
	 * @param code
	 * @param comment
	 */
	public void setGuaranteeCon(ApiManager.ApiCallback complete,
			String objectTag, String mobile, Float money, String code,
			String comment) {
		// Takes the same parameters as setSmallLoanCon and fills the same four fields. Only the
		// bean class and the method name differ. The money parameter is a boxed Float.
		GuaranteeRequest request = new GuaranteeRequest();
		request.setMobile(mobile);
		request.setCode(code);
		request.setMoney(money);
		request.setComment(comment);
		request.setMethodName("qfb/assurancecreate");
		ApiManager
		.executeTask(appContext, request, complete, true, objectTag, false,1);
	}

	/**
	 * 金额钱包小额借贷担保
	 * 
	 * @param complete
	 * @param objectTag
	 * @param mobile
	 * @param money
	 * @param code
	 * @param comment
	 */
	public void setSmallLoanCon(ApiManager.ApiCallback complete,
			String objectTag, String mobile, Float money, String code,
			String comment) {
		// Differs from setGuaranteeCon only in the bean class and the qfb/loancreate path.
		SmallLoanRequest request = new SmallLoanRequest();
		request.setMobile(mobile);
		request.setCode(code);
		request.setMoney(money);
		request.setComment(comment);
		request.setMethodName("qfb/loancreate");
		ApiManager
		.executeTask(appContext, request, complete, true, objectTag, false,1);
	}

	/**
	 * 获得我的金额钱包信息
	 * 
	 * @param complete
	 * @param objectTag
	 */
	public void getMyMoney(ApiManager.ApiCallback complete,
			String objectTag, boolean isShowDialog) {
		// A WealthRequest is reused with the money/mymoney path. The caller's isShowDialog becomes
		// the fourth executeTask argument.
		WealthRequest request = new WealthRequest();
		request.setMethodName("money/mymoney");
		ApiManager.executeTask(appContext, request, complete, isShowDialog,
				objectTag, false, 1);
	}

	/**
	 * 查询银行卡信息
	 * 
	 * @param complete
	 * @param objectTag
	 */
	public void getCheckBankCardRequest(ApiManager.ApiCallback complete,
			String objectTag, String card) {
		CheckBankCardRequest request = new CheckBankCardRequest();
		// The card number is sent as a String, so values keep any leading zeros.
		request.setCard(card);
		request.setMethodName("bankcardinfo/getinfo");
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false, 1);
	}

	/**
	 * 获取首页图片信息
	 * 
	 * @param complete
	 * @param objectTag
	 */
	public void getHomeRequest(ApiManager.ApiCallback complete, String objectTag) {
		HomeIndexRequest request = new HomeIndexRequest();
		request.setMethodName("index/icon");
		// Sends no parameters and passes false as the fourth executeTask argument.
		ApiManager.executeTask(appContext, request, complete, false, objectTag, false, 1);
	}

	/**
	 * 查询会员姓名
	 * 
	 * @param complete
	 * @param objectTag
	 */
	public void getNameByPhoneRequestCon(ApiManager.ApiCallback complete,
			String objectTag, String mobile) {
		CheckMobileRequest request = new CheckMobileRequest();
		// The mobile alone is sent to member/isphone; the member's name comes back through the
		// callback.
		request.setMobile(mobile);
		request.setMethodName("member/isphone");
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false, 1);
	}

	/**
	 * 查询支付结果
	 * 
	 * @param complete
	 * @param objectTag
	 */
	public void getReturnResultRequest(ApiManager.ApiCallback complete,int type,int order_id,
			String objectTag ) {
		// The tag comes last here, after the two ints, instead of second as in most methods of
		// this class.
		ReturnResultRequest request = new ReturnResultRequest();
		request.setType(type);
		request.setOrder_id(order_id);
		request.setMethodName("qfb/returnresult");
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false, 1);
	}

	/**
	 * 查询手续费率
	 * 
	 * @param complete
	 * @param objectTag
	 */
	public void getRateRequest(ApiManager.ApiCallback complete, int type ,String objectTag) {
		// The tag is the last parameter, after type.
		RateRequest request = new RateRequest();
		request.setType(type);
		request.setMethodName("withdrawals/index");
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false, 1);
	}

	/**
	 * 查询账单
	 * 
	 * @param complete
	 * @param objectTag
	 */
	public void getBillRequest(ApiManager.ApiCallback complete, String objectTag,
			int limit, int page) {
		BillRequest request = new BillRequest();
		request.setLimit(limit);
		request.setPage(page);
		request.setMethodName("qfb/list");
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false, 1);
	}

	/**
	 * 转换
	 * 
	 * @param complete
	 *            ,objectTag
	 */
	public void getMoneyRequest(ApiManager.ApiCallback complete, String money,
			String objectTag) {
		// The amount is a String and directly precedes objectTag, so swapping the two compiles
		// without error. setQfbToLooseCon, by contrast, takes money as a float.
		MoneyRequest request = new MoneyRequest();
		request.setMoney(money);
		request.setMethodName("money/moneytoqfb");
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false,1);
	}

	/**
	 * 查询会员金额
	 * 
	 * @param complete
	 * @param objectTag
	 */
	public void getMemberMoneyRequest(ApiManager.ApiCallback complete,
			String objectTag) {
		// A plain ApiRequest with only a method name, passing false for the fourth executeTask
		// argument and true for the sixth.
		ApiRequest request = new ApiRequest();
		request.setMethodName("member/money");
		ApiManager.executeTask(appContext, request, complete, false,
				objectTag, true, 1);
	}

	/**
	 * 消息通知列表
	 * 
	 * @param complete
	 * @param objectTag
	 * @param limit
	 * @param page
	 * @param isShowDialog
	 */
	public void getMessageNotifyList(ApiManager.ApiCallback complete,
			String objectTag, int limit, int page, boolean isShowDialog) {
		MessageNotifyRequest request = new MessageNotifyRequest();
		request.setLimit(limit);
		request.setPage(page);
		request.setMethodName("message/list");
		// The fourth executeTask argument follows the caller's isShowDialog, so the list can be
		// refreshed with or without it.
		ApiManager.executeTask(appContext, request, complete, isShowDialog,
				objectTag, false,1);
	}

	/**
	 * 消息通知详情
	 * 
	 * @param complete
	 * @param objectTag
	 * @param id
	 */
	public void getMessageNotifyDetail(ApiManager.ApiCallback complete,
			String objectTag, int id) {
		MessageNotifyDetailRequest request = new MessageNotifyDetailRequest();
		// The id is the only field sent; it selects which message's content the server returns.
		request.setId(id);
		request.setMethodName("message/content");
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false,1);
	}

	/**
	 * 获取问题列表
	 * 
	 * @param complete
	 * @param objectTag
	 * @param type
	 *            1为理财钱包，2为金额钱包
	 */
	public void getQuestion(ApiManager.ApiCallback complete, String objectTag,
			int type) {
		QuestionRequest request = new QuestionRequest();
		// Type is forwarded unchanged; this method does not enforce the 1 or 2 values given in the
		// Javadoc.
		request.setType(type);
		request.setMethodName("money/question");
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false,2);
	}

	/**
	 * 获取首页tips
	 */
	public void getIndexTipsRequest(ApiManager.ApiCallback complete, String objectTag) {
		IndexTipsRequest request = new IndexTipsRequest();
		// Only the method name is set; the fourth executeTask argument is false.
		request.setMethodName("index/tips");
		ApiManager.executeTask(appContext, request, complete, false, objectTag,
				false, 1);
	}

	/**
	 * 手机充值和流量充值
	 * 
	 * @param complete
	 * @param objectTag
	 * @param type
	 *            1为话费，2为流量
	 * @param mobile
	 */
	public void getPhoneFee(ApiManager.ApiCallback complete, String objectTag,
			int type, String mobile) {
		PhoneFeeRequest request = new PhoneFeeRequest();
		request.setType(type);
		// Both type and mobile are sent, so the list the server returns can depend on the number
		// as well as the kind of top-up.
		request.setMobile(mobile);
		request.setMethodName("mobile/list");
		ApiManager.executeTask(appContext, request, complete, true, objectTag,
				false, 2);
	}

	/**
	 * 
	 * @param complete
	 * @param objectTag
	 * @param type
	 * @param tid
	 * @param mobile
	 * @param zfPwd
	 */
	public void getPhoneRecharge(ApiManager.ApiCallback complete,
			String objectTag, int type, int tid, String mobile, String zfPwd) {
		// tid is the item chosen for the top-up. zfPwd goes into the zf_pwd field, and the last
		// executeTask argument is 2.
		PhoneRechargeRequest request = new PhoneRechargeRequest();
		request.setType(type);
		request.setTid(tid);
		request.setMobile(mobile);
		request.setZf_pwd(zfPwd);
		request.setMethodName("mobile/charge");
		ApiManager.executeTask(appContext, request, complete, true, objectTag,
				false, 2);

	}

	/**
	 * 
	 * @param complete
	 * @param objectTag
	 * @param type
	 */
	public void getShare(ApiManager.ApiCallback complete, String objectTag,
			int type) {

		// Only type is sent; the fourth executeTask argument is false and the last is 2.
		ShareRequest request = new ShareRequest();
		request.setType(type);
		request.setMethodName("qfb/share");
		ApiManager.executeTask(appContext, request, complete, false, objectTag,
				false, 2);

	}

	/**
	 * 获取体验金列表
	 * 
	 * @param complete
	 * @param objectTag
	 * @param type
	 * @param page
	 * @param limit
	 */
	public void getExperienceGold(ApiManager.ApiCallback complete, String objectTag,
			int type, int limit, int page) {
		// The parameters run limit then page, although the Javadoc lists page first. The setters
		// follow the parameter names.
		ExperienceGoldRequest request = new ExperienceGoldRequest();
		request.setType(type);
		request.setLimit(limit);
		request.setPage(page);
		request.setMethodName("experience/money");
		ApiManager.executeTask(appContext, request, complete, false, objectTag,
				false, 1);

	}

	public void getBankSupportLimit(ApiManager.ApiCallback complete, String objectTag,
			int limit, int page) {
		// Plain paging with limit and page. The fourth executeTask argument is true.
		BankSupportLimitRequest request = new BankSupportLimitRequest();
		request.setLimit(limit);
		request.setPage(page);
		request.setMethodName("bank/support");
		ApiManager.executeTask(appContext, request, complete, true, objectTag,false, 1);
	}

	public void getWealthRecord(ApiManager.ApiCallback complete, String objectTag,
			int limit, int page, int id) {
		// Has the same argument shape as getWealthRecommend, and the ids are passed in the same
		// order. Only the bean class and the wealth/record path differ.
		WealthRecordRequest request = new WealthRecordRequest();
		request.setLimit(limit);
		request.setPage(page);
		request.setId(id);
		request.setMethodName("wealth/record");
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false, 1);
	}

	public void getWealthRecommend(ApiManager.ApiCallback complete, String objectTag,
			int limit, int page, int id) {
		// Same fields as getWealthRecord, sent to wealth/recommend through
		// RecommendedDetailRequest.
		RecommendedDetailRequest request = new RecommendedDetailRequest();
		request.setLimit(limit);
		request.setPage(page);
		request.setId(id);
		request.setMethodName("wealth/recommend");
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false, 1);
	}

	/**
	 * 我的理财
	 * 
	 * @param complete
	 * @param objectTag
	 * @param id
	 *            理财计划ＩＤ
	 */
	public void getMyWealth(ApiManager.ApiCallback complete, String objectTag, int id) {
		MyWealthRequest request = new MyWealthRequest();
		// The plan id is the only field. getMyWealthAgain posts to this same wealth/my path with
		// an extra type field.
		request.setId(id);
		request.setMethodName("wealth/my");
		ApiManager.executeTask(appContext, request, complete, true, objectTag,false, 1);
	}

	/**
	 * 重置理财
	 * 
	 * @param complete
	 * @param objectTag
	 * @param id
	 *            理财计划ＩＤ
	 */
	public void getResetWealth(ApiManager.ApiCallback complete, String objectTag,
			int id) {
		ResetWealthRequest request = new ResetWealthRequest();
		// Only the plan id is sent, to wealth/reset.
		request.setId(id);
		request.setMethodName("wealth/reset");
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false, 1);
	}

	/**
	 * 再次购买
	 * 
	 * @param complete
	 * @param objectTag
	 * @param id
	 *            理财记录表ID
	 * @param type
	 *            1 理财再次购买，2开新的理财
	 */
	public void getMyWealthAgain(ApiManager.ApiCallback complete, String objectTag,
			int type, int id) {
		// Shares the wealth/my path with getMyWealth, but this bean also carries type. The
		// parameters arrive as type then id.
		AgainJoinWealthRequest request = new AgainJoinWealthRequest();
		request.setType(type);
		request.setId(id);
		request.setMethodName("wealth/my");
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false, 1);
	}

	public void getWealthPlan(ApiManager.ApiCallback complete, String objectTag,
			int id) {
		// The method name and the id are both set before executeTask; only the id varies between
		// calls.
		WealthPlanRequest request = new WealthPlanRequest();
		request.setMethodName("wealth/project");
		request.setId(id);
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false, 1);
	}

	/**
	 * 删除理财订单
	 * 
	 * @param complete
	 * @param objectTag
	 * @param id
	 */
	public void deletWealthPlanOrder(ApiManager.ApiCallback complete, String objectTag,
			int id) {
		DeletOrderRequest request = new DeletOrderRequest();
		request.setMethodName("wealth/cancel");
		// The id parameter fills the bean's order_id field, not an id field.
		request.setOrder_id(id);
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false, 1);
	}

	public void getYLOrder(ApiManager.ApiCallback complete, int id, String money, int type,
			String zfPwd, String objectTag, int config_id) {
		// The money is a String, and the tag is the fifth parameter rather than the second.
		YLOrderRequest request = new YLOrderRequest();
		request.setId(id);
		request.setZf_pwd(zfPwd);
		request.setMoney(money);
		request.setType(type);
		// config_id is set only when type is 3. For type 1, the config_id argument is ignored and
		// the bean keeps its default.
		if( type ==3)
			request.setConfig_id(config_id);
		request.setMethodName("money/yiorder");
		ApiManager.executeTask(appContext, request, complete, true, objectTag, false, 1);
	}
	public void getWealthPlanQueryResult(ApiManager.ApiCallback complete, String objectTag,
			int id) {
		WealthQueryRequest request = new WealthQueryRequest();
		// Posts the plan id to wealth/query, following the same pattern as getWealthPlan.
		request.setMethodName("wealth/query");
		request.setId(id);
		ApiManager.executeTask(appContext, request, complete, true, objectTag,false, 1);
	}
	public void getYLVerify_State(ApiManager.ApiCallback complete,
			String objectTag) {
		// Another parameterless ApiRequest. It passes false for the fourth executeTask argument
		// and true for the sixth, the same as getMemberMoneyRequest.
		ApiRequest request = new ApiRequest();

		request.setMethodName("member/ylverify");
		ApiManager.executeTask(appContext, request, complete, false, objectTag, true,1);
	}
}
