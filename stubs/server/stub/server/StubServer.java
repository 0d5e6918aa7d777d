// Stand-in for the app's backend servers, which can't be had: one com.sun.net.httpserver server on
// 127.0.0.1:80 (stubs/hosts maps every host of the app there) that answers each call by path, from
// in-memory state seeded from stubs/server/seed.txt, in the XML (weather: JSON) the app's parsers read.
// SMS codes are printed on the console; recharges stay unpaid until a test calls settleRecharge.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class StubServer {

	public static class User {
		public int id;
		public String mobile, name, password, area = "", token, curLogin = "", lastLogin = "";
		public BigDecimal balance;
	}

	public static class Order {
		public int id, carId, shopId;
		public String serial, mobile, washName, serviceIds, state = "1", createTime, overTime = "";
		public BigDecimal pay;
	}

	public static class Recharge {
		public int id, carId;
		public String num, mobile, date, state = "czWait";
		public BigDecimal money;
	}

	public static class Invite {
		public int id;
		public String sender, receiver, sendTime, regTime, success = "0", area;
		public BigDecimal money = BigDecimal.ZERO;
	}

	static class Shop {
		int id;
		String[] f; // name, lng, lat, address, mobile, tel, description, area, special, image
		List<String[]> services = new ArrayList<>(); // id, name, type, price, oldPrice, description
	}

	static final int PAGE = 10;
	static final BigDecimal REWARD = new BigDecimal("5.00"); // credited to the inviter
	static final String KEY = "stub.server.instance";
	static final Random RND = new Random();
	static HttpServer server;
	static String version;
	static int seq;
	static final Map<String, User> users = new LinkedHashMap<>();
	static final Map<String, String> codes = new HashMap<>(), lastCodes = new HashMap<>();
	static final Map<Integer, Shop> shops = new LinkedHashMap<>();
	static final List<String[]> pictures = new ArrayList<>(); // group, id, image, desc, page, click, order
	static final Map<String, String[]> weather = new HashMap<>(); // weather1, temp1, fx1, index, index_xc
	static final List<Order> orders = new ArrayList<>();
	static final List<Recharge> recharges = new ArrayList<>();
	static final List<Invite> invites = new ArrayList<>();

	/** Binds 127.0.0.1:80 once (again if another class loader's copy took the port). */
	public static synchronized void start() {
		if (server != null && System.getProperties().get(KEY) == server) {
			return;
		}
		reset();
		try {
			Object old = System.getProperties().get(KEY);
			if (old instanceof HttpServer) {
				((HttpServer) old).stop(0);
			}
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			server.createContext("/", StubServer::handle);
			server.setExecutor(Executors.newFixedThreadPool(4, r -> {
				Thread t = new Thread(r, "stub-server");
				t.setDaemon(true);
				return t;
			}));
			server.start();
			System.getProperties().put(KEY, server);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Back to the seed. */
	public static synchronized void reset() {
		users.clear(); codes.clear(); lastCodes.clear(); shops.clear(); pictures.clear();
		weather.clear(); orders.clear(); recharges.clear(); invites.clear();
		seq = 100;
		for (String line : seed()) {
			String[] f = line.split("\\|", -1);
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			} else if (f[0].equals("version")) {
				version = f[1];
			} else if (f[0].equals("user")) {
				User u = new User();
				u.id = Integer.parseInt(f[1]); u.mobile = f[2]; u.password = f[3];
				u.balance = money(new BigDecimal(f[4])); u.name = f[5];
				users.put(u.mobile, u);
			} else if (f[0].equals("shop")) {
				Shop s = new Shop();
				s.id = Integer.parseInt(f[1]);
				s.f = Arrays.copyOfRange(f, 2, 12);
				shops.put(s.id, s);
			} else if (f[0].equals("service")) {
				shops.get(Integer.parseInt(f[1])).services.add(Arrays.copyOfRange(f, 2, 8));
			} else if (f[0].equals("picture")) {
				pictures.add(Arrays.copyOfRange(f, 1, 8));
			} else if (f[0].equals("weather")) {
				weather.put(f[1], Arrays.copyOfRange(f, 2, 7));
			}
		}
	}

	/** The last SMS code sent to a mobile (null if none). */
	public static synchronized String smsCode(String mobile) {
		return lastCodes.get(mobile);
	}

	public static synchronized User user(String mobile) {
		return users.get(mobile);
	}

	public static synchronized List<Order> orders(String mobile) {
		return select(orders, o -> o.mobile.equals(mobile));
	}

	public static synchronized List<Recharge> recharges(String mobile) {
		return select(recharges, r -> r.mobile.equals(mobile));
	}

	/** The invitations a mobile sent. */
	public static synchronized List<Invite> invites(String mobile) {
		return select(invites, i -> i.sender.equals(mobile));
	}

	/** The payment result of a recharge: paid credits the balance; either way it shows in the records. */
	public static synchronized boolean settleRecharge(String num, boolean paid) {
		for (Recharge r : recharges) {
			if (r.num.equals(num) && r.state.equals("czWait")) {
				r.state = paid ? "czSuccess" : "czFail";
				if (paid) {
					users.get(r.mobile).balance = users.get(r.mobile).balance.add(r.money);
				}
				return true;
			}
		}
		return false;
	}

	/** The versionUserApk served in /apk/updatePhone.xml. */
	public static synchronized void setVersion(String v) {
		version = v;
	}

	/** The weather served for a city code: weather1, temp1, fx1, index, index_xc. */
	public static synchronized void setWeather(String cityCode, String... w) {
		weather.put(cityCode, w);
	}

	static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		String body;
		try {
			synchronized (StubServer.class) {
				body = answer(path, q);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
			ex.close();
			return;
		}
		byte[] bytes = null;
		String type = "text/xml; charset=UTF-8";
		if (body != null) {
			type = body.startsWith("{") ? "application/json; charset=UTF-8" : type;
			bytes = (body.startsWith("{") ? body : "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body).getBytes(StandardCharsets.UTF_8);
		} else if (path.matches(".*\\.(png|jpg|jpeg|gif)")) {
			type = "image/png";
			bytes = png(path);
		} else if (path.equals("/apk/WoXiFirst.apk")) {
			type = "application/vnd.android.package-archive";
			bytes = "stand-in update file of the stub server, not an app\n".getBytes(StandardCharsets.UTF_8);
		} else {
			for (String[] p : pictures) {
				if (path.equals("/" + p[4])) {
					type = "text/html; charset=UTF-8";
					bytes = ("<html><head><meta charset=\"utf-8\"><title>" + esc(p[3]) + "</title></head><body><h1>" + esc(p[3])
							+ "</h1><img src=\"/" + esc(p[2]) + "\"></body></html>").getBytes(StandardCharsets.UTF_8);
				}
			}
		}
		Map<String, String> shown = new LinkedHashMap<>(q);
		shown.replaceAll((k, v) -> k.toLowerCase().contains("pass") ? "***" : v);
		System.out.println("[stub] " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + path + " " + shown
				+ (bytes == null ? " UNROUTED" : ""));
		ex.getResponseHeaders().set("Content-Type", type);
		if (bytes == null) {
			ex.sendResponseHeaders(404, -1);
		} else {
			ex.sendResponseHeaders(200, bytes.length);
			ex.getResponseBody().write(bytes);
		}
		ex.close();
	}

	static String answer(String path, Map<String, String> q) {
		String m = q.get("carMobile");
		User u = m == null ? null : users.get(m);
		boolean auth = u != null && u.token != null && u.token.equals(q.get("carRandomMa"));
		switch (path) {
		case "/apk/updatePhone.xml":
			return "<update>" + el("versionUserApk", version) + "</update>";
		case "/getIdentifyNumber": {
			String to = q.get("userMobile");
			return isMobile(to) ? res(send(to, q.get("operateType"))) : "<result><error>-1</error></result>";
		}
		case "/GetMobileIdentifyNum": {
			String to = q.get("userMobile");
			boolean reset = "MobileResetPass".equals(q.get("operateType"));
			if (!isMobile(to)) {
				return "<result><error>-1</error></result>";
			}
			return res(reset && !users.containsKey(to) ? "100" : !reset && users.containsKey(to) ? "0" : send(to, q.get("operateType")));
		}
		case "/UserLoginPhont": {
			String tel = q.get("userTel");
			if (!isMobile(tel) || q.get("userPass") == null) {
				return res("0");
			} else if (users.containsKey(tel)) {
				return res("3");
			} else if (!useCode(tel, "MobileZc", q.get("userMa"))) {
				return res("21");
			}
			User n = new User();
			n.id = ++seq; n.mobile = tel; n.name = q.getOrDefault("userName", tel); n.password = q.get("userPass");
			n.area = q.getOrDefault("userDQ", ""); n.balance = money(BigDecimal.ZERO);
			users.put(tel, n);
			boolean first = true; // the earliest invitation of this number earns the reward
			for (Invite i : invites) {
				if (i.receiver.equals(tel) && i.regTime == null) {
					i.regTime = now();
					if (first) {
						i.success = "1";
						i.money = REWARD;
						users.get(i.sender).balance = users.get(i.sender).balance.add(REWARD);
						first = false;
					}
				}
			}
			return res("1");
		}
		case "/CarLoginAPP":
			if (u == null || !useCode(m, "MobileZc", q.get("identifyNum"))) {
				return "<carLogin><carRandomMa></carRandomMa><error>" + (u == null ? "100" : "21") + "</error></carLogin>";
			}
			u.token = UUID.randomUUID().toString().replace("-", "");
			u.lastLogin = u.curLogin;
			u.curLogin = now();
			u.area = q.getOrDefault("carDQH", u.area);
			return "<carLogin>" + el("carRandomMa", u.token) + el("carID", u.id) + el("carName", u.name)
					+ el("curLogin", u.curLogin) + el("lastLogin", u.lastLogin) + "</carLogin>";
		case "/specialWash":
			return washes(q, true, null);
		case "/nearWash":
			return washes(q, false, null);
		case "/searchWash":
			return washes(q, false, q.getOrDefault("washName", ""));
		case "/washInfoDetail": {
			Shop s = auth ? shop(q.get("washID")) : null;
			if (s == null) {
				return auth ? "<data></data>" : "<data><error>1000</error></data>";
			}
			StringBuilder b = new StringBuilder("<data>").append(el("washId", s.id)).append(el("washName", s.f[0]))
					.append(el("washJd", s.f[1])).append(el("washWd", s.f[2])).append(el("washAddress", s.f[3]))
					.append(el("washMobile", s.f[4])).append(el("washTel", s.f[5])).append(el("washContent", s.f[6]))
					.append(el("washArea", s.f[7])).append(el("washImagePath", s.f[9]));
			for (String[] v : s.services) {
				b.append("<server>").append(el("serverID", v[0])).append(el("serverName", v[1])).append(el("serverType", v[2]))
						.append(el("serverPrice", v[3])).append(el("serverOldPrice", v[4])).append(el("serverContent", v[5]))
						.append("</server>");
			}
			return b.append("</data>").toString();
		}
		case "/UserCenter":
		case "/RechargeFinish":
			return !auth ? "<user><error>1000</error><carMoney>0</carMoney></user>" : "<user>" + el("carID", u.id)
					+ el("carName", u.name) + el("carMobile", u.mobile) + el("carMoney", u.balance) + el("lastLogin", u.lastLogin) + "</user>";
		case "/ChangeUserPassPhone": {
			User c = users.get(q.get("userMobile"));
			if (c == null || q.get("newPass") == null) {
				return res("0");
			} else if (!c.password.equals(q.get("oldPass"))) {
				return res("23");
			}
			c.password = q.get("newPass");
			return res("1");
		}
		case "/UpdatePassPhone": {
			User c = users.get(q.get("userTel"));
			if (c == null || q.get("userPass") == null) {
				return res("0");
			} else if (!useCode(c.mobile, "MobileResetPass", q.get("userMa"))) {
				return res("21");
			}
			c.password = q.get("userPass");
			return res("1");
		}
		case "/TakeOrderApp":
			return u == null ? res("6error") : !auth ? "<result><error>1000</error></result>" : res(order(u, q));
		case "/UserOrder": {
			if (!auth) {
				return "<orders><error>1000</error></orders>";
			}
			boolean cancel = "Cancel".equals(q.get("orderState"));
			return orderXml(page(select(orders, o -> o.mobile.equals(m) && "2".equals(o.state) == cancel), PAGE * num(q.get("pageNum"))));
		}
		case "/OrderMessByUser": {
			User c = users.get(q.getOrDefault("userTel", ""));
			for (User x : users.values()) {
				c = c == null && String.valueOf(x.id).equals(q.get("userid")) ? x : c;
			}
			String tel = c == null ? "" : c.mobile;
			return orderXml(page(select(orders, o -> o.mobile.equals(tel)), num(q.get("pagenum"))));
		}
		case "/RechargeRecord": {
			if (!auth) {
				return "<records><error>1000</error></records>";
			}
			StringBuilder b = new StringBuilder("<records>");
			for (Recharge r : page(select(recharges, r -> r.mobile.equals(m) && !r.state.equals("czWait")), PAGE * num(q.get("pageNum")))) {
				b.append("<carAlipayRecharge>").append(el("ID", r.id)).append(el("carID", r.carId)).append(el("rechargeDate", r.date))
						.append(el("rechargeMoney", r.money)).append(el("state", r.state)).append("</carAlipayRecharge>");
			}
			return b.append("</records>").toString();
		}
		case "/carAlipayRecharge": {
			if (!auth) {
				return "<result><error>1000</error></result>";
			}
			BigDecimal a;
			try {
				a = new BigDecimal(q.get("rechargeMoney"));
			} catch (RuntimeException e) {
				a = BigDecimal.ZERO;
			}
			if (a.compareTo(new BigDecimal("0.01")) < 0) {
				return res("0");
			}
			Recharge r = new Recharge();
			r.id = ++seq; r.carId = u.id; r.mobile = m; r.money = money(a); r.date = now();
			r.num = "R" + stamp() + r.id;
			recharges.add(r);
			return "<result>" + el("success", 1) + el("rechargeNum", r.num) + "</result>";
		}
		case "/reqFriends": {
			String to = q.get("rUserMobile");
			if (!auth) {
				return "<result><error>1000</error></result>";
			} else if (!isMobile(to)) {
				return "<result><error>0</error></result>";
			} else if (to.equals(m) || users.containsKey(to)) {
				return res(to.equals(m) ? "4" : "3");
			} else if (!select(invites, i -> i.sender.equals(m) && i.receiver.equals(to)).isEmpty()) {
				return res("2");
			}
			Invite i = new Invite();
			i.id = ++seq; i.sender = m; i.receiver = to; i.sendTime = now(); i.area = u.area;
			invites.add(i);
			System.out.println("[stub] SMS to " + to + ": " + u.name + " (" + m + ") invites you to register");
			return res("1");
		}
		case "/finishReqFriendsList": {
			if (!auth) {
				return "<list><error>1000</error></list>";
			}
			StringBuilder b = new StringBuilder("<list>");
			for (Invite i : page(select(invites, i -> i.sender.equals(m)), PAGE * num(q.get("pageNum")))) {
				int done = select(orders, o -> o.mobile.equals(i.receiver)).size(); // isFive: the invited number has placed 5 orders
				b.append("<reqFriends>").append(el("ID", i.id)).append(el("sUserMobile", i.sender)).append(el("rUserMobile", i.receiver))
						.append(el("sendTime", i.sendTime)).append(el("regTime", i.regTime)).append(el("isSuccess", i.success))
						.append(el("sendMoney", i.money)).append(el("isFive", done >= 5 ? 1 : 0)).append(el("DQH", i.area)).append("</reqFriends>");
			}
			return b.append("</list>").toString();
		}
		case "/washAppImageInfo":
			return "<images><washAppImageHDInfo>" + pictures("HD") + "</washAppImageHDInfo><washAppImageGDInfo>"
					+ pictures("GD") + "</washAppImageGDInfo></images>";
		case "/weatherinfo/GetMoreWeather": {
			String[] w = weather.get(q.getOrDefault("cityCode", ""));
			if (w == null) {
				return "{\"weatherinfo\":null}";
			}
			String[] k = { "weather1", "temp1", "fx1", "index", "index_xc" };
			StringBuilder b = new StringBuilder("{\"weatherinfo\":{\"cityid\":\"" + q.get("cityCode") + "\"");
			for (int i = 0; i < k.length; i++) {
				b.append(",\"").append(k[i]).append("\":\"").append(w[i].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
			}
			return b.append("}}").toString();
		}
		default:
			return null;
		}
	}

	/** TakeOrderApp: code, shop and services, balance; then the order takes the money. */
	static String order(User u, Map<String, String> q) {
		String key = u.mobile + "/MobileOrder", ids = q.get("ServerIdSetstr");
		if (q.get("identifyNum") == null || !q.get("identifyNum").equals(codes.get(key))) {
			return "21error"; // the app reads any other "error" text as "enter the right code"
		}
		Shop s = shop(q.get("washID"));
		BigDecimal total = BigDecimal.ZERO;
		for (String id : ids == null || s == null ? new String[] { "" } : ids.split("\uffe5")) {
			String[] v = null;
			for (String[] x : s == null ? List.<String[]>of() : s.services) {
				v = x[0].equals(id) ? x : v;
			}
			if (v == null) {
				return "0error";
			}
			total = total.add(new BigDecimal(v[3]));
		}
		if (u.balance.compareTo(total) < 0) {
			return "8error";
		}
		codes.remove(key);
		u.balance = u.balance.subtract(total);
		Order o = new Order();
		o.id = ++seq; o.carId = u.id; o.mobile = u.mobile; o.shopId = s.id; o.washName = s.f[0];
		o.serviceIds = ids; o.pay = money(total); o.createTime = now(); o.serial = stamp() + String.format("%06d", o.id);
		orders.add(o);
		return "1";
	}

	static String washes(Map<String, String> q, boolean special, String name) {
		String area = q.get("washDQH");
		List<Shop> l = new ArrayList<>();
		for (Shop s : shops.values()) {
			if ((!special || s.f[8].equals("1")) && (area == null || area.equals(s.f[7]))
					&& (name == null || s.f[0].contains(name) || s.f[3].contains(name))) {
				l.add(s);
			}
		}
		try { // nearest first when a position is given
			double lng = Double.parseDouble(q.get("washJd")), lat = Double.parseDouble(q.get("washWd"));
			l.sort(Comparator.comparingDouble(s -> Math.hypot((Double.parseDouble(s.f[1]) - lng) * Math.cos(Math.toRadians(lat)),
					Double.parseDouble(s.f[2]) - lat)));
		} catch (RuntimeException e) {
			// no position: seed order
		}
		StringBuilder b = new StringBuilder("<washList>");
		for (Shop s : l) {
			b.append("<wash>").append(el("washID", s.id)).append(el("washName", s.f[0])).append(el("washJd", s.f[1]))
					.append(el("washWd", s.f[2])).append(el("Address", s.f[3])).append(el("Mobile", s.f[4]))
					.append(el("washTel", s.f[5])).append(el("chMess", s.f[6])).append(el("washImagePath", s.f[9])).append("<server>");
			for (String[] v : s.services.subList(0, Math.min(3, s.services.size()))) {
				b.append(el("serverName", v[1])).append(el("serverPrice", v[3]));
			}
			b.append("</server></wash>");
		}
		return b.append("</washList>").toString();
	}

	static String orderXml(List<Order> l) {
		StringBuilder b = new StringBuilder("<orders>");
		for (Order o : l) {
			b.append("<Order>").append(el("orderId", o.id)).append(el("orderSerialNum", o.serial)).append(el("carId", o.carId))
					.append(el("washId", o.shopId)).append(el("washName", o.washName)).append(el("orderState", o.state))
					.append(el("orderPay", o.pay)).append(el("createTime", o.createTime)).append(el("overTime", o.overTime)).append("</Order>");
		}
		return b.append("</orders>").toString();
	}

	static String pictures(String group) {
		List<String[]> l = select(pictures, p -> p[0].equals(group));
		l.sort(Comparator.comparingInt(p -> Integer.parseInt(p[6])));
		StringBuilder b = new StringBuilder();
		for (String[] p : l) {
			b.append(el("ID", p[1])).append(el("imagePath", p[2])).append(el("imageDesc", p[3])).append(el("imageType", group))
					.append(el("htmlPath", p[4])).append(el("isCanClick", p[5])).append(el("orderId", p[6]));
		}
		return b.toString();
	}

	/** Issues a fresh code for (mobile, purpose); the answer the app reads is 1. */
	static String send(String mobile, String purpose) {
		String code = String.valueOf(100000 + RND.nextInt(900000));
		codes.put(mobile + "/" + purpose, code);
		lastCodes.put(mobile, code);
		System.out.println("[stub] SMS to " + mobile + " (" + purpose + "): " + code);
		return "1";
	}

	/** True and the code used up when it is the one sent to mobile for purpose. */
	static boolean useCode(String mobile, String purpose, String code) {
		return code != null && codes.remove(mobile + "/" + purpose, code);
	}

	static Shop shop(String id) {
		try {
			return shops.get(Integer.valueOf(id));
		} catch (RuntimeException e) {
			return null;
		}
	}

	static <T> List<T> select(List<T> l, Predicate<T> p) {
		List<T> r = new ArrayList<>();
		for (T t : l) {
			if (p.test(t)) {
				r.add(t);
			}
		}
		return r;
	}

	/** Newest first, PAGE records from offset from. */
	static <T> List<T> page(List<T> l, int from) {
		Collections.reverse(l);
		return l.subList(Math.min(from, l.size()), Math.min(from + PAGE, l.size()));
	}

	static int num(String s) {
		try {
			return Math.max(0, Integer.parseInt(s));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static boolean isMobile(String s) {
		return s != null && s.matches("1\\d{10}");
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		for (String p : raw == null ? new String[0] : raw.split("&")) {
			int i = p.indexOf('=');
			String v = i < 0 ? "" : p.substring(i + 1);
			try {
				v = URLDecoder.decode(v, StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				// kept raw
			}
			if (!v.isEmpty() && !v.equals("null")) { // Java's null arrives as the text "null"
				q.put(i < 0 ? p : p.substring(0, i), v);
			}
		}
		return q;
	}

	static List<String> seed() {
		try {
			Path p = Paths.get("stubs/server/seed.txt");
			if (Files.exists(p)) {
				return Files.readAllLines(p, StandardCharsets.UTF_8);
			}
			try (InputStream in = StubServer.class.getResourceAsStream("/stub/server/seed.txt")) {
				return List.of(new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\r?\n"));
			}
		} catch (IOException | NullPointerException e) {
			throw new IllegalStateException("stubs/server/seed.txt not found from " + Paths.get("").toAbsolutePath(), e);
		}
	}

	/** A solid square whose colour follows the path, so pictures differ. */
	static byte[] png(String path) throws IOException {
		BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 48 * 48; i++) {
			img.setRGB(i % 48, i / 48, 0x404040 | path.hashCode() & 0xbfbfbf);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	static String res(String success) {
		return "<result>" + el("success", success) + "</result>";
	}

	static String el(String tag, Object v) {
		return "<" + tag + ">" + esc(String.valueOf(v)) + "</" + tag + ">";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static BigDecimal money(BigDecimal a) {
		return a.setScale(2, RoundingMode.HALF_UP);
	}

	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	static String stamp() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
	}
}
