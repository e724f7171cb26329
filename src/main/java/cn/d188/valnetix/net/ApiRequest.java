/*
 * Builds a request's full address from the server base, its method name and its own fields, which
 * Gson serializes into query parameters. A request bean therefore needs only fields and a method
 * name.
 */
package cn.d188.valnetix.net;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Base of every request bean. The fields of a subclass are sent as the query parameters of its
 * address, under the names Gson gives them; the method name is the path and is not sent.
 */
public class ApiRequest {
	/**
	 * transient keeps Gson from serializing this field, so the path never appears again among the
	 * query parameters.
	 */
	private transient String methodName;

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	/**
	 * The address of this request: the server's base address (the system property
	 * valnetix.server, ending with "/") + method name + the fields as query parameters. The two
	 * arguments are the last two that ApiManager.executeTask takes; the address is the same for
	 * every value of them.
	 */
	public String toUrl(boolean rawAnswer, int kind) {
		StringBuilder url = new StringBuilder(System.getProperty("valnetix.server",
				"http://127.0.0.1:8808/")).append(methodName);
		// Gson serializes the runtime class, so fields declared in the subclass are included. Null
		// fields are left out under Gson's default settings and so are not sent.
		JsonObject fields = new Gson().toJsonTree(this).getAsJsonObject();
		char separator = '?';
		try {
			for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
				url.append(separator).append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(field.getValue().getAsString(), "UTF-8"));
				separator = '&';
			}
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this line is not expected to be reached.
			throw new IllegalStateException(e);
		}
		return url.toString();
	}
}
