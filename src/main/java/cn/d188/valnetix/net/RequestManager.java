/*
 * Keeps the one Volley queue that ApiManager adds every request to.
 */
package cn.d188.valnetix.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one volley queue of the app. MyApp calls init when the app starts.
 */
public class RequestManager {
	private static RequestQueue requestQueue;

	public static void init(Context context) {
		// Must run before the first addRequest, because until then requestQueue is null.
		requestQueue = Volley.newRequestQueue(context);
	}

	public static void addRequest(Request<?> request, Object tag) {
		// Volley can cancel queued requests in groups by tag.
		if (tag != null) {
			request.setTag(tag);
		}
		requestQueue.add(request);
	}
}
