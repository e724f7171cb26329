/*
 * Stand-in for ShareSDK's WeChat callback screen (cn.sharesdk.wechat.utils, not served by any registry).
 * WeChat is an outside app: this screen reads the request from its intent (command type 4 with an
 * extInfo shows a message, any other asks for one), hands it to the matching callback and closes.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

	private static final int COMMAND_SHOW_MESSAGE = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXMediaMessage message = new WXMediaMessage();
		if (getIntent().getIntExtra("_wxapi_command_type", 0) == COMMAND_SHOW_MESSAGE) {
			WXAppExtendObject extend = new WXAppExtendObject();
			extend.extInfo = getIntent().getStringExtra("_wxappextendobject_extInfo");
			message.mediaObject = extend;
			onShowMessageFromWXReq(message);
		} else {
			onGetMessageFromWXReq(message);
		}
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
