/*
 * Hosts the home screen: two fragments from the layout, only one shown at a time, a bottom tab
 * group, and back-press handling that exits the app on a second press. On creation it registers
 * itself with MyApp, may open a card-binding or reminder screen depending on stored verification
 * flags, and asks the server for version data. The version response either starts an update (a
 * forced download or a dialog) or, when no newer version exists, triggers the home-tips request,
 * whose response may show a notice dialog. Results from the wealth and wallet flows switch the
 * visible fragment and set the checked tab.
 */
package cn.valnetix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.valnetix.MyApp;
import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.bean.IndexInfo;
import cn.d188.valnetix.bean.IndexTipsRequest;
import cn.d188.valnetix.bean.MessageNotifyData;
import cn.d188.valnetix.bean.VersionData;
import cn.d188.valnetix.bean.VersionRequest;
import cn.d188.valnetix.download.AppDownloadInfo;
import cn.d188.valnetix.download.DownloadHelper;
import cn.d188.valnetix.fragment.MallWebViewFragment;
import cn.d188.valnetix.fragment.PublicFragment;
import cn.d188.valnetix.fragment.WalletFragment;
import cn.d188.valnetix.fragment.WealthFragment;
import cn.d188.valnetix.framework.download.DownloadManager;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataResponse;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.ToastHelper;
import cn.d188.valnetix.widget.CommShowDialog;
import cn.d188.valnetix.widget.ConfirmDialog;

import com.downloader.core.params.DownloadParams;
import com.google.gson.Gson;

import java.util.List;
import java.util.Timer;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements PublicFragment.OnDetailClickListener,WalletFragment.DataCallback {
    /**
     * TAG is also the request tag for both requests sent from this screen.
     */
    private static final String TAG = MainActivity.class.getSimpleName();
    /** 请求我的财富 */
    static int REQUEST_WEALTH = 1;
    /** 请求我的钱包 */
    static int REQUEST_WALLET = 2;
    /** 底部radioBtn */
    private RadioGroup tabGroup;
    /** 商家 */
    private RadioButton businessButton;
    /** 请求版本数据*/
    private VersionData versionData = null;
    /** 请求版本dialog */
    Dialog dialog;
    /** 请求是否实名Dialog */
    ConfirmDialog realNameDialog;
    /** 首页提示 */
    private MessageNotifyData notifyData;
    /** 请求首页提示信息 */
    private IndexInfo indexInfo;
    /** 按钮连续点击 */
    boolean exitPending;
    /** 页面fragment */
    Fragment[] fragments;
    /** fragment 管理 */
    FragmentManager fragmentManager;
    /** fragment事务 */
    FragmentTransaction transaction;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        closeTitle();//关闭标题栏
        MyApp.getInstance().setActivity(this);
        initViews();
        setupListeners();//设置监听
        requestVersion();//版本更新
        // At most one screen is opened: an unverified user goes to card binding; otherwise a
        // missing YL flag or a card_no other than 1 leads to the important-reminder screen.
        if (!UserInfoStore.getInstance().getIsVerify()) {
        	goYLAuthAcitivty();
        } else if(!UserInfoStore.getInstance().getIsYLVerify()){
        	goIR_YLAuthAcitivty();
        }else if (UserInfoStore.getInstance().getCard_no()!=1) {
        	goIR_YLAuthAcitivty();
		}
    }
    
    /** 初始化界面 */
    private void initViews() {
    	tabGroup = (RadioGroup)findViewById(R.id.bottomRg);
		businessButton = (RadioButton)findViewById(R.id.rb_business);
		fragments = new Fragment[2];
		fragmentManager = getSupportFragmentManager();
    	// Both fragments are declared in the layout and found by id; index 0 is the wallet and
    	// index 1 the wealth fragment, an order that onActivityResult and onKeyDown rely on.
    	fragments[0] = fragmentManager.findFragmentById(R.id.fragment_wallet);
		fragments[1] = fragmentManager.findFragmentById(R.id.fragment_wealth);
		// Both are hidden first, then the wallet alone is shown and committed in the same
		// transaction, which stays in the field.
		transaction = fragmentManager.beginTransaction().hide(fragments[0]).hide(fragments[1]);
		transaction.show(fragments[0]).commit();
    }
    /** 设置监听 */
    private void setupListeners() {
    	tabGroup.setOnCheckedChangeListener(new MainTabCheckListener(this));
    }
    /** 请求版本信息 */
    private void requestVersion() {
        ApiRequests.getInstance(MainActivity.this).getIndexVersionRequest(MainActivity.this,TAG, AppUtils.getVersionCode(MainActivity.this));
    }
    /** 请求提示信息 */
    final void requestTips(){
        // Within this class it is called only from the version branch when no newer version
        // exists, so tips are not requested in a launch that offers an update.
        ApiRequests.getInstance(MainActivity.this).getIndexTipsRequest(MainActivity.this, TAG);
    }
    /**
     * 首页公告提示
     * @param msgHead 类型标题
     * @param title 标题
     * @param content 注意内容
     * @param id 提示id
     */
    private void showNotifyDialog(String msgHead, String title,String  content, int id) {
        // The notice is a PublicFragment shown through the fragment manager; this activity, as its
        // OnDetailClickListener, handles the detail click.
        new PublicFragment.Builder(MainActivity.this).setTitle(title).setTypeTitle(msgHead).setMessage(content).setTipId(id).show(getSupportFragmentManager(), null);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK){
           // Back is consumed and passed to exitApp unless a MallWebViewFragment is visible; then
           // fragments[1]'s onBackPressed decides: true goes to exitApp, false returns false and
           // lets the key through.
           if(!(getVisibleFragment()==null)){
        	   if (getVisibleFragment() instanceof MallWebViewFragment){
               	if(((MallWebViewFragment)fragments[1]).onBackPressed()){
               		exitApp();
               		return true;
               	}
				}else{
					exitApp();
					return true;
				}
           }else{
        	   exitApp();
        	   return true;
           }
        }
        return false;
    }
    public Fragment getVisibleFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        // Returns the first non-null visible fragment in the manager's list order, or null when
        // none is visible.
        for(Fragment fragment : fragments){
            if(fragment != null && fragment.isVisible())
                return fragment;
        }
        return null;
    }
	/** 退出app */
	private void exitApp() {
		// Double-press exit: the first press shows a toast and sets exitPending; a press while
		// exitPending is still true exits all activities through MyApp and sends the service-stop
		// broadcast. Every press schedules a MainResetTimerTask 3000 ms later on a new Timer.
		if (exitPending) {
			MyApp.getInstance().exitActivity(true);
			sendBroadcast(new Intent(
	                "cn.d188.valnetix.action.servicestop_state_changed"));
		} else {
			ToastHelper.showMiddleToast(MainActivity.this, R.string.double_click_exit);
		}
		exitPending = true;
		new Timer().schedule(new MainResetTimerTask(this), 3000);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK wealth result shows the wealth fragment, reloads it and checks its tab; any other
		// result checks the wallet tab and leaves the fragments as they were.
		if (requestCode == REQUEST_WEALTH) {
			if(resultCode == RESULT_OK){
				fragmentManager.beginTransaction().hide(fragments[0]).show(fragments[1]).commit();
				((WealthFragment)fragments[1]).initData(true);
				((RadioButton) findViewById(R.id.rb_wealth)).setChecked(true);
			}else{
				((RadioButton) findViewById(R.id.rb_wallet)).setChecked(true);
			}
		}else if(requestCode==REQUEST_WALLET){
			// An OK wallet result shows the wallet and reloads it with 0; the wallet tab is
			// checked whatever the result.
			if(resultCode == RESULT_OK){
				fragmentManager.beginTransaction().hide(fragments[1]).show(fragments[0]).commit();
				((WalletFragment)fragments[0]).initData(0);
			}
			((RadioButton) findViewById(R.id.rb_wallet)).setChecked(true);
		}
	}
	/** 显示实名认证dialog */
	final void showRealNameDialog(final int requestCode){
		// A single ConfirmDialog is reused across calls; its text and listener are set again each
		// time, the listener after show() and carrying the requestCode.
		if (realNameDialog == null) { 
			realNameDialog = new ConfirmDialog(this);
		}
		realNameDialog.setCanceledOnTouchOutside(false);
		realNameDialog.setButtonText(getString(R.string.dialog_cancel),getString(R.string.dialog_authorized));
		realNameDialog.setContent(getString(R.string.dialog_realname_tips));
		realNameDialog.show();
		realNameDialog.setLeaveMeetingDialogListener(new MainBindCardDialogListener(this,requestCode));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/** 实名Dialog提示提示 */
	public void goIR_YLAuthAcitivty(){
		openActivity(ImportantReminderActivity.class);//跳到重要提示
	}
	/** 添加银行卡 */
	public void goYLAuthAcitivty(){
		openActivity(BindBankCardActivity.class);//跳到银联一键绑定	
	}
	@Override
	public void doStuffWithResult(ApiRequest request, ApiResponse response,String str) {
		super.doStuffWithResult(request, response, str);
		Gson mGson = new Gson();
	    if (request instanceof VersionRequest) {
            // The version body is parsed from the raw string with Gson; the server's version code
            // is saved even when it is not newer.
            versionData = mGson.fromJson(str, VersionData.class);
            if (versionData != null && versionData.getData() != null) {
                UserInfoStore.getInstance()
                        .setVersionNet(versionData.getData().getVer_code());
                int code = AppUtils.getVersionCode(MainActivity.this);
                // An update happens only when the server code is strictly greater, e.g. server 12
                // against installed 11; a forced update starts the download directly, with no
                // dialog.
                if (versionData.getData().getVer_code() > code) {
                    UserInfoStore.getInstance().setIsupdate(true);
                    if (versionData.getData().getForce()) {
                        downloadApk(versionData.getData().getUrl(),
                                versionData.getData().getVer_code());
                    } else {
                        showUpdateDialog(versionData.getData().getUrl(), versionData.getData().getVer_code(), versionData.getData().getContent());
                    }
                } else {
                    requestTips();
	                
                }
            }
        }else if (request instanceof IndexTipsRequest&&response!=null) {
        	// The cast assumes the tips response is a DataResponse holding MessageNotifyData.
        	DataResponse<MessageNotifyData> infoResponse  = (DataResponse<MessageNotifyData>)response;
        	if(infoResponse!=null&&infoResponse.getData()!=null){
        		 notifyData = infoResponse.getData();
        		  // A notice is shown only when it is not marked read and its content is non-null;
        		  // if news IDs are stored, its id must also not appear as a substring of that
        		  // stored string, while an empty store always allows it.
        		  if(!notifyData.isRead()){//首页提示是否已显示， 
                      String string = UserInfoStore.getInstance().getNews_ID();
                      if (TextUtils.isEmpty(string)) {
                          if(notifyData.getContent()!=null){
                              showNotifyDialog(notifyData.getHead(),notifyData.getTitle(),notifyData.getContent(),notifyData.getId());
                          }
                      }else{
                          if (!string.contains(notifyData.getId()+"")) {
                              if(notifyData.getContent()!=null){
                                  showNotifyDialog(notifyData.getHead(),notifyData.getTitle(),notifyData.getContent(),notifyData.getId());
                              }
                          }
                      }
                  }
        	}
        }
	}
	
	@Override
	public void doStuffWithResponseErrorWeb(ApiRequest request,	Throwable throwable) {
		super.doStuffWithResponseErrorWeb(request, throwable);
	}
	/**
	 * APPDownload
	 * 
	 * @param url
	 * @param code
	 */
	protected void downloadApk(String url, int code) {
		AppDownloadInfo appInfo = new AppDownloadInfo();
		appInfo.setAppName(getString(R.string.app_name));
		// The version code is part of the source hash, so each version gets its own download key.
		appInfo.setSourceHash("valnetix" + code);
		appInfo.setSourceUrl(url);
		appInfo.setCheckAppFile(true);
		DownloadParams params = DownloadHelper
				.getParamsWrapperFromAppinfo(appInfo);
		String key = params.getKey();
		// Works as a toggle: a key that is already downloading or queued is stopped, otherwise a
		// download starts, so two calls for the same version cancel the first.
		if (DownloadManager.isDownloading(key)
				|| DownloadManager.isInWaittingQueue(key)) {
			DownloadHelper.stopDownload(key);
		} else {
			DownloadHelper.download(params, null);
		}
	}
    
    /**
     * 显示版本下载dialog.
     */
    private void showUpdateDialog(final String url, final int code,String content) {
        /** 对话框的标题. */
        String title = getString(R.string.update_dialog_title);
        /** 对话框具体描述信息. */
        String description = content;
        /** 确认 */
        String ok = getString(R.string.update_dialog_ok);
        /** 取消 */
        String cancle = getString(R.string.update_dialog_cancle);
        // The confirm listener receives the url and version code; the dialog is kept in the dialog
        // field.
        dialog = CommShowDialog.showDialog(MainActivity.this, title, description, ok,
                cancle, new MainConfirmListener(this, url, code),
                new MainDismissListener(this),false);
    }
    @Override
    public void onClickListener(View v) {
    	 // Opens the detail for the notice last stored in notifyData, which the tips response sets
    	 // before any notice dialog is shown.
    	 Intent intent = new Intent(this,MessageNotifyDetailActivity.class);
    	 intent.putExtra("id", notifyData.getId());
    	 startActivity(intent);
    }
    
    @Override
    public void dataCallBack(IndexInfo indexInfo) {
        // A null argument keeps the previous IndexInfo.
        if (indexInfo != null) {
        	this.indexInfo = indexInfo;
        }
    }
}
