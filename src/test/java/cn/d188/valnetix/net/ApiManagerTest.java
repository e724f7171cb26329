/*
 * Sends requests through ApiRequests with a callback that appends the name of the branch it
 * reached to calls, and keeps the response and raw JSON from the result branch. answer waits until
 * a branch has run, returns its name and clears the buffer. Each request must therefore be
 * followed by exactly one answer call before the next request. The tests cover registering and
 * logging in, a wrong password, a request before sign-in, a result whose code signals an error,
 * and a server that refuses connections.
 */
package cn.d188.valnetix.net;

import static cn.d188.valnetix.util.AppUtils.Md5Utils.md5s;
import static cn.valnetix.AppTestSupport.await;
import static cn.valnetix.AppTestSupport.backend;
import static cn.valnetix.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.d188.valnetix.bean.LoginData;
import cn.valnetix.AppTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

/** Requests go out through ApiRequests to the backend stand-in and come back through each callback branch. */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	/**
	 * Shared by the callback, which appends to it, and answer, which reads it and then empties it.
	 */
	private final StringBuilder calls = new StringBuilder();
	/**
	 * Set only by the result branch, so it holds the last result's response and is read after
	 * answer returns.
	 */
	private ApiResponse response;
	private String json;

	private final ApiManager.ApiCallback callback = new ApiManager.ApiCallback() {
		public void doStuffWithResult(ApiRequest request, ApiResponse r, String j) {
			calls.append("result");
			response = r;
			json = j;
		}

		public void doStuffWithResponseError(ApiRequest request, String msg) {
			calls.append("error:").append(msg);
		}

		public void doStuffWithResponseErrorData(ApiRequest request, Throwable error) {
			calls.append("data");
		}

		public void doStuffWithNoLogin(ApiRequest request, String msg) {
			calls.append("nologin");
		}

		public void doStuffWithResponseErrorTime(ApiRequest request) {
			calls.append("time");
		}

		public void doStuffWithResponseErrorWeb(ApiRequest request, Throwable error) {
			calls.append("web");
		}
	};

	private ApiRequests api() {
		return ApiRequests.getInstance(RuntimeEnvironment.getApplication());
	}

	/** The callback branch that the last request reached. */
	private String answer() {
		// Callbacks arrive asynchronously, so polling for a non-empty buffer waits for one branch
		// to run.
		await(() -> calls.length() > 0);
		String call = calls.toString();
		calls.setLength(0);
		return call;
	}

	@Test
	public void registerWithTheTextedCodeThenLoginAndAWrongPassword() {
		String mobile = "13570000010", pwd = md5s("abc123");
		api().getVercodeRequestCon(callback, "t", mobile, 1);
		assertEquals("result", answer());
		// Registration uses the code the server recorded for this mobile in the request just
		// before, so the two calls must stay in this order.
		api().getRegisterRequestCon(callback, "t", mobile, pwd, backend().sentCode(mobile), "");
		assertEquals("result", answer());

		api().getLoginRequestCon(callback, "t", mobile, pwd);
		assertEquals("result", answer());
		// The login result carries a DataResponse whose data is the LoginData, so this cast
		// depends on the login request's response type.
		LoginData member = (LoginData) ((DataResponse<?>) response).getData();
		assertEquals(mobile, member.getMobile());
		assertTrue(member.getSession_id().length() > 0);

		api().getLoginRequestCon(callback, "t", mobile, md5s("abc124"));
		// A wrong password arrives through the error branch with the server's message appended.
		assertEquals("error:登录密码错误", answer());
	}

	@Test
	public void notSignedInRawAnswersAndAnUnreachableServer() throws Exception {
		api().getQfbCon(callback, "t", false);
		assertEquals("nologin", answer());

		signIn("13800138000", "123456");
		// The transfer's caller reads the JSON itself, so an error answer reaches it as a result.
		api().getTransferRequestCon(callback, "t", "13700137999", 5f, 2, md5s("123456"));
		assertEquals("result", answer());
		assertEquals(201, response.getCode());
		assertTrue(json.contains("收款人不存在"));

		String server = System.getProperty("valnetix.server");
		// Port 0 gets a free port. Closing the socket at once leaves a port with no listener, so
		// the request fails to connect and reaches the web branch.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("valnetix.server", "http://127.0.0.1:" + closed.getLocalPort() + "/");
		}
		try {
			api().getRateRequest(callback, 1, "t");
			assertEquals("web", answer());
		} finally {
			System.setProperty("valnetix.server", server);
		}
	}
}
