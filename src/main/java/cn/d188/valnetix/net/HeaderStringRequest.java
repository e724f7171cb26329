/*
 * A Volley StringRequest that stores its ApiManager and, whenever Volley asks for headers, returns
 * the map currently held by the UserInfoStore singleton.
 */
package cn.d188.valnetix.net;

import cn.valnetix.UserInfoStore;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class HeaderStringRequest extends StringRequest {
	final ApiManager manager;
	HeaderStringRequest(ApiManager manager, int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.manager=manager;
	}

	@Override
	public Map<String, String> getHeaders() {
		return UserInfoStore.getInstance().getHeaders();
	}

}
