/*
 * Handles callbacks from the WeChat client through the ShareSDK handler activity. A request from
 * WeChat opens this app's launch activity. A show-message request toasts the extension info of an
 * app-extend message.
 */
package cn.d188.valnetix.wxapi;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 微信客户端回调activity
 */
public class WXEntryActivity extends WechatHandlerActivity {

	/**
	 * 微信发送请求到第三方应用时，会回调到该方法
	 * @param msg 微信请求数据对象
	 */
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		//启动第三方的应用
		startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
	}
	
	/**
	 * 微信要求显示消息时回调，显示其中的扩展信息
	 * @param msg 微信消息数据对象
	 */
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// A null message, a missing media object or any other media type is ignored silently.
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}
}
