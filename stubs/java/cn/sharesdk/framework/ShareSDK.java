/*
 * Stand-in for ShareSDK's entry point (cn.sharesdk.framework, not served by any registry). Sharing is an
 * outside service: nothing is sent; each share the app asks for is written to the log.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class ShareSDK {

	private ShareSDK() {
	}

	/** There is no service to connect to. */
	public static void initSDK(Context context) {
	}

	/** Records what would have gone to the platform named in the share's "platform" entry. */
	public static void share(Map<String, String> share) {
		Log.i("ShareSDK", "share " + share);
	}
}
