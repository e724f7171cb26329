/* Stand-in for the WeChat message that ShareSDK hands over (cn.sharesdk.wechat.utils). */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
}
