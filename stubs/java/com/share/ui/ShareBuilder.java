/*
 * Stand-in for the one-key share builder (com.share.ui, not served by any registry): collects what is to
 * be shared and, on show, hands it to ShareSDK (which keeps it; sharing is an outside service).
 */
package com.share.ui;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.sharesdk.framework.ShareSDK;

public class ShareBuilder {

	private final Map<String, String> share = new LinkedHashMap<String, String>();

	public void disableSSOWhenAuthorize() {
		share.put("sso", "false");
	}

	public void setUrl(String url) {
		share.put("url", url);
	}

	public void setText(String text) {
		share.put("text", text);
	}

	public void setTitle(String title) {
		share.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		share.put("titleUrl", titleUrl);
	}

	public void setImageUrl(String imageUrl) {
		share.put("imageUrl", imageUrl);
	}

	public void setImagePath(String imagePath) {
		share.put("imagePath", imagePath);
	}

	public void setComment(String comment) {
		share.put("comment", comment);
	}

	public void setSite(String site) {
		share.put("site", site);
	}

	public void setSilent(boolean silent) {
		share.put("silent", String.valueOf(silent));
	}

	public void setPlatform(String platform) {
		share.put("platform", platform);
	}

	public void show(Context context) {
		ShareSDK.share(new LinkedHashMap<String, String>(share));
	}
}
