/*
 * Drives a home wallet screen. It first shows cached home data, then requests fresh data, and
 * fills a feature grid, an ad banner, a balance label and an event tile from whichever copy
 * arrives. Taps on grid items, banners and the event tile map an integer type onto an activity
 * Intent, and some targets are gated by a verification flag that opens an authorization dialog
 * instead. Helper listener classes get this fragment and call back into its package-private
 * methods. Launched activities report back through onActivityResult, keyed by request code, to
 * refresh the balance, avatar or event state or to resume a deferred action.
 */
package cn.d188.valnetix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnetix.MyApp;
import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.valnetix.activity.ApplyCardActivity;
import cn.valnetix.activity.BillActivity;
import cn.valnetix.activity.BonusActivity;
import cn.valnetix.activity.CreditRepaymentActivity;
import cn.valnetix.activity.FundActivity;
import cn.valnetix.activity.GuaranteeActivity;
import cn.valnetix.activity.LifePayActivity;
import cn.valnetix.activity.LooseChangeActivity;
import cn.valnetix.activity.MallWebViewActivity;
import cn.valnetix.activity.MyServiceActivity;
import cn.valnetix.activity.MyWealthPlanActivity;
import cn.valnetix.activity.PaymentAcitivity;
import cn.valnetix.activity.PhoneRechargeActivity;
import cn.valnetix.activity.PhotonPaymentActivity;
import cn.valnetix.activity.QianFuBaoActivity;
import cn.valnetix.activity.QuestionActivity;
import cn.valnetix.activity.SmallLoanActivity;
import cn.valnetix.activity.TokenWebViewActivity;
import cn.valnetix.activity.TrafficTicketActivity;
import cn.valnetix.activity.TransferActivity;
import cn.valnetix.activity.WealthPlanActivity;
import cn.valnetix.activity.WithCapitalActivity;
import cn.valnetix.activity.YinhuaFinancialActivity;
import cn.valnetix.activity.YongBeiActivity;
import cn.valnetix.adapter.IndexGridAdapter;
import cn.d188.valnetix.bean.AdInfo;
import cn.d188.valnetix.bean.HomeIndexData;
import cn.d188.valnetix.bean.HomeIndexRequest;
import cn.d188.valnetix.bean.IndexInfo;
import cn.d188.valnetix.bean.ShareData;
import cn.d188.valnetix.bean.ShareRequest;
import cn.d188.valnetix.cache.CacheConfig;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataResponse;
import cn.d188.valnetix.util.AppInitializer;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.HomeIndexCache;
import cn.d188.valnetix.util.ScreenUtils;
import cn.d188.valnetix.util.StringUtils;
import cn.d188.valnetix.util.ToastHelper;
import cn.d188.valnetix.widget.ConfirmDialog;
import cn.d188.valnetix.widget.GelleryPicView;
import cn.d188.valnetix.widget.ListGridView;
import cn.d188.valnetix.widget.RoundImageView;
import cn.d188.valnetix.widget.ShareDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class WalletFragment extends BaseFragment implements OnClickListener {
	private static final String TAG = WalletFragment.class.getSimpleName();

	private RoundImageView avatarView;
	private TextView titleView, payView, lightPayView, looseChangeView,
			looseMoneyView;
	private ImageView shareView;

	private IndexGridAdapter adapter;
	private ListGridView gridView;
	private GelleryPicView galleryPicView;
	private List<AdInfo> adList = new ArrayList<>();
	private int adIndex = -1;
	/**
	 * Set by setupBanner so the banner keeps the background drawable's aspect ratio at full screen
	 * width.
	 */
	private int bannerHeight;

	private View middleLayout;
	private LinearLayout myLayout, itemLayout;
	private ImageView itemBgView;
	private DisplayImageOptions imageOptions;

	ConfirmDialog authDialog;
	ShareDialog shareDialog;

	private HomeIndexData indexData;

	/**
	 * Balance string from the latest home data or from a request-7 result. startIndexActivity
	 * forwards it as the "qfb_money" extra.
	 */
	private String qfbMoney;
	/**
	 * Reused only by the QianFuBaoActivity and QuestionActivity branches of handleIndexClick;
	 * startIndexActivity uses its own local Intent.
	 */
	private Intent intent;
	
	/**
	 * Grid item that handleIndexClick runs again when a request-code-1 result comes back with
	 * RESULT_OK.
	 */
	IndexInfo pendingInfo;

	/**
	 * Lets the host activity receive the first type-0 IndexInfo, from both the cached and the
	 * network home data.
	 */
	public interface DataCallback {
		public void dataCallBack(IndexInfo info);
	}

	private DataCallback callback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement DataCallback; otherwise this cast throws
		// ClassCastException when the fragment attaches.
		callback = (DataCallback) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_wallet, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		imageOptions = AppInitializer
				.getOptions(R.drawable.icon_index_event_loading);
		// Views must be bound before showTitle and bindClickListeners touch them, so this call
		// comes first.
		initViews();
		showTitle();
		bindClickListeners();

		// 首次加载,先读缓存数据
		loadCachedHome();
		loadHomeData();
	}

	private void loadHomeData() {
		// Runs asynchronously. The reply arrives as a HomeIndexRequest in doStuffWithResult, or in
		// one of the error hooks, which fall back to the cache.
		ApiRequests.getInstance(getActivity()).getHomeRequest(this, TAG);
	}

	private void showTitle() {
		SpannableString spanText = new SpannableString(
				getString(R.string.main_title));
		// The first two characters are drawn at 20dp and characters 2 through 8 at 10dp. The title
		// string needs at least nine characters, or setSpan throws IndexOutOfBoundsException.
		spanText.setSpan(new AbsoluteSizeSpan(AppUtils.dip2px(getActivity(),
				20)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanText.setSpan(new AbsoluteSizeSpan(AppUtils.dip2px(getActivity(),
				10)), 2, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleView.setText(spanText);
	}

	private void initViews() {
		titleView = (TextView) getView().findViewById(R.id.tv_title_middle);
		avatarView = (RoundImageView) getView().findViewById(
				R.id.iv_me_image_icon);
		looseChangeView = (TextView) getView()
				.findViewById(R.id.tv_loose_change);
		looseMoneyView = (TextView) getView().findViewById(R.id.tv_loose_money);
		shareView = (ImageView) getView().findViewById(R.id.iv_share);

		payView = (TextView) getView().findViewById(R.id.tv_pay);
		lightPayView = (TextView) getView().findViewById(R.id.tv_light_pay);
		gridView =  (ListGridView) getView().findViewById(R.id.main_gridview);
				
		galleryPicView = (GelleryPicView) getView().findViewById(
				R.id.gellerView);

		middleLayout = getView().findViewById(R.id.lay_main_middle);
		myLayout = (LinearLayout) getView().findViewById(R.id.ll_main_mylayout);
		itemLayout = (LinearLayout) getView().findViewById(
				R.id.lay_main_middle_item);
		itemBgView = (ImageView) getView().findViewById(R.id.iv_item_bg);

		itemLayout.setOnClickListener(this);

		// Shows the stored balance, formatted by getPoint2String, with a currency-sign prefix
		// until home data replaces it.
		looseMoneyView.setText("\uffe5"
				+ StringUtils.getPoint2String(UserInfoStore.getInstance().getUserMoney()));
        
		// The field is declared further down the class, but it is bound here with the other views.
		redCircleView = (ImageView) getView().findViewById(R.id.iv_red_circle);
		loadAvatar();
	}

	private void loadAvatar() {
		// Loads only when an avatar URL is stored; otherwise the view keeps its layout default.
		if (!TextUtils.isEmpty(UserInfoStore.getInstance().getAvatar())) {
			ImageLoader.getInstance().displayImage(UserInfoStore.getInstance().getAvatar(), avatarView, MyApp.optionHeadIcon());
		}
	}

	private void setupBanner(List<AdInfo> adList) {
		// Replaces the list that showDefaultBanner checks and that the caller then passes to
		// setFocusPic.
		this.adList = adList;
		Drawable localDrawable = getResources().getDrawable(
				R.drawable.iv_index_title_bg);
		int height = localDrawable.getIntrinsicHeight();
		int width = localDrawable.getIntrinsicWidth();

		// Divides in double to avoid integer truncation. For a 720x300 drawable on a 1080px
		// screen: 1080/720 = 1.5, times 300 gives 450px. Integer division would give 1 and a 300px
		// banner.
		bannerHeight = (int) (((double) ScreenUtils.getWidth(getActivity()) / width) * height);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight);
		galleryPicView.setLayoutParams(param);
	}

	private void showDefaultBanner() {
		// The placeholder background is applied only while no ads have been set.
		if (adList.size() == 0) {
			galleryPicView.setBackgroundResource(R.drawable.iv_index_title_bg);
		}
	}

	private void bindClickListeners() {
		// These all go to the shared clickListener. The fragment's own onClick handles only the
		// event tile.
		avatarView.setOnClickListener(clickListener);
		shareView.setOnClickListener(clickListener);
		payView.setOnClickListener(clickListener);
		lightPayView.setOnClickListener(clickListener);
		looseChangeView.setOnClickListener(clickListener);
	}

	final void requestShare() {
		// The reply is cached in CacheConfig.shareData and opens the share dialog in
		// doStuffWithResult.
		ApiRequests.getInstance(getActivity()).getShare(this, TAG, 1);
	}

	public void initData(int userMoney) {
		// The balance text is read from UserInfoStore and formatted with R.string.money.
		looseMoneyView.setText(String.format(getString(R.string.money),
				StringUtils.getPoint2String(UserInfoStore.getInstance().getUserMoney())));
	}

	private void setupGrid(List<IndexInfo> indexInfos) {
		// A new adapter is built on every call, so the grid always shows the latest list from
		// either the cache or the network.
		adapter = new IndexGridAdapter(getActivity(), indexInfos);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new WalletItemClickListener(this));
	}
	
	/**
	 * Returns the first type-0 entry in list order. Returns null when the data, its list, or any
	 * type-0 entry is missing.
	 */
	private IndexInfo findFirstIndexInfo(HomeIndexData indexData) {
		if (indexData != null && indexData.getIndex_data() != null) {
			List<IndexInfo> infos = indexData.getIndex_data();
			for (IndexInfo indexInfo : infos) {
				if (indexInfo.getType() == 0) {
					return indexInfo;
				}
			}
		}
		return null;
	}
	
	void handleIndexClick(final IndexInfo indexInfo) {
		// Null items and type -1 are ignored silently.
		if (indexInfo == null || indexInfo.getType() == -1) {
			return;
		}
		Class<?> nextClass = null;
		// Types 0 to 18 each map to a fixed activity, and 11 and 15 both open BonusActivity. Any
		// other type opens TokenWebViewActivity only when the item has a URL.
		switch (indexInfo.getType()) {
		case 0:
			nextClass = MallWebViewActivity.class;
			break;
		case 1:
			nextClass = QianFuBaoActivity.class;
			break;
		case 2:
			nextClass = TransferActivity.class;
			break;
		case 3:    //微金贷
			nextClass = SmallLoanActivity.class;
			break;
		case 4:    //优质办卡
			nextClass = ApplyCardActivity.class;
			break;
		case 5:    //信用卡还款
			nextClass = CreditRepaymentActivity.class;
			break;
		case 6:
			nextClass = WithCapitalActivity.class;
			break;
		case 7:    //微担保
			nextClass = GuaranteeActivity.class;
			break;
		case 8:    //话费充值
			nextClass = PhoneRechargeActivity.class;
			break;
		case 9:    //微缴费
			nextClass = LifePayActivity.class;
			break;
		case 10:    //交通罚单
			nextClass = TrafficTicketActivity.class;
			break;
		case 11:    //金融红包
			nextClass = BonusActivity.class;
			break;
		case 12:   //用呗
			nextClass = YongBeiActivity.class;
			break;
		case 13:   //银华基金
			nextClass = YinhuaFinancialActivity.class;
			break;
		case 14:  //基金
			nextClass = FundActivity.class;
			break;
		case 15:
			nextClass = BonusActivity.class;
			break;
		case 16:   //我的服务
			nextClass = MyServiceActivity.class;
			break;
		case 17:  //问题反馈
			nextClass = QuestionActivity.class;
			break;
		case 18:
			nextClass = BillActivity.class;
			break;
		default:
			if (!TextUtils.isEmpty(indexInfo.getUrl())) {
				nextClass = TokenWebViewActivity.class;
			}
			break;
		}
		if (nextClass != null) {
			// These five targets open directly, with no verification check.
			if (nextClass == ApplyCardActivity.class ||
					nextClass == PhoneRechargeActivity.class ||
							nextClass == LifePayActivity.class ||
							nextClass == TrafficTicketActivity.class ||
							nextClass == BonusActivity.class) {
				startIndexActivity(indexInfo, nextClass);
				return;
			}
			//验证易联
			if (UserInfoStore.getInstance().getIsYLVerify()) {
				if (nextClass == QianFuBaoActivity.class) {
					intent = new Intent(getActivity(), QianFuBaoActivity.class);
					intent.putExtra("title", indexInfo.getName());
					// Request code 9 makes onActivityResult refresh the balance label when this
					// activity returns OK.
					startActivityForResult(intent, 9);
				} else if (nextClass == QuestionActivity.class) {
					intent = new Intent(getActivity(), QuestionActivity.class);
					intent.putExtra("title", getString(R.string.message_question_title));
					intent.putExtra("question_type", 1);
					startActivity(intent);
				} else {
					startIndexActivity(indexInfo, nextClass);
				}
			}else{
				showAuthDialog(1);
			}
		} else {
			// Reached only for an unknown type with an empty URL.
			ToastHelper.showMiddleToast(getActivity(),
					getString(R.string.function_version_low));
		}
	}
	
	private void startIndexActivity(IndexInfo indexInfo, Class<?> nextClass) {
		Intent intent = null;
		if (TextUtils.isEmpty(indexInfo.getUrl())) {
			intent = new Intent(getActivity(), nextClass);
			intent.putExtra("title", indexInfo.getName());
			intent.putExtra("qfb_money", qfbMoney);
		} else if (!TextUtils.isEmpty(indexInfo.getUrl())) {
			intent = new Intent(getActivity(), nextClass);
			intent.putExtra("web_title", indexInfo.getName());
			intent.putExtra(
					"web_url",
					new StringBuilder(indexInfo.getUrl())
							.append("?access_token=")
							.append(UserInfoStore.getInstance().getToken()).toString());
		}
		// Type 2 (TransferActivity) uses request code 8 so the balance label is re-read from
		// UserInfoStore on return.
		if (indexInfo.getType() == 2) {
			startActivityForResult(intent, 8);
		} else {
			startActivity(intent);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity activity = getActivity();
		// Only RESULT_OK results are handled; cancelled results change nothing.
		if (resultCode == activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				// Resumes the grid click that was held back before this result.
				handleIndexClick(pendingInfo);
				break;
			case 2:
				// Reuses the share data cached globally; otherwise it fetches the data, and the
				// dialog opens when the reply arrives.
				if (CacheConfig.shareData == null) {
					requestShare();
				} else {
					showShareDialog(CacheConfig.shareData);
				}
				break;
			case 3:
				openActivity(getActivity(), PaymentAcitivity.class);
				break;
			case 4:
				openActivity(getActivity(), PhotonPaymentActivity.class);
				break;
			case 5:
				// The result comes back as request code 7 and may carry a new "qfb_money" balance.
				startActivityForResult(new Intent(getActivity(), LooseChangeActivity.class), 7);
				break;
			case 7:
				if (data != null) {
					// qfbMoney is overwritten even when the extra is empty, but the label changes
					// only for a non-empty value.
					qfbMoney = data.getStringExtra("qfb_money");
					if (!TextUtils.isEmpty(qfbMoney)) {
						looseMoneyView.setText(String.format(
								getString(R.string.money), qfbMoney));
					}
				}
				break;
			case 6:
				loadAvatar();
				break;
			case 8:
				// Codes 8 and 9 both re-read the balance from UserInfoStore rather than from the
				// result Intent.
				looseMoneyView.setText(String.format(getString(R.string.money),
						StringUtils.getPoint2String(UserInfoStore.getInstance()
								.getUserMoney())));
				break;
			case 9:
				looseMoneyView.setText(String.format(getString(R.string.money),
						StringUtils.getPoint2String(UserInfoStore.getInstance()
								.getUserMoney())));
				break;
			case 10:
				if (data != null) {
					// Updates the in-memory join flag, so the next handleWealthEvent goes to
					// MyWealthPlanActivity when it is true. A missing extra counts as false.
					boolean isActive = data.getBooleanExtra("isActive", false);
					if (indexData != null && indexData.getEvent() != null) {
						indexData.getEvent().setIs_join(isActive);
					}
				}
				break;
			case 11:
				// Runs the event-tile action.
				handleWealthEvent();
				break;
			default:
				break;
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the label on every resume, so changes made by other screens through
		// UserInfoStore show up.
		looseMoneyView
				.setText(String.format(getString(R.string.money),
						StringUtils.getPoint2String(UserInfoStore.getInstance()
								.getUserMoney())));
	}

	private ImageView redCircleView;
	/**
	 * Created when the fragment is constructed and shared by all the views wired in
	 * bindClickListeners.
	 */
	OnClickListener clickListener = new WalletClickListener(this);

	void showShareDialog(final ShareData shareData) {
		// The dialog is created once and reused. Each call installs a new listener bound to the
		// given share data.
		if (shareDialog == null) {
			shareDialog = new ShareDialog(getActivity());
		}
		shareDialog.setCanceledOnTouchOutside(false);
		shareDialog.show();
		shareDialog.setDialogListener(new WalletShareClickListener(this, shareData));
	}

	void showAuthDialog(final int type) {
		// Created once and reused. The type is handed to WalletBindCardClickListener to tell apart
		// what the authorization was for.
		if (authDialog == null) {
			authDialog = new ConfirmDialog(getActivity());
		}
		authDialog.setCanceledOnTouchOutside(false);
		authDialog.setButtonText(getString(R.string.dialog_cancel),
				getString(R.string.dialog_authorized));
		authDialog.setContent(getString(R.string.dialog_realname_tips));
		authDialog.show();
		authDialog.setLeaveMeetingDialogListener(new WalletBindCardClickListener(this, type));
	}

	@Override
	public void doStuffWithResult(ApiRequest request, ApiResponse response,
			String json) {
		super.doStuffWithResult(request, response, json);
		if (request instanceof HomeIndexRequest) {
			DataResponse dataResponse = (DataResponse) response;
			if (dataResponse != null && dataResponse.getData() != null) {
				indexData = (HomeIndexData) dataResponse.getData();
				// The host is told about the first type-0 item before the views are filled.
				IndexInfo indexInfo = findFirstIndexInfo(indexData);
				if (indexInfo != null) {
					callback.dataCallBack(indexInfo);
				}
				List<AdInfo> adInfos = indexData.getAd_data();
				List<IndexInfo> indexInfos = indexData.getIndex_data();
				// An empty or missing list keeps whatever grid was shown before.
				if (indexInfos != null && indexInfos.size() >0) {
					setupGrid(indexInfos);
				}
				// The raw money string is shown as is and also stored as a float in UserInfoStore.
				qfbMoney = indexData.getMoney();
				looseMoneyView.setText(String.format(getString(R.string.money),
						indexData.getMoney()));
				UserInfoStore.getInstance().setUserMoney(
						Float.parseFloat(indexData.getMoney()));
				// With no ads the banner is hidden entirely instead of showing the placeholder.
				if (adInfos == null || adInfos.size() <= 0) {
					galleryPicView.setVisibility(View.GONE);
				} else {
					setupBanner(adInfos);
					galleryPicView.setFocusPic(adList);
					galleryPicView.setCallback(new WalletAdClickListener(this));
				}
				if (indexData.getEvent() != null) {
					// The network path shows the event tile only when the event has a non-empty
					// icon.
					middleLayout.setVisibility(TextUtils.isEmpty(indexData.getEvent()
							.getIcon()) ? View.GONE : View.VISIBLE);
				} else {
					middleLayout.setVisibility(View.GONE);
				}
				if (indexData.getEvent() != null
						&& !TextUtils.isEmpty(indexData.getEvent().getIcon())) {
					ImageLoader.getInstance().displayImage(
							indexData.getEvent().getIcon(), itemBgView,
							imageOptions);
				}
				// Saved so that loadCachedHome can show it at the next start or after a failed
				// request.
				HomeIndexCache.setCacheHomeIndex(getActivity(), indexData);
			}
		} else if (request instanceof ShareRequest) {
			DataResponse shareResponse = (DataResponse) response;
			if (shareResponse != null && shareResponse.getData() != null) {
				// Cached so that a later request-code-2 result opens the dialog without another
				// request.
				CacheConfig.shareData = (ShareData) shareResponse.getData();
				showShareDialog((ShareData) shareResponse.getData());
			}
		}
	}

	@Override
	public void doStuffWithResponseError(ApiRequest request, String msg) {
		super.doStuffWithResponseError(request, msg);
		// Runs for every failed request, and only changes the banner if no ads were ever set.
		showDefaultBanner();
		if (request instanceof HomeIndexRequest) {
			// Fails over to the cached home data.
			loadCachedHome();
		} else if (request instanceof ShareRequest) {

		}
	}

	@Override
	public void doStuffWithResponseErrorWeb(ApiRequest request, Throwable error) {
		super.doStuffWithResponseErrorWeb(request, error);
		if (request instanceof HomeIndexRequest) {
			loadCachedHome();
		} else if (request instanceof ShareRequest) {

		}
	}

	private void loadCachedHome()
	{
		// Replaces indexData even when called after a network failure, so event handling then uses
		// the cached event.
		indexData = HomeIndexCache.getCacheHomeIndexData(getActivity());
		IndexInfo indexInfo = findFirstIndexInfo(indexData);
		if (indexInfo != null) {
			callback.dataCallBack(indexInfo);
		}
		List<AdInfo> adInfos = indexData.getAd_data();
		List<IndexInfo> indexInfos = indexData.getIndex_data();
		// Unlike the network path, the balance and banner are applied only when the cached grid
		// list is non-empty. Banner clicks here go to WalletAdTagClickListener.
		if (indexInfos != null && indexInfos.size() >0) {
			setupGrid(indexInfos);
			looseMoneyView.setText(String.format(getString(R.string.money),
					indexData.getMoney()));
			UserInfoStore.getInstance().setUserMoney(
					Float.parseFloat(indexData.getMoney()));
			if (adInfos == null || adInfos.size() <= 0) {

			} else {
				setupBanner(adInfos);
				galleryPicView.setFocusPic(adList);
				galleryPicView.setCallback(new WalletAdTagClickListener(this));
			}
		}

		// In the cached path the tile is visible whenever an event exists, even without an icon.
		middleLayout.setVisibility(indexData.getEvent() == null?View.GONE:View.VISIBLE);
		if (indexData.getEvent() != null
				&& !TextUtils.isEmpty(indexData.getEvent().getIcon())) {
			ImageLoader.getInstance().displayImage(
					indexData.getEvent().getIcon(), itemBgView,
					imageOptions);
		}
	}

	void handleAdClick(AdInfo adInfo) {
		Intent intent = null;
		// Types 1 to 4 open an activity. Other types, and types 2 and 3 without a link, leave the
		// Intent null and nothing starts.
		switch (adInfo.getType()) {
		case 1:
		{
			intent = new Intent(getActivity(),
					QianFuBaoActivity.class);
			intent.putExtra("title", adInfo.getName());
		}
		break;
		case 2:   //商城处理
		{
			if (!TextUtils.isEmpty(adInfo.getLinkurl())) {
				intent = new Intent(getActivity(),
						MallWebViewActivity.class);
				intent.putExtra("web_title", adInfo.getName());
				// index_share_type is passed only when it is non-zero.
				if (adInfo.getShare_type() != 0) {
					intent.putExtra("index_share_type", adInfo.getShare_type());
				}
				intent.putExtra(
						"web_url",
						new StringBuilder(adInfo.getLinkurl())
								.append("?access_token=")
								.append(UserInfoStore.getInstance().getToken())
								.toString());
			}
		}
		break;
		case 3:   // web
		{
			// Type 3 passes the link unchanged, with no token appended.
			if (!TextUtils.isEmpty(adInfo.getLinkurl())) {
				intent = new Intent(getActivity(),
						TokenWebViewActivity.class);
				if (adInfo.getShare_type() != 0) {
					intent.putExtra("index_share_type", adInfo.getShare_type());
				}
				intent.putExtra("web_title", adInfo.getName());
				intent.putExtra(
						"web_url", adInfo.getLinkurl());
			}
		}
		break;
		case 4:
		{
			intent = new Intent(getActivity(),
					PhoneRechargeActivity.class);
			intent.putExtra("title", adInfo.getName());
		}
		break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the event tile uses this listener.
		switch (v.getId()) {
		case R.id.lay_main_middle_item:
			Animation animScaleIn = AnimationUtils.loadAnimation(getActivity(), R.anim.set_scale_in);
			Animation animScaleOut = AnimationUtils.loadAnimation(getActivity(), R.anim.set_scale_out);
			itemBgView.startAnimation(animScaleIn);
			itemBgView.startAnimation(animScaleOut);
			// 放大缩小动画结束后再处理活动点击
			new Handler().postDelayed(new WalletVerifyRunnable(this), 300L);
			break;
		}
	}

	// 处理微理财点击事件。
	final void handleWealthEvent() {
		// Does nothing with no event. An event that is not clickable shows a not-open toast.
		if (indexData != null && indexData.getEvent() != null) {
			if (indexData.getEvent().isClick()) {
				Class<?> nextClass = null;
				Intent intent = null;
				// Without an event URL: a joined user goes to MyWealthPlanActivity, and a
				// non-joined user goes to WealthPlanActivity only when the event has a money
				// value. Otherwise the empty-money toast is shown.
				if (TextUtils.isEmpty(indexData.getEvent().getUrl())) {
					if (indexData.getEvent().isIs_join()) // 已加入
					{
						nextClass = MyWealthPlanActivity.class;
					} else // 未加入
					{
						if (! TextUtils.isEmpty(indexData.getEvent().getMoney())) {
							nextClass = WealthPlanActivity.class;
						}
					}
					if (nextClass != null) {
						intent = new Intent(getActivity(),
								nextClass);
						intent.putExtra("id", indexData.getEvent().getId());
						intent.putExtra("price", indexData.getEvent().getMoney());
					}
				} else {
					// An event URL always wins, opening a web view with the token appended.
					nextClass = TokenWebViewActivity.class;
					intent = new Intent(getActivity(),
							TokenWebViewActivity.class);
					intent.putExtra("web_title", indexData.getEvent().getName());
					intent.putExtra(
							"web_url",
							new StringBuilder(indexData.getEvent().getUrl())
									.append("?access_token=")
									.append(UserInfoStore.getInstance()
											.getToken()).toString());
				}
				// WealthPlanActivity uses request code 10 so its "isActive" result updates the
				// event's join flag.
				if (nextClass != null && nextClass == WealthPlanActivity.class) {
					startActivityForResult(intent, 10);
				} else if (nextClass != null) {
					startActivity(intent);
				} else {
					ToastHelper.showMiddleToast(getActivity(), getString(R.string.wealth_money_empty));
				}
			} else {
				ToastHelper.showMiddleToast(getActivity(),
						getString(R.string.function_not_open_please_wait));
			}
		}
	}
}
