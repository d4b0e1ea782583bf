package shopstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * A small working stand-in of the shop server that the app talks to (api/ApiUrls), which can't be
 * had here. It answers the endpoints the app calls on loopback with the JDK's HTTP server, holding
 * its state in memory, seeded from seed.json beside this class, and serves the pictures under
 * /shop, /app, /mall and /mitezo/upload. SMS codes are not sent: they are logged, and
 * {@link #smsCode(String)} returns them.
 * Start it alone with {@code java -cp ... shopstub.ShopServer [port]}, or in-process with
 * {@link #start(int)}.
 */
public final class ShopServer {
	private static final Gson GSON = new Gson();
	private static final String COOKIE = "JSESSIONID";

	static class Product {
		String id, orgId, orgName, name, minTitle, price, mainimg, otherimg, description;
		int weight, sales;
	}

	static class Org {
		String id, name, state, mainimg, article, province;
		List<String> carouselImages;
		List<Org> leafOrg;
	}

	static class Address {
		String id, receiveName, phone, province, city, county, detailedAddress;
		int isDefault;
	}

	static class CartLine {
		String id, productId;
		int productNum, type;
		Product product;
	}

	static class OrderLine {
		String productId, name, mainimg, num, price;
	}

	static class Order {
		String id, orderNo, payOrderNo = "", orgId, orgName, price, payPrice, postNo = "", addressId;
		int status;
		long createTime, payTime, sendTime;
		Address address;
		List<OrderLine> products;
	}

	static class User {
		String account, password, name, sex, headimg;
		long birthday;
		List<Address> addresses = new ArrayList<>();
		List<CartLine> cart = new ArrayList<>();
		List<Order> orders = new ArrayList<>();
	}

	static class Rate {
		String province, first, extra;
	}

	static class Express {
		String id, orderNo, postCode, postName, postNo, updateTime;
		List<Map<String, String>> acceptStations;
	}

	static class PayOrder {
		String id, payOrderNo, payPrice, createTime;
		transient List<Order> orders;
		transient boolean paid;
	}

	static class Seed {
		List<String> banners;
		List<Org> groups;
		List<Product> products;
		JsonArray regions;
		List<Rate> freights;
		List<User> users;
		List<Express> express;
	}

	private final HttpServer http;
	private Seed seed;
	private final Map<String, Product> products = new LinkedHashMap<>();
	private final Map<String, Org> orgs = new LinkedHashMap<>();
	private final Map<String, User> users = new LinkedHashMap<>();
	private final Map<String, String> sessions = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, PayOrder> payOrders = new HashMap<>();
	private final Map<String, byte[]> uploads = new HashMap<>();
	private final List<String> feedback = new ArrayList<>();
	private final Random random = new Random();
	private int nextId;
	private boolean failNext;

	private ShopServer(int port) throws IOException {
		reset();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
	}

	/** Starts a server on 127.0.0.1 at the given port, or a free one for 0. */
	public static ShopServer start(int port) throws IOException {
		return new ShopServer(port);
	}

	public static void main(String[] args) throws IOException {
		ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("[shopstub] shop server at http://127.0.0.1:" + server.port());
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The last SMS code "sent" to the phone, or null. */
	public synchronized String smsCode(String phone) {
		return codes.get(phone);
	}

	/** The feedback texts kept, oldest first. */
	public synchronized List<String> feedback() {
		return new ArrayList<>(feedback);
	}

	/** For tests: the next POST is answered HTTP 500, as a failing server would. */
	public synchronized void failNext() {
		failNext = true;
	}

	/** For tests: the home page and every sub-station are served with no carousel images. */
	public synchronized void dropBanners() {
		seed.banners.clear();
		for (Org org : orgs.values()) {
			org.carouselImages.clear();
		}
	}

	private synchronized boolean takeFailure() {
		boolean fail = failNext;
		failNext = false;
		return fail;
	}

	/** Drops every change and session, and reloads the seed. */
	public synchronized void reset() {
		failNext = false;
		try (InputStream in = ShopServer.class.getResourceAsStream("seed.json")) {
			seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		products.clear();
		orgs.clear();
		users.clear();
		sessions.clear();
		codes.clear();
		payOrders.clear();
		uploads.clear();
		feedback.clear();
		nextId = 1000;
		for (Org group : seed.groups) {
			for (Org leaf : group.leafOrg) {
				orgs.put(leaf.id, leaf);
			}
		}
		for (Product p : seed.products) {
			p.orgName = orgs.get(p.orgId).name;
			products.put(p.id, p);
		}
		for (User u : seed.users) {
			users.put(u.account, u);
			for (CartLine line : u.cart) {
				line.product = products.get(line.productId);
			}
			for (Order o : u.orders) {
				fillOrder(o, find(u.addresses, o.addressId), o.products);
			}
		}
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if ("GET".equals(ex.getRequestMethod())) {
				picture(ex, path);
				return;
			}
			byte[] body = ex.getRequestBody().readAllBytes();
			if (takeFailure()) {
				send(ex, 500, "text/plain", new byte[0]);
				return;
			}
			Map<String, String> p = new HashMap<>();
			Map<String, byte[]> files = new HashMap<>();
			JsonObject reply;
			try {
				String type = ex.getRequestHeaders().getFirst("Content-Type");
				if (type != null && type.startsWith("multipart/form-data")) {
					parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), p, files);
				} else {
					parseForm(new String(body, StandardCharsets.UTF_8), p);
				}
				if (path.equals("/shop/front/alipay/notify")) {
					boolean paid = alipayNotify(p);
					send(ex, paid ? 200 : 400, "text/plain;charset=UTF-8", (paid ? "success" : "fail").getBytes(StandardCharsets.UTF_8));
					return;
				}
				synchronized (this) {
					reply = api(ex, path, p, files);
				}
			} catch (RuntimeException e) {
				reply = reply(500, "参数错误: " + e);
			}
			send(ex, 200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Pictures: /shop, /app, /mall or /mitezo before the stored path; uploads first, else the seed file of that name. */
	private void picture(HttpExchange ex, String path) throws IOException {
		String rest = path.matches("/(shop|app|mall|mitezo)/.*") ? path.substring(path.indexOf('/', 1)) : null;
		byte[] bytes;
		synchronized (this) {
			bytes = rest == null ? null : uploads.get(rest);
		}
		if (bytes == null && rest != null) {
			try (InputStream in = ShopServer.class.getResourceAsStream(rest.substring(rest.lastIndexOf('/') + 1))) {
				bytes = in == null || !rest.endsWith(".png") ? null : in.readAllBytes();
			}
		}
		if (bytes == null) {
			send(ex, 404, "text/plain", new byte[0]);
		} else {
			send(ex, 200, rest.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
		}
	}

	private static void parseForm(String body, Map<String, String> p) {
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	/** Enough of multipart/form-data: each part's name, and its filename for file parts. */
	private static void parseMultipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + boundary.replace("\"", ""))) {
			int headEnd = part.indexOf("\r\n\r\n");
			if (headEnd < 0) {
				continue;
			}
			String head = part.substring(0, headEnd);
			String content = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
			String name = attribute(head, "name");
			if (name == null) {
				continue;
			}
			if (attribute(head, "filename") != null) {
				files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
			} else {
				p.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	private static String attribute(String head, String name) {
		int at = head.indexOf(" " + name + "=\"");
		if (at < 0) {
			at = head.indexOf(";" + name + "=\"");
		}
		if (at < 0) {
			return null;
		}
		int start = at + name.length() + 3;
		return head.substring(start, head.indexOf('"', start));
	}

	// ---- the API ----

	private JsonObject api(HttpExchange ex, String path, Map<String, String> p, Map<String, byte[]> files) {
		String session = null;
		for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
			for (String c : header.split(";")) {
				if (c.trim().startsWith(COOKIE + "=") && sessions.containsKey(c.trim().substring(COOKIE.length() + 1))) {
					session = c.trim().substring(COOKIE.length() + 1);
				}
			}
		}
		User user = session == null ? null : users.get(sessions.get(session));
		switch (path) {
		case "/shop/front/index/recommend/json":
			return recommend(p);
		case "/shop/front/login/getcode/json":
			if (users.containsKey(p.get("phone"))) {
				return reply(101, "该手机号已注册");
			}
			return sendCode(p.get("phone"));
		case "/shop/front/user/changepswcode/json":
			if (!users.containsKey(p.get("phone"))) {
				return reply(101, "该手机号未注册");
			}
			return sendCode(p.get("phone"));
		case "/shop/front/login/register/json":
			return register(ex, p);
		case "/shop/front/login/login/json": {
			User u = users.get(p.get("account"));
			if (u == null) {
				return reply(102, "用户不存在");
			}
			if (!u.password.equals(p.get("password"))) {
				return reply(101, "密码错误");
			}
			return login(ex, u, "登录成功");
		}
		case "/shop/front/login/logout/json":
			sessions.remove(session);
			return reply(200, "已注销");
		case "/shop/front/user/changepassword/json": {
			User u = users.get(p.get("phone"));
			if (u == null) {
				return reply(101, "该手机号未注册");
			}
			if (p.getOrDefault("newPassword", "").length() < 6) {
				return reply(101, "密码不能少于6位");
			}
			if (!useCode(p.get("phone"), p.get("code"))) {
				return reply(101, "验证码错误");
			}
			u.password = p.get("newPassword");
			return reply(200, "密码已修改");
		}
		case "/shop/front/product/look/json": {
			Product product = products.get(p.get("productId"));
			return product == null ? reply(404, "商品不存在") : data(GSON.toJsonTree(product));
		}
		case "/shop/front/dicarea/list/json":
			return data(seed.regions);
		case "/shop/front/org/list/json": {
			JsonArray groups = new JsonArray();
			for (Org g : seed.groups) {
				JsonObject group = idName(g.id, g.name);
				Map<String, JsonArray> provinces = new LinkedHashMap<>();
				for (Org leaf : g.leafOrg) {
					provinces.computeIfAbsent(leaf.province, k -> new JsonArray()).add(idName(leaf.id, leaf.name));
				}
				JsonArray rows = new JsonArray();
				provinces.forEach((name, leaves) -> {
					JsonObject row = idName(g.id + name, name);
					row.add("leafOrg", leaves);
					rows.add(row);
				});
				group.add("leafOrg", rows);
				groups.add(group);
			}
			return data(groups);
		}
		case "/shop/front/subindex/content/json":
		case "/shop/front/org/content/json":
			return orgContent(p);
		case "/shop/front/article/list/json": {
			Org org = orgs.get(p.get("orgId"));
			JsonArray articles = new JsonArray();
			if (org != null && org.article != null) {
				JsonObject article = idName(org.id, "话说" + org.name);
				article.addProperty("content", org.article);
				articles.add(article);
			}
			return data(articles);
		}
		case "/shop/front/freight/getfreights/json": {
			// Entries of one sub-station count as one, their weights added: addOrder charges freight once per sub-station order.
			Map<String, Map<String, String>> byOrg = new LinkedHashMap<>();
			for (Map<String, String> entry : GSON.<List<Map<String, String>>>fromJson(p.get("freightJson"),
					new TypeToken<List<Map<String, String>>>() { }.getType())) {
				byOrg.merge(entry.get("orgId"), entry, (a, b) -> {
					a.put("weight", String.valueOf(Integer.parseInt(a.get("weight")) + Integer.parseInt(b.get("weight"))));
					return a;
				});
			}
			JsonArray fares = new JsonArray();
			for (Map<String, String> entry : byOrg.values()) {
				JsonObject fare = new JsonObject();
				fare.addProperty("orgId", entry.get("orgId"));
				fare.addProperty("freight", freight(entry.get("province"), Integer.parseInt(entry.get("weight"))).toPlainString());
				fares.add(fare);
			}
			return data(fares);
		}
		case "/shop/front/search/product/json": {
			List<Product> found = new ArrayList<>();
			for (Product product : products.values()) {
				if (product.name.contains(p.getOrDefault("searchKey", "")) || product.minTitle.contains(p.getOrDefault("searchKey", ""))) {
					found.add(product);
				}
			}
			JsonObject r = reply(200, "ok");
			return list(r, page(found, p, 15, r));
		}
		case "/shop/front/search/org/json": {
			List<JsonObject> found = new ArrayList<>();
			for (Org org : orgs.values()) {
				if (org.name.contains(p.getOrDefault("searchKey", ""))) {
					found.add(idName(org.id, org.name));
				}
			}
			JsonObject r = reply(200, "ok");
			return list(r, page(found, p, 15, r));
		}
		default:
			break;
		}
		if (user == null) {
			return path.startsWith("/shop/") ? reply(300, "请先登录") : reply(404, "没有这个接口");
		}
		return userApi(path, p, files, user);
	}

	/** The endpoints that need a session. */
	private JsonObject userApi(String path, Map<String, String> p, Map<String, byte[]> files, User user) {
		switch (path) {
		case "/shop/front/user/data/json": {
			JsonObject u = new JsonObject();
			u.addProperty("account", user.account);
			u.addProperty("name", user.name);
			u.addProperty("sex", user.sex);
			u.addProperty("birthday", user.birthday);
			u.addProperty("headimg", user.headimg);
			return data(u);
		}
		case "/shop/front/user/perfect/json":
			if (p.containsKey("name")) {
				user.name = p.get("name");
			}
			if (p.containsKey("sex")) {
				user.sex = p.get("sex");
			}
			if (p.containsKey("birthday")) {
				user.birthday = Long.parseLong(p.get("birthday"));
			}
			return reply(200, "修改成功");
		case "/shop/upload/image/json": {
			byte[] file = files.get("uploadimgfile");
			if (file == null || file.length == 0) {
				return reply(500, "没有上传文件");
			}
			String stored = "/upload/head/" + user.account + "-" + nextId++ + ".jpg";
			uploads.put(stored, file);
			if ("headimg".equals(p.get("type"))) {
				user.headimg = stored;
			}
			return reply(200, "上传成功");
		}
		case "/shop/front/feedback/add/json":
			if (p.getOrDefault("content", "").trim().isEmpty()) {
				return reply(500, "反馈内容为空");
			}
			feedback.add(p.get("content"));
			System.out.println("[shopstub] feedback from " + user.account + ": " + p.get("title") + ": " + p.get("content"));
			return reply(200, "感谢您的反馈");
		case "/shop/front/shoppingcart/add/json":
			return addToCart(p, user);
		case "/shop/front/shoppingcart/list/json": {
			int type = Integer.parseInt(p.getOrDefault("type", "0"));
			JsonArray lines = new JsonArray();
			for (CartLine line : user.cart) {
				if (line.type == type) {
					lines.add(GSON.toJsonTree(line));
				}
			}
			return list(reply(200, "ok"), lines);
		}
		case "/shop/front/shoppingcart/delete/more/json": {
			List<String> ids = List.of(p.getOrDefault("shoppingcartIds", "").split(","));
			user.cart.removeIf(line -> ids.contains(line.id));
			return reply(200, "删除成功");
		}
		case "/shop/front/address/list/json":
			return list(reply(200, "ok"), GSON.toJsonTree(user.addresses).getAsJsonArray());
		case "/shop/front/address/add/json": {
			Address a = new Address();
			a.id = String.valueOf(nextId++);
			user.addresses.add(a);
			updateAddress(a, p);
			if ("1".equals(p.get("isDefault")) || user.addresses.size() == 1) {
				setDefault(user, a);
			}
			return reply(200, "添加成功");
		}
		case "/shop/front/address/update/json": {
			Address a = find(user.addresses, p.get("id"));
			if (a == null) {
				return reply(404, "地址不存在");
			}
			updateAddress(a, p);
			if ("1".equals(p.get("isDefault"))) {
				setDefault(user, a);
			}
			return reply(200, "修改成功");
		}
		case "/shop/front/address/delete/more/json": {
			List<String> ids = List.of(p.getOrDefault("addressIds", "").split(","));
			user.addresses.removeIf(a -> ids.contains(a.id));
			return reply(200, "删除成功");
		}
		case "/shop/front/order/add/json":
			return addOrder(p, user);
		case "/shop/front/order/list/json": {
			List<Order> found = new ArrayList<>();
			for (Order o : user.orders) {
				if (!p.containsKey("status") || String.valueOf(o.status).equals(p.get("status"))) {
					found.add(o);
				}
			}
			found.sort((a, b) -> a.createTime != b.createTime ? Long.compare(b.createTime, a.createTime) : Long.compare(Long.parseLong(b.id), Long.parseLong(a.id)));
			JsonObject r = reply(200, "ok");
			return list(r, GSON.toJsonTree(page(found, p, 5, r)).getAsJsonArray());
		}
		case "/shop/front/order/look/json": {
			Order o = order(user, p.get("orderId"));
			return o == null ? reply(404, "订单不存在") : data(GSON.toJsonTree(o));
		}
		case "/shop/front/order/delete/json": {
			Order o = order(user, p.get("orderId"));
			if (o == null) {
				return reply(404, "订单不存在");
			}
			if (o.status == 1 || o.status == 2) {
				return reply(500, "订单已付款,不能删除");
			}
			user.orders.remove(o);
			return reply(200, o.status == 0 ? "订单已取消" : "订单已删除");
		}
		case "/shop/front/order/complete/json": {
			Order o = order(user, p.get("orderId"));
			if (o == null || o.status != 2) {
				return reply(500, o == null ? "订单不存在" : "订单未发货");
			}
			o.status = 3;
			return reply(200, "已确认收货");
		}
		case "/shop/front/orderpay/create/json":
			return createPayOrder(p, user);
		case "/shop/front/express/look/json": {
			Order o = null;
			for (Order each : user.orders) {
				if (each.orderNo.equals(p.get("orderNo"))) {
					o = each;
				}
			}
			if (o == null) {
				return reply(404, "订单不存在");
			}
			for (Express e : seed.express) {
				if (e.orderNo.equals(o.orderNo)) {
					return data(GSON.toJsonTree(e));
				}
			}
			JsonObject none = new JsonObject();
			none.addProperty("orderNo", o.orderNo);
			none.add("acceptStations", new JsonArray());
			return data(none);
		}
		default:
			return reply(404, "没有这个接口");
		}
	}

	private JsonObject recommend(Map<String, String> p) {
		List<Product> hot = new ArrayList<>(products.values());
		hot.sort((a, b) -> b.sales - a.sales);
		JsonObject r = reply(200, "ok");
		JsonObject home = new JsonObject();
		home.add("carouselImages", GSON.toJsonTree(seed.banners));
		home.add("products", GSON.toJsonTree(page(hot, p, hot.size(), r)));
		JsonArray groups = new JsonArray();
		for (Org g : seed.groups) {
			JsonObject group = idName(g.id, g.name);
			group.addProperty("state", g.state);
			List<Product> some = new ArrayList<>();
			for (Product product : products.values()) {
				if (some.size() < 4 && g.leafOrg.contains(orgs.get(product.orgId))) {
					some.add(product);
				}
			}
			group.add("products", GSON.toJsonTree(some));
			groups.add(group);
		}
		home.add("orgs", groups);
		r.add("data", home);
		return r;
	}

	private JsonObject orgContent(Map<String, String> p) {
		Org org = orgs.get(p.get("orgId"));
		if (org == null) {
			return reply(404, "没有这个分站");
		}
		List<Product> own = new ArrayList<>();
		for (Product product : products.values()) {
			if (product.orgId.equals(org.id)) {
				own.add(product);
			}
		}
		JsonObject r = reply(200, "ok");
		JsonObject detail = new JsonObject();
		JsonObject info = idName(org.id, org.name);
		info.addProperty("mainimg", org.mainimg);
		detail.add("org", info);
		detail.add("carouselImages", GSON.toJsonTree(org.carouselImages));
		detail.add("products", GSON.toJsonTree(page(own, p, 10, r)));
		r.add("data", detail);
		return r;
	}

	private JsonObject sendCode(String phone) {
		if (phone == null || !phone.matches("1\\d{10}")) {
			return reply(101, "手机号码格式不正确");
		}
		String code = String.format("%04d", random.nextInt(10000));
		codes.put(phone, code);
		System.out.println("[shopstub] SMS code for " + phone + ": " + code);
		return reply(200, "验证码已发送");
	}

	private boolean useCode(String phone, String code) {
		if (code == null || !code.equals(codes.get(phone))) {
			return false;
		}
		codes.remove(phone);
		return true;
	}

	private JsonObject register(HttpExchange ex, Map<String, String> p) {
		String phone = p.get("phone");
		if (users.containsKey(phone)) {
			return reply(101, "该手机号已注册");
		}
		if (p.getOrDefault("password", "").length() < 6) {
			return reply(101, "密码不能少于6位");
		}
		if (!useCode(phone, p.get("code"))) {
			return reply(101, "验证码错误");
		}
		User u = new User();
		u.account = phone;
		u.password = p.get("password");
		u.name = "";
		u.sex = "";
		u.headimg = "";
		users.put(phone, u);
		return login(ex, u, "注册成功");
	}

	private JsonObject login(HttpExchange ex, User u, String message) {
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, u.account);
		ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token + "; Path=/");
		return reply(200, message);
	}

	private JsonObject addToCart(Map<String, String> p, User user) {
		Product product = products.get(p.get("productId"));
		if (product == null) {
			return reply(404, "商品不存在");
		}
		int type = Integer.parseInt(p.getOrDefault("type", "0"));
		int delta = Integer.parseInt(p.getOrDefault("productNum", "1"));
		CartLine line = null;
		for (CartLine each : user.cart) {
			if (each.productId.equals(product.id) && each.type == type) {
				line = each;
			}
		}
		if (line == null) {
			line = new CartLine();
			line.id = String.valueOf(nextId++);
			line.productId = product.id;
			line.type = type;
			line.product = product;
			line.productNum = 0;
		} else if (type == 1) {
			return reply(200, "已在收藏中");
		}
		if (line.productNum + delta < 1) {
			return reply(500, "数量不能少于1");
		}
		line.productNum = type == 1 ? 1 : line.productNum + delta;
		if (!user.cart.contains(line)) {
			user.cart.add(line);
		}
		return reply(200, type == 1 ? "已收藏" : "已加入购物车");
	}

	private JsonObject addOrder(Map<String, String> p, User user) {
		Address address = find(user.addresses, p.get("addressId"));
		if (address == null) {
			return reply(404, "收货地址不存在");
		}
		List<Map<String, String>> wanted = GSON.fromJson(p.get("productJson"), new TypeToken<List<Map<String, String>>>() { }.getType());
		if (wanted == null || wanted.isEmpty()) {
			return reply(500, "没有商品");
		}
		Map<String, List<OrderLine>> byOrg = new LinkedHashMap<>();
		for (Map<String, String> w : wanted) {
			Product product = products.get(w.get("productId"));
			if (product == null || Integer.parseInt(w.get("num")) < 1) {
				return reply(500, "商品不存在或数量有误");
			}
			OrderLine line = new OrderLine();
			line.productId = product.id;
			line.num = String.valueOf(Integer.parseInt(w.get("num")));
			byOrg.computeIfAbsent(product.orgId, k -> new ArrayList<>()).add(line);
		}
		JsonArray created = new JsonArray();
		String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
		for (List<OrderLine> lines : byOrg.values()) {
			Order o = new Order();
			o.id = String.valueOf(nextId++);
			o.orderNo = day + String.format("%06d", Integer.parseInt(o.id));
			o.createTime = System.currentTimeMillis();
			fillOrder(o, address, lines);
			user.orders.add(o);
			created.add(GSON.toJsonTree(o));
			user.cart.removeIf(c -> c.type == 0 && lines.stream().anyMatch(l -> l.productId.equals(c.productId)));
		}
		return data(created);
	}

	/** Order lines, sub-station, address copy, goods total and total with freight, from the products and rates. */
	private void fillOrder(Order o, Address address, List<OrderLine> lines) {
		BigDecimal total = BigDecimal.ZERO;
		int weight = 0;
		for (OrderLine line : lines) {
			Product product = products.get(line.productId);
			line.name = product.name;
			line.mainimg = product.mainimg;
			line.price = product.price;
			total = total.add(new BigDecimal(product.price).multiply(new BigDecimal(line.num)));
			weight += product.weight * Integer.parseInt(line.num);
			o.orgId = product.orgId;
			o.orgName = product.orgName;
		}
		o.products = lines;
		o.address = GSON.fromJson(GSON.toJson(address), Address.class);
		o.addressId = address.id;
		o.price = total.setScale(2).toPlainString();
		o.payPrice = total.add(freight(address.province, weight)).setScale(2).toPlainString();
	}

	/** The first started kilogram at the province's rate, each further started kilogram at its extra rate. */
	private BigDecimal freight(String province, int grams) {
		Rate rate = null;
		for (Rate r : seed.freights) {
			if (r.province.equals(province) || (rate == null && r.province.equals("*"))) {
				rate = r;
			}
		}
		int kg = Math.max(1, (grams + 999) / 1000);
		return new BigDecimal(rate.first).add(new BigDecimal(rate.extra).multiply(BigDecimal.valueOf(kg - 1)));
	}

	private JsonObject createPayOrder(Map<String, String> p, User user) {
		PayOrder pay = new PayOrder();
		pay.orders = new ArrayList<>();
		BigDecimal total = BigDecimal.ZERO;
		for (String id : p.getOrDefault("orderIds", "").split(",")) {
			Order o = order(user, id);
			if (o == null || o.status != 0) {
				return reply(500, o == null ? "订单不存在" : "订单已付款");
			}
			pay.orders.add(o);
			total = total.add(new BigDecimal(o.payPrice));
		}
		pay.id = String.valueOf(nextId++);
		pay.payOrderNo = "P" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + pay.id;
		pay.payPrice = total.setScale(2).toPlainString();
		pay.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		payOrders.put(pay.payOrderNo, pay);
		return data(GSON.toJsonTree(pay));
	}

	/**
	 * The pay service's notice: out_trade_no = the pay order number, trade_status = TRADE_SUCCESS,
	 * total_fee = its amount. Answered 200 "success", else 400 "fail".
	 */
	private synchronized boolean alipayNotify(Map<String, String> p) {
		PayOrder pay = payOrders.get(p.get("out_trade_no"));
		if (pay == null || !"TRADE_SUCCESS".equals(p.get("trade_status"))
				|| new BigDecimal(p.get("total_fee")).compareTo(new BigDecimal(pay.payPrice)) != 0) {
			return false;
		}
		if (!pay.paid) {
			pay.paid = true;
			for (Order o : pay.orders) {
				if (o.status == 0) {
					o.status = 1;
					o.payTime = System.currentTimeMillis();
					o.payOrderNo = pay.payOrderNo;
				}
			}
			System.out.println("[shopstub] paid " + pay.payOrderNo + " (" + pay.payPrice + ")");
		}
		return true;
	}

	// ---- helpers ----

	private static Order order(User user, String id) {
		for (Order o : user.orders) {
			if (o.id.equals(id)) {
				return o;
			}
		}
		return null;
	}

	private static Address find(List<Address> addresses, String id) {
		for (Address a : addresses) {
			if (a.id.equals(id)) {
				return a;
			}
		}
		return null;
	}

	private static void updateAddress(Address a, Map<String, String> p) {
		a.receiveName = p.getOrDefault("receiveName", a.receiveName);
		a.phone = p.getOrDefault("phone", a.phone);
		a.province = p.getOrDefault("province", a.province);
		a.city = p.getOrDefault("city", a.city);
		a.county = p.getOrDefault("county", a.county);
		a.detailedAddress = p.getOrDefault("detailedAddress", a.detailedAddress);
	}

	private static void setDefault(User user, Address chosen) {
		for (Address a : user.addresses) {
			a.isDefault = a == chosen ? 1 : 0;
		}
	}

	/** One page of the list (pageIndex from 1), with the reply's page {pageIndex, hasNext}. */
	private static <T> List<T> page(List<T> all, Map<String, String> p, int defaultSize, JsonObject reply) {
		int index = Math.max(1, Integer.parseInt(p.getOrDefault("pageIndex", "1")));
		int size = Integer.parseInt(p.getOrDefault("pageSize", String.valueOf(defaultSize)));
		size = size > 0 ? size : Math.max(1, all.size());
		int from = Math.min(all.size(), (index - 1) * size);
		int to = Math.min(all.size(), from + size);
		JsonObject page = new JsonObject();
		page.addProperty("pageIndex", index);
		page.addProperty("hasNext", to < all.size());
		reply.add("page", page);
		return new ArrayList<>(all.subList(from, to));
	}

	private static JsonObject idName(String id, String name) {
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		o.addProperty("name", name);
		return o;
	}

	private static JsonObject reply(int statusCode, String message) {
		JsonObject r = new JsonObject();
		r.addProperty("statusCode", statusCode);
		r.addProperty("message", message);
		return r;
	}

	private static JsonObject data(JsonElement data) {
		JsonObject r = reply(200, "ok");
		r.add("data", data);
		return r;
	}

	/** A list reply: data left out when the list is empty. */
	private static JsonObject list(JsonObject r, Object items) {
		JsonArray array = items instanceof JsonArray ? (JsonArray) items : GSON.toJsonTree(items).getAsJsonArray();
		if (array.size() > 0) {
			r.add("data", array);
		}
		return r;
	}
}
