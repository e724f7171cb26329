/* Stand-in for WeChat's app-extend payload (cn.sharesdk.wechat.utils): the extra information an app sent along. */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

	public String extInfo;
}
