package cn.d188.valnetix.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.d188.valnetix.bean.LoginData;
import cn.d188.valnetix.bean.TransferRequest;
import cn.valnetix.UserInfoStore;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Requests go out as ApiRequests builds them and the answers come back parsed through the
 * callback, from a throwaway server answering one fixed JSON.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiManagerTest {
	private HttpServer server;
	private String answer;
	private String asked;
	private final StringBuilder calls = new StringBuilder();
	private ApiResponse response;
	private String json;

	private final ApiManager.ApiCallback callback = new ApiManager.ApiCallback() {
		public void doStuffWithResult(ApiRequest request, ApiResponse r, String j) {
			calls.append("result;");
			response = r;
			json = j;
		}

		public void doStuffWithResponseError(ApiRequest request, String msg) {
			calls.append("error:").append(msg).append(';');
		}

		public void doStuffWithResponseErrorData(ApiRequest request, Throwable error) {
			calls.append("data;");
		}

		public void doStuffWithNoLogin(ApiRequest request, String msg) {
			calls.append("nologin;");
		}

		public void doStuffWithResponseErrorTime(ApiRequest request) {
			calls.append("time;");
		}

		public void doStuffWithResponseErrorWeb(ApiRequest request, Throwable error) {
			calls.append("web;");
		}
	};

	private String previousServer;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			asked = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
					+ exchange.getRequestHeaders().getFirst("Cookie");
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		previousServer = System.getProperty("valnetix.server");
		System.setProperty("valnetix.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
		Application app = RuntimeEnvironment.getApplication();
		RequestManager.init(app);
		UserInfoStore.get(app).setSessionId("s1");
	}

	@After
	public void tearDown() {
		server.stop(0);
		if (previousServer == null) {
			System.clearProperty("valnetix.server");
		} else {
			System.setProperty("valnetix.server", previousServer); // the address other tests' backend stand-in was given
		}
	}

	private void waitForCall() throws InterruptedException {
		for (int i = 0; i < 500 && calls.length() == 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void loginAnswerIsParsedIntoLoginData() throws Exception {
		answer = "{\"code\":200,\"msg\":\"登录成功\",\"data\":{\"session_id\":\"s2\",\"qfb_money\":\"12.50\",\"is_zf\":true}}";
		ApiRequests.getInstance(RuntimeEnvironment.getApplication()).getLoginRequestCon(callback, "t", "13800138000", "pw d");
		waitForCall();

		assertEquals("result;", calls.toString());
		assertEquals("POST /member/login?mobile=13800138000&password=pw+d PHPSESSID=s1", asked);
		LoginData data = (LoginData) ((DataResponse) response).getData();
		assertEquals("s2", data.getSession_id());
		assertEquals("12.50", data.getQfb_money());
		assertTrue(data.isIs_zf());
	}

	@Test
	public void errorCodesGoToTheErrorCallbacks() throws Exception {
		answer = "{\"code\":403,\"msg\":\"密码错误\",\"data\":null}";
		ApiRequests.getInstance(RuntimeEnvironment.getApplication()).getLoginRequestCon(callback, "t", "13800138000", "x");
		waitForCall();
		assertEquals("error:密码错误;", calls.toString());

		calls.setLength(0);
		answer = "{\"code\":401,\"msg\":\"请先登录\",\"data\":null}";
		ApiRequests.getInstance(RuntimeEnvironment.getApplication()).getQfbCon(callback, "t", false);
		waitForCall();
		assertEquals("nologin;", calls.toString());
	}

	@Test
	public void rawAnswerReachesTheCallerWhateverItsCode() throws Exception {
		answer = "{\"code\":201,\"msg\":\"余额不足\",\"data\":null}";
		ApiRequests.getInstance(RuntimeEnvironment.getApplication()).getTransferRequestCon(callback, "t", "13900139000", 5f, 2, "p");
		waitForCall();

		assertEquals("result;", calls.toString());
		assertEquals(201, response.getCode());
		assertEquals(answer, json);
	}

	@Test
	public void unreachableServerIsAWebError() throws Exception {
		server.stop(0);
		ApiRequests.getInstance(RuntimeEnvironment.getApplication()).getRateRequest(callback, 1, "t");
		waitForCall();
		assertEquals("web;", calls.toString());
	}
}
