/*
 * Every request runs through the synchronized handle method one at a time, so the in-memory maps
 * of members, sessions, tokens, codes and orders need no further locking, and the test hooks
 * publishVersion, sentCode and paid take the same lock. handle finds the caller by the PHPSESSID
 * cookie, or else by the access_token parameter. It serves page/, img/, avatar/ and download/
 * paths as files, and otherwise looks the path up among the lambdas that routes registers once in
 * the constructor. A lambda returns the data and may set Req.msg, or throws Fail, whose code and
 * message become the answer, while any other runtime exception becomes code 500. One counter, seq,
 * numbers members, orders, cards, logs, messages and feedback alike, and amounts are kept as whole
 * cents in longs, turned into yuan strings only when written out.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.zip.*;

import javax.imageio.ImageIO;

/**
 * Stand-in for the wallet's backend server, which cannot be had here. The app reaches it through
 * ApiRequests -> ApiManager -> volley: POST {@code <base><methodName>} with the request bean's fields
 * as query parameters and {@code Cookie: PHPSESSID=<session id>}; every answer is
 * {@code {"code":200,"msg":..,"data":..}}, an error has another code and a Chinese msg, 401 means
 * "not signed in". Members, verification codes (written to the log instead of being texted), cards,
 * balances, orders, wealth plans, messages and feedback live in memory; catalogue data (agreements,
 * questions, banks and limits, rates, phone fees, plans, seed members) is read from
 * catalogue.properties beside this file. Besides the API it serves the pages its answers link to
 * (page/..), plain generated icons (img/..), uploaded avatars (avatar/..) and the update package
 * (download/..). Payments through the payment plug-in never reach it, so orders made for the
 * plug-in (bank-card roll-in, wealth plan, card binding, recharge) stay unpaid unless
 * order/paymentorder pays them from the change balance or a test reports them paid (paid(sn)).
 *
 * Start: {@code java stubs/server/backend/BackendStandIn.java [port]} from the project root
 * (port 8808 by default); in-process: {@code BackendStandIn.start(0)} takes a free port.
 */
public final class BackendStandIn {

	public static void main(String[] args) throws IOException {
		log("listening on http://127.0.0.1:" + start(args.length > 0 ? Integer.parseInt(args[0]) : 8808).port() + "/");
	}

	/** Starts the stand-in on loopback; port 0 takes a free port. */
	public static BackendStandIn start(int port) throws IOException {
		return new BackendStandIn(port);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** Publishes a new version of the app: version/new answers it and download/ serves its package. */
	public synchronized void publishVersion(int code) {
		cat.setProperty("version.code", String.valueOf(code));
	}

	/** The code last "sent" to this mobile (the one written to the log), or null. */
	public synchronized String sentCode(String mobile) {
		return codes.get(mobile);
	}

	@SuppressWarnings("serial")
	static final class Fail extends RuntimeException {
		final int code;

		Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	static final class Member {
		int id;
		String mobile, pwd, zfPwd = "", nickname = "", realname = "", idcard = "", rMobile = "", avatar = "", token = "";
		long money, qfb, created = System.currentTimeMillis(), accrued = created;
		boolean verify, ylverify;
		byte[] avatarBytes;
		final List<Map<String, Object>> cards = new ArrayList<>(), msgs = new ArrayList<>(), feedback = new ArrayList<>(), records = new ArrayList<>();
		final List<Log> logs = new ArrayList<>();
		final Map<Integer, Long> plans = new HashMap<>(); // plan id -> joined at
	}

	/** One money movement: wallet (wealth or change), 1 in / 2 out, category (0 in, 12 out, 8 profit, 4 consume). */
	record Log(int id, boolean qfb, int dir, int from, long amount, String remark, long at) {
		Map<String, Object> json() {
			return obj("id", id, "type", dir, "money", yuan(amount), "remark", remark, "create_time", at / 1000);
		}

		/** As the change and wealth-wallet details read it (LooseDetailData): text only, type as given. */
		Map<String, Object> detail(String type) {
			return obj("type", type, "money", yuan(amount), "remark", remark, "create_time", String.valueOf(at / 1000));
		}
	}

	/** kind: 1 roll-in, 2 wealth roll-out, 3 change withdrawal, 4 phone fee, 5 phone data, 6 wealth plan, 7 card binding, 8 recharge, 9 wealth to change. */
	static final class Order {
		int id, member, kind, plan;
		long amount, fee, at = System.currentTimeMillis();
		boolean paid;
		String sn, realname, idcard;
		Map<String, Object> card;
	}

	interface Api {
		Object call(Req r);
	}

	final class Req {
		final Map<String, String> p;
		final String base;
		String sid, msg = "操作成功";
		Member me;

		Req(Map<String, String> p, String base) {
			this.p = p;
			this.base = base;
		}

		String s(String k) {
			return p.getOrDefault(k, "").trim();
		}

		int i(String k) {
			try {
				return (int) Double.parseDouble(s(k));
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		String need(String k) {
			if (s(k).isEmpty()) throw fail("缺少参数：" + k);
			return s(k);
		}

		Member me() {
			if (me == null) throw new Fail(401, "请先登录");
			accrue(me);
			return me;
		}

		Object done(String msg) {
			this.msg = msg;
			return null;
		}
	}

	private final HttpServer http;
	private final Properties cat = new Properties();
	private final Map<String, Api> api = new HashMap<>();
	private final Map<String, Member> byMobile = new LinkedHashMap<>();
	private final Map<String, Integer> sessions = new HashMap<>(), tokens = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<Integer, Order> orders = new LinkedHashMap<>();
	private final SecureRandom random = new SecureRandom();
	private int seq = 1000;

	private BackendStandIn(int port) throws IOException {
		try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("valnetix.catalogue", "stubs/server/backend/catalogue.properties")), StandardCharsets.UTF_8)) {
			cat.load(in);
		}
		for (int n = 1; cat.containsKey("member." + n); n++) {
			String[] f = parts("member." + n);
			Member m = add(f[0], f[1], "");
			m.zfPwd = f[2];
			m.money = cents(f[3]);
			m.qfb = cents(f[4]);
			m.realname = f[5];
			m.idcard = f[6];
			m.verify = true;
			m.ylverify = f.length > 7;
			if (m.ylverify) m.cards.add(card(m, f[7], f[0], f[5]));
		}
		for (int n = 1; cat.containsKey("join." + n); n++) { // seed members in a wealth plan, joined days ago
			String[] f = parts("join." + n);
			byMobile.get(f[0]).plans.put(Integer.parseInt(f[1]), System.currentTimeMillis() - Long.parseLong(f[2]) * 86400000L);
		}
		routes();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	// ---------------------------------------------------------------- endpoints

	private void routes() {
		api.put("account/session", r -> obj("session_id", sessions.containsKey(r.s("sessionId")) ? r.s("sessionId") : session(0)));
		api.put("version/new", r -> obj("ver_code", Integer.parseInt(cat.getProperty("version.code")), "force", Boolean.parseBoolean(cat.getProperty("version.force")),
				"url", r.base + "download/valnetix-" + cat.getProperty("version.code") + ".apk", "content", cat.getProperty("version.content")));
		api.put("member/login", r -> {
			Member m = byMobile.get(r.s("mobile"));
			if (m == null) throw fail("该手机号未注册");
			if (!m.pwd.equals(r.s("password"))) throw fail("登录密码错误");
			m.token = hex(16);
			tokens.put(m.token, m.id);
			r.msg = "登录成功";
			return obj("id", m.id, "session_id", session(m.id), "access_token", m.token, "mobile", m.mobile, "nickname", m.nickname,
					"realname", m.realname, "idcard", m.idcard, "avatar", m.avatar, "money", new BigDecimal(yuan(m.money)), "qfb_money", yuan(m.qfb),
					"is_verify", m.verify, "is_zf", !m.zfPwd.isEmpty(), "des3_key", hex(12), "des3_iv", hex(4), "level", 1,
					"level_name", cat.getProperty("level.1"), "r_mobile", m.rMobile, "card_no", m.cards.isEmpty() ? 0 : 1, "is_YLverify", m.ylverify);
		});
		api.put("site/code", r -> {
			String mobile = mobile(r.s("mobile")), code = String.format("%06d", random.nextInt(1000000));
			codes.put(mobile, code);
			log("短信验证码 " + code + " 已发送至 " + mobile + "（类型 " + r.s("type") + "）");
			r.msg = "验证码已发送";
			return obj("session_id", r.sid != null ? r.sid : session(0));
		});
		api.put("site/getagreement", r -> {
			String title = cat.getProperty("agreement." + r.i("type"));
			if (title == null) throw fail("协议不存在");
			return obj("title", title, "url", r.base + "page/agreement-" + r.i("type"));
		});
		api.put("site/verifycode", r -> {
			check(r.s("mobile"), r.s("code"), false);
			return r.done("验证成功");
		});
		api.put("member/updatepwd", r -> {
			Member m = r.me();
			if (!m.mobile.equals(r.s("mobile"))) throw fail("手机号与当前账户不符");
			check(m.mobile, r.s("code"), true);
			if (r.i("type") == 1) m.pwd = r.need("password");
			else m.zfPwd = r.need("password");
			return r.done("密码修改成功");
		});
		api.put("member/resetpassword", r -> {
			Member m = byMobile.get(r.s("mobile"));
			if (m == null) throw fail("该手机号未注册");
			check(m.mobile, r.s("code"), true);
			m.pwd = r.need("password");
			return r.done("密码重置成功");
		});
		api.put("member/setzfpwd", r -> {
			r.me().zfPwd = r.need("zf_pwd");
			return r.done("支付密码设置成功");
		});
		api.put("member/verify_pwd", r -> {
			pay(r.me(), r.s("password"));
			return r.done("验证成功");
		});
		api.put("member/register", r -> {
			String mobile = mobile(r.s("mobile")), ref = r.s("r_mobile"), pwd = r.need("password");
			if (byMobile.containsKey(mobile)) throw fail("该手机号已注册");
			if (!ref.isEmpty() && !byMobile.containsKey(ref)) throw fail("推荐人不存在");
			check(mobile, r.s("code"), true);
			notify(add(mobile, pwd, ref), "注册成功", "欢迎使用钱包，您的账户已开通。");
			if (!ref.isEmpty()) {
				Member friend = byMobile.get(ref);
				notify(friend, "好友注册", "您推荐的好友 " + mask(mobile) + " 已注册。");
				for (int plan : friend.plans.keySet()) record(friend, plan, "推荐奖励", "好友 " + mask(mobile) + " 注册，奖励 " + plan(plan)[3] + " 元");
			}
			return r.done("注册成功");
		});
		api.put("order/paymentorder", r -> {
			Member m = r.me();
			Order o = orders.values().stream().filter(x -> x.member == m.id && x.sn.equals(r.s("sn"))).findFirst().orElseThrow(() -> fail("订单不存在"));
			if (o.paid) throw fail("订单已支付");
			if (!"3".equals(r.s("payType"))) throw fail("暂不支持该支付方式");
			pay(m, r.s("pwd"));
			take(m, false, o.amount);
			log(m, false, 2, 4, o.amount, "订单支付 " + o.sn);
			complete(m, o);
			r.msg = "支付成功";
			return obj("id", o.id);
		});
		api.put("money/recharge", r -> yl(order(r.me(), 8, amount(r), 0)));
		api.put("member/updatenick", r -> {
			r.me().nickname = r.need("nickname");
			return r.done("昵称修改成功");
		});
		api.put("member/updatereferrer", r -> {
			Member m = r.me();
			if (r.s("r_mobile").equals(m.mobile)) throw fail("不能填写自己为推荐人");
			if (!byMobile.containsKey(r.s("r_mobile"))) throw fail("推荐人不存在");
			m.rMobile = r.s("r_mobile");
			return r.done("推荐人修改成功");
		});
		api.put("member/profit", r -> {
			Member m = r.me();
			Map<String, Object> last = unread(m);
			List<Object> list = new ArrayList<>();
			String[] history = parts("yield.history");
			for (int d = 0; d < history.length; d++) list.add(obj("operant_time", String.valueOf((day(System.currentTimeMillis()) - d * 86400000L) / 1000), "yield_rate", history[d]));
			return obj("wealth_money", yuan(m.qfb), "ten_thousand_profit", String.format("%.4f", 10000 * rate() / 365), "yesterday_profit", yuan(profit(m, 1)),
					"week_profit", yuan(profit(m, 7)), "month_profit", yuan(profit(m, 30)), "all_profit", yuan(profit(m, 100000)), "list", list,
					"message", last != null, "id", last == null ? 0 : last.get("id"), "title", last == null ? "" : last.get("title"),
					"tips", cat.getProperty("tips.qfb"), "tips_url", r.base + "img/assure.png");
		});
		api.put("member/authname", r -> {
			Member m = r.me();
			String name = r.need("realname"), id = r.s("idcard").toUpperCase();
			if (!id.matches("\\d{17}[\\dX]|\\d{15}")) throw fail("身份证号码格式不正确");
			if (byMobile.values().stream().anyMatch(o -> o != m && id.equals(o.idcard))) throw fail("该身份证已被认证");
			m.realname = name;
			m.idcard = id;
			m.verify = true;
			return r.done("实名认证成功");
		});
		api.put("money/transfer", r -> {
			Member m = r.me(), to = byMobile.get(r.s("mobile"));
			if (to == null) throw fail("收款人不存在");
			if (to == m) throw fail("不能向自己转账");
			pay(m, r.s("zf_pwd"));
			long amount = amount(r);
			boolean qfb = r.i("type") == 2;
			take(m, qfb, amount);
			to.money += amount;
			log(m, qfb, 2, 4, amount, "转账给 " + mask(to.mobile));
			log(to, false, 1, 0, amount, "收到 " + mask(m.mobile) + " 的转账");
			notify(m, "转账成功", "您向 " + mask(to.mobile) + " 转账 " + yuan(amount) + " 元已完成。");
			notify(to, "收到转账", mask(m.mobile) + " 向您转账 " + yuan(amount) + " 元，已存入零钱。");
			return r.done("转账成功");
		});
		api.put("bank/create", r -> {
			Member m = r.me();
			String no = r.s("no");
			if (m.cards.stream().anyMatch(c -> no.equals(c.get("no")))) throw fail("该银行卡已绑定");
			Map<String, Object> card = card(m, no, r.s("mobile"), r.p.containsKey("username") ? r.s("username") : r.s("name"));
			if (!r.p.containsKey("id_card")) { // adding a card with a code texted to the card's mobile
				check(r.s("mobile"), r.s("code"), true);
				m.cards.add(card);
				return r.done("银行卡添加成功");
			}
			// binding: the card is bound and the member verified once the payment plug-in pays this 0.01 order
			if (m.verify && !m.idcard.equalsIgnoreCase(r.s("id_card"))) throw fail("身份信息与实名认证不符");
			Order o = order(m, 7, 1, 0);
			o.card = card;
			o.realname = r.s("name");
			o.idcard = r.s("id_card").toUpperCase();
			return yl(o);
		});
		api.put("bank/delete", r -> {
			Member m = r.me();
			Map<String, Object> card = find(m.cards, r.i("id"), "银行卡不存在");
			pay(m, r.s("zf_pwd"));
			m.cards.remove(card);
			return r.done("银行卡已解除绑定");
		});
		api.put("money/withdrawals", r -> {
			Member m = r.me();
			boolean qfb = r.i("type") == 2;
			Map<String, Object> card = find(m.cards, r.i("bank_id"), "银行卡不存在");
			pay(m, r.s("zf_pwd"));
			String[] rate = parts("rate." + (qfb ? 2 : 1));
			long amount = amount(r), fee = Math.round(amount * Double.parseDouble(rate[1]) / 100);
			if (amount > cents(rate[0])) throw fail("单笔金额超出限额 " + rate[0] + " 元");
			take(m, qfb, amount);
			Order o = order(m, qfb ? 2 : 3, amount, fee);
			o.paid = true;
			String no = (String) card.get("no"), to = card.get("name") + "(" + no.substring(no.length() - 4) + ")";
			log(m, qfb, 2, 12, amount, (qfb ? "转出至 " : "提现至 ") + to);
			notify(m, qfb ? "转出申请已受理" : "提现申请已受理", yuan(amount) + " 元将转至 " + to + "，手续费 " + yuan(fee) + " 元。");
			return obj("id", o.id);
		});
		api.put("money/qfbtomoney", r -> {
			Member m = r.me();
			pay(m, r.s("zf_pwd"));
			return move(m, true, amount(r));
		});
		api.put("money/moneytoqfb", r -> move(r.me(), false, amount(r)));
		api.put("bank/list", r -> r.me().cards);
		api.put("qfb/about", r -> obj("phone", cat.getProperty("about.phone"), "qq", cat.getProperty("about.qq"), "time", cat.getProperty("about.time"), "status", true));
		api.put("feedback/commit", r -> {
			String content = r.s("content");
			if (content.isEmpty()) throw fail("请输入反馈内容");
			r.me().feedback.add(0, obj("id", ++seq, "title", content.length() > 15 ? content.substring(0, 15) + "…" : content,
					"time", time(System.currentTimeMillis()), "reply", false, "content", content, "feedback", ""));
			return r.done("意见发送成功");
		});
		api.put("feedback/list", r -> page(r, r.me().feedback, "id", "title", "time", "reply"));
		api.put("feedback/content", r -> pick(find(r.me().feedback, r.i("id"), "反馈不存在"), "content", "feedback"));
		api.put("money/moneyinfo", r -> page(r, r.me().logs.stream().filter(l -> !l.qfb()).map(l -> l.detail(String.valueOf(l.dir()))).toList()));
		api.put("money-logs", r -> page(r, r.me().logs.stream().filter(l -> l.qfb() && (r.i("type") == 0 || l.dir() == r.i("type")) && l.from() == r.i("from"))
				.map(l -> l.detail(l.remark())).toList()));
		api.put("qfb/assurancecreate", r -> apply(r, "担保申请"));
		api.put("qfb/loancreate", r -> apply(r, "小额借贷申请"));
		api.put("money/mymoney", r -> {
			Member m = r.me();
			return obj("tips", cat.getProperty("tips.wealth"), "tips_url", r.base + "img/assure.png", "count", String.valueOf(m.cards.size()),
					"yield_rate", String.valueOf(rate()), "qfb_money", yuan(m.qfb), "money", yuan(m.money), "all_money", yuan(m.qfb + m.money),
					"yesterday_profit", yuan(profit(m, 1)), "message", m.msgs.stream().filter(x -> !(Boolean) x.get("read")).count(),
					"feedback", m.feedback.stream().filter(x -> (Boolean) x.get("reply")).count());
		});
		api.put("bankcardinfo/getinfo", r -> {
			String no = r.s("card");
			String[] bank = bank(no);
			return obj("bank_id", bank[0], "bank_name", bank[1], "card_name", bank[2].equals("1") ? "借记卡" : "信用卡", "card_type", Integer.parseInt(bank[2]),
					"card_org", "银联", "card_bin", no.substring(0, 6), "card_len", no.length());
		});
		api.put("index/icon", r -> {
			List<Object> grid = new ArrayList<>(), ads = new ArrayList<>();
			for (int n = 1; cat.containsKey("index." + n); n++) {
				String[] f = parts("index." + n);
				grid.add(obj("type", Integer.parseInt(f[0]), "name", f[1], "icon", f[1].isEmpty() ? "" : r.base + "img/index-" + n + ".png",
						"url", f[2].isEmpty() ? "" : r.base + f[2], "click", Boolean.parseBoolean(f[3]), "right_tip", Boolean.parseBoolean(f[4])));
			}
			for (int n = 1; cat.containsKey("ad." + n); n++) {
				String[] f = parts("ad." + n);
				ads.add(obj("name", f[0], "type", Integer.parseInt(f[1]), "imgurl", r.base + "img/ad-" + n + ".png", "linkurl", r.base + f[2], "share_type", 0));
			}
			return obj("money", r.me == null ? "0.00" : yuan(r.me.money), "index_data", grid, "ad_data", ads,
					"event", obj("id", 1, "name", plan(1)[0], "money", plan(1)[1], "icon", r.base + "img/plan-1.png", "url", "", "type", 1,
							"click", true, "is_join", r.me != null && r.me.plans.containsKey(1)));
		});
		api.put("member/isphone", r -> {
			if (!byMobile.containsKey(r.s("mobile"))) throw fail("该用户不存在");
			return r.done("用户存在");
		});
		api.put("qfb/returnresult", r -> {
			Order o = orders.get(r.i("order_id"));
			if (o == null || o.member != r.me().id) throw fail("订单不存在");
			long days = Long.parseLong(parts("rate." + (o.kind == 2 ? 2 : o.kind == 1 ? 3 : 1))[2]);
			return obj("time", time(o.at), "start_time", date(o.at + 86400000L), "end_time", date(o.at + days * 86400000L),
					"fee", yuan(o.fee), "money", yuan(o.amount - o.fee), "r_time", time(o.at + 600000L));
		});
		api.put("withdrawals/index", r -> {
			Member m = r.me();
			String[] f = parts("rate." + r.i("type"));
			if (f.length < 7) throw fail("暂不支持该业务");
			long now = System.currentTimeMillis(), balance = r.i("type") == 2 ? m.qfb : m.money;
			return obj("limit", cat.getProperty("rate.min"), "rate", f[1], "money", new BigDecimal(yuan(balance)), "support", true, "end_time", date(now + Long.parseLong(f[2]) * 86400000L),
					"before_tips", f[3], "after_tips", f[4], "rate_tips", f[5], "support_tips", f[6], "time", now / 1000, "common", true,
					"common_limit", f[0], "common_tips", f[4], "fast", true, "fast_money", new BigDecimal(yuan(balance)), "fast_time", (now + 7200000L) / 1000, "fast_tips", f[5]);
		});
		api.put("qfb/list", r -> { // bills: a page of all movements, grouped by month
			List<Object> months = new ArrayList<>(), bills = null;
			long month = 0;
			for (Map<String, Object> l : page(r, json(r.me().logs, l -> true))) {
				long start = local((Long) l.get("create_time") * 1000).withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
				if (bills == null || start != month) months.add(obj("month", month = start, "data", bills = new ArrayList<>()));
				bills.add(l);
			}
			return months;
		});
		api.put("member/money", r -> obj("money", yuan(r.me().money)));
		api.put("message/list", r -> page(r, r.me().msgs, "id", "title", "head", "content", "time", "read"));
		api.put("message/content", r -> {
			Map<String, Object> msg = find(r.me().msgs, r.i("id"), "消息不存在");
			msg.put("read", true);
			return pick(msg, "content");
		});
		api.put("money/question", r -> {
			String content = cat.getProperty("question." + r.i("type"));
			if (content == null) throw fail("暂无相关说明");
			return obj("content", content);
		});
		api.put("index/tips", r -> unread(r.me()));
		api.put("mobile/list", r -> {
			String mobile = r.s("mobile"), belong = mobile.length() == 11 ? cat.getProperty("mobile." + mobile.substring(0, 3)) : null;
			List<Object> fees = new ArrayList<>();
			for (int n = 1; belong != null && cat.containsKey("fee." + n); n++) {
				String[] f = parts("fee." + n);
				if (Integer.parseInt(f[0]) == r.i("type")) fees.add(obj("id", n, "type", r.i("type"), "price", f[1], "bid_price", f[2]));
			}
			return obj("belong", belong == null ? "" : belong, "data", fees);
		});
		api.put("mobile/charge", r -> {
			Member m = r.me();
			String mobile = mobile(r.s("mobile"));
			String[] fee = parts("fee." + r.i("tid"));
			if (fee.length < 3 || cat.getProperty("mobile." + mobile.substring(0, 3)) == null) throw fail("暂不支持该号码或面额");
			pay(m, r.s("zf_pwd"));
			boolean qfb = r.i("type") != 1;
			long price = cents(fee[2]);
			take(m, qfb, price);
			Order o = order(m, fee[0].equals("11") ? 4 : 5, price, 0);
			o.paid = true;
			String what = fee[0].equals("11") ? "话费 " + fee[1] + " 元" : "流量 " + fee[1] + "M";
			log(m, qfb, 2, 4, price, "手机充值 " + mobile + " " + what);
			notify(m, "手机充值", "已为 " + mobile + " 充值" + what + "，支付 " + yuan(price) + " 元。");
			return obj("id", o.id);
		});
		api.put("qfb/share", r -> {
			String[] f = parts("share." + r.i("type"));
			if (f.length < 2) throw fail("暂无分享内容");
			return obj("title", f[0], "content", f[1], "url", r.base + "page/share" + (r.me == null ? "" : "?r=" + r.me.mobile), "pic_url", r.base + "img/share.png");
		});
		api.put("experience/money", r -> page(r, new ArrayList<>())); // the stand-in grants no experience money
		api.put("bank/support", r -> {
			List<Map<String, Object>> banks = new ArrayList<>();
			for (String key : new TreeSet<>(cat.stringPropertyNames())) {
				String[] f = parts(key);
				if (key.startsWith("bank.")) banks.add(obj("bank_code", key.substring(5), "name", f[0], "limit", "单笔" + f[3] + "元，单日" + f[4] + "元"));
			}
			return page(r, banks);
		});
		api.put("wealth/record", r -> page(r, json(r.me().records, x -> x.get("plan").equals(r.i("id"))), "time", "title", "content"));
		api.put("wealth/recommend", r -> {
			List<Map<String, Object>> friends = friends(r.me());
			return obj("people", friends.size(), "data", page(r, friends));
		});
		api.put("wealth/my", r -> { // also the "join again" request, which adds a type
			Member m = r.me();
			String[] plan = plan(r.i("id"));
			Long joined = m.plans.get(r.i("id"));
			if (joined == null) throw fail("您尚未参加该计划");
			int left = (int) Math.max(0, Long.parseLong(plan[2]) - (System.currentTimeMillis() - joined) / 86400000L), friends = friends(m).size();
			long reward = cents(plan[3]) * friends;
			return obj("day", left, "total", plan[1], "reword_money", yuan(reward), "money", yuan(cents(plan[1]) + reward), "recommend", friends, "active", left > 0);
		});
		api.put("wealth/reset", r -> {
			Member m = r.me();
			Long joined = m.plans.get(r.i("id"));
			if (joined == null) throw fail("您尚未参加该计划");
			if (System.currentTimeMillis() - joined < Long.parseLong(plan(r.i("id"))[2]) * 86400000L) throw fail("计划尚未到期");
			m.plans.put(r.i("id"), System.currentTimeMillis());
			record(m, r.i("id"), "重新参加", "您已重新参加" + plan(r.i("id"))[0]);
			return r.done("已重新参加");
		});
		api.put("wealth/project", r -> {
			Member m = r.me();
			int id = r.i("id");
			String[] plan = plan(id);
			int type = m.plans.containsKey(id) ? 3 : orders.values().stream().anyMatch(o -> o.member == m.id && o.kind == 6 && o.plan == id && !o.paid) ? 2
					: date(System.currentTimeMillis()).compareTo(plan[4]) > 0 ? 4 : 1;
			return obj("url", r.base + "page/plan-" + id, "type", type);
		});
		api.put("wealth/cancel", r -> {
			Order o = orders.get(r.i("order_id"));
			if (o == null || o.member != r.me().id || o.paid) throw fail("订单不存在");
			orders.remove(o.id);
			return r.done("订单已取消");
		});
		api.put("money/yiorder", r -> { // an order for the payment plug-in on a debit card: type 1 roll-in from the card, 2 change recharge, 3 joining plan config_id
			Member m = r.me();
			if (!find(m.cards, r.i("id"), "银行卡不存在").get("card_type").equals(1)) throw fail("请使用储蓄卡");
			pay(m, r.s("zf_pwd"));
			boolean plan = r.i("type") == 3;
			if (plan && plan(r.i("config_id")) != null && m.plans.containsKey(r.i("config_id"))) throw fail("您已参加该计划");
			Order o = order(m, plan ? 6 : r.i("type") == 2 ? 8 : 1, amount(r), 0);
			o.plan = r.i("config_id");
			return yl(o);
		});
		api.put("wealth/query", r -> obj("open", r.me().plans.containsKey(r.i("id"))));
		api.put("member/ylverify", r -> obj("ylverify", r.me().ylverify, "card_no", r.me().cards.isEmpty() ? 0 : 1));
	}

	/** The multipart upload of AccountBaseInfoActivity (parts name, file, access_token): answers data.url, 204 when not signed in. */
	private Object avatar(HttpExchange ex, Req r) throws IOException {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type == null || !type.contains("boundary=")) throw fail("请选择头像图片");
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		Map<String, String> parts = new HashMap<>();
		for (String part : body.split("--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", ""))) {
			int head = part.indexOf("\r\n\r\n"), name = part.indexOf("name=\"");
			if (head > 0 && name > 0 && name < head) parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(head + 4, part.length() - 2));
		}
		Integer id = tokens.get(parts.getOrDefault("access_token", ""));
		Member m = id == null ? null : member(id);
		if (m == null) throw new Fail(204, "请重新登录");
		if (!parts.containsKey("file")) throw fail("请选择头像图片");
		m.avatarBytes = parts.get("file").getBytes(StandardCharsets.ISO_8859_1);
		m.avatar = r.base + "avatar/" + m.id + "-" + (++seq) + ".jpg";
		r.msg = "头像上传成功";
		return obj("url", m.avatar);
	}

	/** The payment network's notice that the plug-in paid the order with this number (a test calls it after making the plug-in pay). */
	public synchronized void paid(String sn) {
		Order o = orders.values().stream().filter(x -> x.sn.equals(sn) && !x.paid).findFirst().orElseThrow();
		complete(member(o.member), o);
	}

	// ---------------------------------------------------------------- state

	private Member add(String mobile, String pwd, String ref) {
		Member m = new Member();
		m.id = ++seq;
		m.mobile = mobile;
		m.pwd = pwd;
		m.rMobile = ref;
		byMobile.put(mobile, m);
		return m;
	}

	private Member member(int id) {
		return byMobile.values().stream().filter(m -> m.id == id).findFirst().orElse(null);
	}

	private String session(int member) {
		String sid = hex(13);
		sessions.put(sid, member);
		return sid;
	}

	private void check(String mobile, String code, boolean use) {
		if (code.isEmpty() || !code.equals(codes.get(mobile))) throw fail("验证码错误");
		if (use) codes.remove(mobile);
	}

	private void pay(Member m, String pwd) {
		if (m.zfPwd.isEmpty()) throw fail("请先设置支付密码");
		if (!m.zfPwd.equals(pwd)) throw fail("支付密码错误");
	}

	private void take(Member m, boolean qfb, long amount) {
		if ((qfb ? m.qfb : m.money) < amount) throw fail(qfb ? "理财钱包余额不足" : "零钱余额不足");
		if (qfb) m.qfb -= amount;
		else m.money -= amount;
	}

	/** Moves money between the change and the wealth wallet (kind 9 out of, kind 1 into the wealth wallet). */
	private Object move(Member m, boolean fromQfb, long amount) {
		take(m, fromQfb, amount);
		if (fromQfb) m.money += amount;
		else m.qfb += amount;
		log(m, fromQfb, 2, 12, amount, fromQfb ? "转出至零钱" : "转入理财钱包");
		log(m, !fromQfb, 1, 0, amount, fromQfb ? "理财钱包转入" : "零钱转入");
		Order o = order(m, fromQfb ? 9 : 1, amount, 0);
		o.paid = true;
		return obj("id", o.id);
	}

	private void log(Member m, boolean qfb, int dir, int from, long amount, String remark) {
		m.logs.add(0, new Log(++seq, qfb, dir, from, amount, remark, System.currentTimeMillis()));
	}

	private void notify(Member m, String title, String content) {
		m.msgs.add(0, obj("id", ++seq, "title", title, "head", "系统通知", "content", content, "time", time(System.currentTimeMillis()), "read", false));
	}

	private void record(Member m, int plan, String title, String content) {
		m.records.add(0, obj("plan", plan, "time", time(System.currentTimeMillis()), "title", title, "content", content));
	}

	private Map<String, Object> unread(Member m) {
		return m.msgs.stream().filter(x -> !(Boolean) x.get("read")).findFirst().orElse(null);
	}

	/** Adds a day's interest on the wealth balance for each whole day since the last accrual. */
	private void accrue(Member m) {
		for (; System.currentTimeMillis() - m.accrued >= 86400000L; m.accrued += 86400000L) {
			long interest = Math.round(m.qfb * rate() / 365);
			m.qfb += interest;
			if (interest > 0) m.logs.add(0, new Log(++seq, true, 1, 8, interest, "理财收益", m.accrued + 86400000L));
		}
	}

	private long profit(Member m, int days) {
		long since = day(System.currentTimeMillis()) - (days - 1) * 86400000L;
		return m.logs.stream().filter(l -> l.from() == 8 && l.at() >= since).mapToLong(Log::amount).sum();
	}

	private Order order(Member m, int kind, long amount, long fee) {
		Order o = new Order();
		o.id = ++seq;
		o.member = m.id;
		o.kind = kind;
		o.amount = amount;
		o.fee = fee;
		o.sn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.at)) + o.id;
		orders.put(o.id, o);
		return o;
	}

	/** What paying an order brings about. */
	private void complete(Member m, Order o) {
		o.paid = true;
		if (o.kind == 1) {
			m.qfb += o.amount;
			log(m, true, 1, 0, o.amount, "银行卡转入");
		} else if (o.kind == 6) {
			m.plans.put(o.plan, System.currentTimeMillis());
			record(m, o.plan, "参加计划", "您已参加" + plan(o.plan)[0] + "，支付 " + yuan(o.amount) + " 元");
		} else if (o.kind == 7) {
			m.cards.add(o.card);
			m.realname = o.realname;
			m.idcard = o.idcard;
			m.verify = m.ylverify = true;
		} else if (o.kind == 8) {
			m.money += o.amount;
			log(m, false, 1, 0, o.amount, "充值");
		}
	}

	/** The order as the payment plug-in takes it (YLOrderData). */
	private Map<String, Object> yl(Order o) {
		String amount = yuan(o.amount), time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.at)), merchant = cat.getProperty("pay.merchant");
		return obj("id", o.id, "Version", "2.0.0", "MerchOrderId", o.sn, "MerchantId", merchant, "Amount", amount, "TradeTime", time,
				"OrderId", String.valueOf(o.id), "Sign", md5(merchant + o.sn + amount + time + cat.getProperty("pay.key")));
	}

	private Object apply(Req r, String what) {
		Member m = r.me();
		check(r.s("mobile"), r.s("code"), true);
		notify(m, what + "已提交", what + " " + yuan(amount(r)) + " 元已提交，我们会尽快与您联系。" + r.s("comment"));
		return r.done(what + "已提交");
	}

	private Map<String, Object> card(Member m, String no, String mobile, String username) {
		if (!no.matches("\\d{16,19}")) throw fail("银行卡号格式不正确");
		String[] bank = bank(no), limits = parts("bank." + bank[0]);
		return obj("id", ++seq, "no", no, "name", bank[1], "bank_code", bank[0], "card_type", Integer.parseInt(bank[2]), "mobile", mobile,
				"username", username.isEmpty() ? m.realname : username, "limit_in_each", limits[1], "limit_in_day", limits[2],
				"limit_out_each", limits[3], "limit_out_day", limits[4], "limit", limits[5]);
	}

	/** Bank code, bank name and card type (1 debit, 3 credit) of a card number, by its six-digit BIN. */
	private String[] bank(String no) {
		String[] bin = no.length() < 16 ? new String[0] : parts("bin." + no.substring(0, 6));
		if (bin.length < 2) throw fail("暂不支持该银行卡");
		return new String[] {bin[0], parts("bank." + bin[0])[0], bin[1]};
	}

	private String[] plan(int id) {
		String[] f = parts("plan." + id);
		if (f.length < 5) throw fail("计划不存在");
		return f;
	}

	private List<Map<String, Object>> friends(Member m) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Member f : byMobile.values())
			if (m.mobile.equals(f.rMobile)) list.add(0, obj("mobile", f.mobile, "name", f.realname.isEmpty() ? f.nickname : f.realname,
					"level", cat.getProperty("level.1"), "time", date(f.created)));
		return list;
	}

	@SuppressWarnings("unchecked")
	private static <T> List<Map<String, Object>> json(List<T> items, Predicate<T> which) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (T t : items) if (which.test(t)) out.add(t instanceof Log l ? l.json() : (Map<String, Object>) t);
		return out;
	}

	private static List<Map<String, Object>> page(Req r, List<Map<String, Object>> all, String... fields) {
		int limit = r.i("limit") > 0 ? r.i("limit") : 10, from = Math.max(0, r.i("page") - 1) * limit;
		List<Map<String, Object>> out = new ArrayList<>();
		for (int n = from; n < Math.min(all.size(), from + limit); n++) out.add(fields.length == 0 ? all.get(n) : pick(all.get(n), fields));
		return out;
	}

	private static Map<String, Object> find(List<Map<String, Object>> list, int id, String missing) {
		return list.stream().filter(x -> x.get("id").equals(id)).findFirst().orElseThrow(() -> fail(missing));
	}

	private static Map<String, Object> pick(Map<String, Object> from, String... fields) {
		Map<String, Object> out = new LinkedHashMap<>();
		for (String f : fields) out.put(f, from.get(f));
		return out;
	}

	// ---------------------------------------------------------------- values

	private String[] parts(String key) {
		String v = cat.getProperty(key);
		return v == null ? new String[0] : v.split("\\|", -1);
	}

	private double rate() {
		return Double.parseDouble(parts("yield.history")[0]) / 100;
	}

	private static String mobile(String s) {
		if (!s.matches("1\\d{10}")) throw fail("手机号码格式不正确");
		return s;
	}

	private static long amount(Req r) {
		long c = cents(r.s("money"));
		if (c <= 0) throw fail("金额必须大于0");
		return c;
	}

	static long cents(String s) {
		try {
			return new BigDecimal(s.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
		} catch (RuntimeException e) {
			throw fail("金额格式不正确");
		}
	}

	static String yuan(long cents) {
		return BigDecimal.valueOf(cents, 2).toPlainString();
	}

	private static String mask(String mobile) {
		return mobile.substring(0, 3) + "****" + mobile.substring(7);
	}

	private static LocalDate local(long ms) {
		return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate();
	}

	private static long day(long ms) {
		return local(ms).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() * 1000;
	}

	private static String time(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
	}

	private static String date(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
	}

	private String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		return HexFormat.of().formatHex(b);
	}

	private static String md5(String s) {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static Fail fail(String msg) {
		return new Fail(201, msg);
	}

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int n = 0; n < kv.length; n += 2) m.put((String) kv[n], kv[n + 1]);
		return m;
	}

	// ---------------------------------------------------------------- HTTP

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().replaceFirst("^/+", ""), host = ex.getRequestHeaders().getFirst("Host");
		Req r = new Req(query(ex.getRequestURI().getRawQuery()), "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/");
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		if (cookie != null) for (String c : cookie.split(";\\s*")) if (c.startsWith("PHPSESSID=") && sessions.containsKey(c.substring(10))) r.sid = c.substring(10);
		Integer id = r.sid != null ? sessions.get(r.sid) : tokens.get(r.s("access_token"));
		r.me = id == null || id == 0 ? null : member(id);
		if (path.matches("(page|img|avatar|download)/.*")) {
			file(ex, path);
			return;
		}
		Map<String, Object> answer;
		try {
			Api a = api.get(path);
			if (a == null && !path.equals("member/avatar")) throw new Fail(404, "接口不存在");
			Object data = a == null ? avatar(ex, r) : a.call(r);
			answer = obj("code", 200, "msg", r.msg, "data", data);
		} catch (Fail f) {
			answer = obj("code", f.code, "msg", f.getMessage(), "data", null);
		} catch (RuntimeException e) {
			e.printStackTrace();
			answer = obj("code", 500, "msg", "服务器内部错误", "data", null);
		}
		log(ex.getRequestMethod() + " /" + path + " " + r.p + " -> " + answer.get("code") + " " + answer.get("msg"));
		send(ex, 200, "application/json;charset=utf-8", json(answer).getBytes(StandardCharsets.UTF_8));
	}

	/** Pages that answers link to, generated icons, uploaded avatars and the update package. */
	private void file(HttpExchange ex, String path) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String name = path.substring(path.indexOf('/') + 1), type;
		Member owner = byMobile.values().stream().filter(m -> m.avatarBytes != null && m.avatar.endsWith("/" + path)).findFirst().orElse(null);
		if (path.startsWith("page/") && cat.containsKey("page." + name)) {
			out.writeBytes(("<html><head><meta charset=\"utf-8\"></head><body>" + cat.getProperty("page." + name) + "</body></html>").getBytes(StandardCharsets.UTF_8));
			type = "text/html;charset=utf-8";
		} else if (path.startsWith("img/")) {
			BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(new Color(name.hashCode() & 0x7f7f7f | 0x404040));
			g.fillRect(0, 0, 96, 96);
			ImageIO.write(img, "png", out);
			type = "image/png";
		} else if (owner != null) {
			out.writeBytes(owner.avatarBytes);
			type = "image/jpeg";
		} else if (path.equals("download/valnetix-" + cat.getProperty("version.code") + ".apk")) {
			try (ZipOutputStream zip = new ZipOutputStream(out)) {
				ZipEntry entry = new ZipEntry("version.txt");
				entry.setTime(315532800000L); // one fixed package, the same bytes each time it is fetched
				zip.putNextEntry(entry);
				zip.write(("versionCode=" + cat.getProperty("version.code") + "\n" + cat.getProperty("version.content") + "\n").getBytes(StandardCharsets.UTF_8));
			}
			type = "application/vnd.android.package-archive";
		} else {
			log(ex.getRequestMethod() + " /" + path + " -> 404");
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		byte[] body = out.toByteArray();
		String range = ex.getRequestHeaders().getFirst("Range"); // "bytes=<from>-", as a download resumes
		int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.substring(6, range.length() - 1)) : -1;
		if (from >= 0 && from < body.length) {
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
			log(ex.getRequestMethod() + " /" + path + " " + range + " -> 206");
			send(ex, 206, type, Arrays.copyOfRange(body, from, body.length));
			return;
		}
		log(ex.getRequestMethod() + " /" + path + " -> 200");
		send(ex, 200, type, body);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(body);
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> p = new LinkedHashMap<>();
		for (String kv : raw == null ? new String[0] : raw.split("&")) {
			int eq = kv.indexOf('=');
			if (eq > 0) p.put(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return p;
	}

	static String json(Object o) {
		StringBuilder b = new StringBuilder();
		write(b, o);
		return b.toString();
	}

	private static void write(StringBuilder b, Object o) {
		if (o == null || o instanceof Number || o instanceof Boolean) {
			b.append(o);
		} else if (o instanceof Map<?, ?> map) {
			String sep = "{";
			for (Map.Entry<?, ?> e : map.entrySet()) {
				b.append(sep);
				write(b, e.getKey().toString());
				b.append(':');
				write(b, e.getValue());
				sep = ",";
			}
			b.append(map.isEmpty() ? "{}" : "}");
		} else if (o instanceof List<?> list) {
			String sep = "[";
			for (Object x : list) {
				b.append(sep);
				write(b, x);
				sep = ",";
			}
			b.append(list.isEmpty() ? "[]" : "]");
		} else {
			b.append('"');
			for (char c : o.toString().toCharArray()) {
				if (c == '"' || c == '\\') b.append('\\').append(c);
				else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
				else b.append(c);
			}
			b.append('"');
		}
	}

	static void log(String line) {
		System.out.println("[backend] " + line);
	}
}
