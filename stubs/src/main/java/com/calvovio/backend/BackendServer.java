// Stand-in for the app's own back end, which can't be had: an HTTP server (the JDK's com.sun.net.httpserver) that keeps users, atlases, comments, follows, addresses and orders in memory and answers the URLs of ApiUrls and AppConstants in the JSON that the app's models parse.
package com.calvovio.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Start: {@code java com.calvovio.backend.BackendServer [port] [data file]} (defaults 8080 and
 * stubs/backend-data.json), or {@link #start(int, File)} in a test (port 0 takes a free port).
 * Replies are {"code":20000,"msg":...,"resp":...}; the data file gives labels, banners, splash
 * images, sellers and their products, and the images beside it in backend-files/.
 */
public class BackendServer {

	static final int OK = 20000, NO_USER = 20001, NOT_SIGNED_IN = 20002, BAD_PASSWORD = 20003,
			NICKNAME_TAKEN = 40302, USERNAME_TAKEN = 40309, VIP_APPLIED = 40180, BAD_REQUEST = 40000,
			NOT_FOUND = 40400;
	/** Not signed in, for the replies that the app reads with ApiResult.isOk(). */
	static final int KEY_FAILED = 2;
	static final int PAGE_SIZE = 20;

	static final class Person {
		String id, uid, type, username, password, nickname, sex = "", headUrl = "", content = "", did = "";
		String userType = "normal";
		long createDate;
	}

	static final class Pic {
		String id, path;
		int width, height;
	}

	static final class Album {
		String id, userId, content = "", title = "", location = "", did = "", brand = "", url = "", video = "";
		double price = Double.NaN;
		int stock;
		long createDate;
		int shareNum;
		boolean product;
		Pic cover;
		final List<Pic> images = new ArrayList<Pic>();
		final List<String> labelIds = new ArrayList<String>();
		JSONArray links = new JSONArray();
		/** a product's attributes to choose from (size, colour ...), as the data file gives them. */
		JSONArray prop = new JSONArray();
		/** user id to the time of the praise or collect, in that order. */
		final LinkedHashMap<String, Long> praised = new LinkedHashMap<String, Long>();
		final LinkedHashMap<String, Long> collected = new LinkedHashMap<String, Long>();
		final List<Note> notes = new ArrayList<Note>();
	}

	static final class Note {
		String id, atlasId, userId, replyUserId, content, brand, location;
		long createDate;
	}

	/** What the messages are made of: an upload, a praise, a comment or a follow. */
	static final class Event {
		String id, kind, actor, atlasId, target, text;
		long time;
	}

	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Map<String, Person> users = new LinkedHashMap<String, Person>();
	private final Map<String, String> tokens = new HashMap<String, String>();
	private final Map<String, Album> albums = new LinkedHashMap<String, Album>();
	private final List<JSONObject> labels = new ArrayList<JSONObject>();
	private final List<String[]> follows = new ArrayList<String[]>();
	private final List<Event> events = new ArrayList<Event>();
	private final Map<String, JSONObject> addresses = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> vipApplications = new HashMap<String, JSONObject>();
	private JSONArray banners = new JSONArray();
	private JSONArray splash = new JSONArray();
	private long nextId = 1000;
	/** The address of this server as the current request reached it. */
	private String base = "";

	private BackendServer(int port, File data) throws Exception {
		load(data);
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", this::exchange);
		server.setExecutor(executor);
	}

	public static BackendServer start(int port, File data) throws IOException {
		BackendServer backend;
		try {
			backend = new BackendServer(port, data);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("bad data file " + data, e);
		}
		backend.server.start();
		return backend;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The value for the "calvovio.api" system property. */
	public String baseUrl() {
		return "http://localhost:" + port() + "/";
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** For tests only: payment and shipping have no route, so a test moves an order on by hand. */
	public synchronized void setOrderStatus(String orderId, String status) throws JSONException {
		JSONObject order = orders.get(orderId);
		if (order != null) {
			order.put("status", status).put("payStatus", "0".equals(status) || "5".equals(status) ? "0" : "1")
					.put("updateDate", System.currentTimeMillis());
			if (order.optString("payDate").isEmpty() && !"0".equals(status) && !"5".equals(status)) {
				order.put("payDate", now());
			}
		}
	}

	/** For tests only: the VIP application that the user sent, or null; there is no route to read it. */
	public synchronized JSONObject vipApplication(String userId) {
		return vipApplications.get(userId);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File data = new File(args.length > 1 ? args[1] : "stubs/backend-data.json");
		BackendServer backend = start(port, data);
		System.out.println("back end on " + backend.baseUrl() + " with " + data);
	}

	// ---- HTTP

	private void exchange(HttpExchange ex) throws IOException {
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] out;
		try {
			BackendRequest req = new BackendRequest(ex);
			String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
			Object reply;
			synchronized (this) {
				String host = ex.getRequestHeaders().getFirst("Host");
				base = "http://" + (host != null ? host : "localhost:" + port()) + "/";
				reply = path.startsWith("files/") ? files.get(path.substring(6)) : route(path, req);
			}
			if (reply == null) {
				status = 404;
				out = "{\"code\":40400,\"msg\":\"no such page\"}".getBytes(StandardCharsets.UTF_8);
			} else if (reply instanceof byte[]) {
				type = path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif" : "image/jpeg";
				out = (byte[]) reply;
			} else {
				if (reply instanceof String) {
					type = "text/html; charset=utf-8";
				} else if (reply instanceof JSONObject && ((JSONObject) reply).optInt("code") == NOT_SIGNED_IN) {
					status = 401; // the client's handlers hear onLoginRequired
				}
				out = reply.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = ("{\"code\":50000,\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream body = ex.getResponseBody()) {
			body.write(out);
		}
	}

	private Object route(String path, BackendRequest r) throws Exception {
		switch (path) {
		case "splash/list": return ok(new JSONObject().put("splashs", absolute(splash, "imageUrl")));
		case "user/login": return login(r);
		case "user/login/third": return thirdPartyLogin(r);
		case "user/register": return register(r);
		case "user/info": return userInfo(r);
		case "user/update/nickname": return updateNickname(r);
		case "user/update/sex": return updateSex(r);
		case "user/update/signature": return updateSignature(r);
		case "user/update/avatar": return updateAvatar(r);
		case "user/page": return userPage(r);
		case "user/uploads": return userAlbums(r, null);
		case "user/favs": return userAlbums(r, "praised");
		case "user/collects": return userAlbums(r, "collected");
		case "user/follow": return follow(r, true);
		case "user/unfollow": return follow(r, false);
		case "user/fans": return fansOrFollowing(r, true);
		case "user/following": return fansOrFollowing(r, false);
		case "user/recommend": return userSearch(r, false);
		case "user/search": return userSearch(r, true);
		case "user/vip": return vip(r);
		case "atlas/list": return atlasList(r);
		case "atlas/show": return atlasShow(r);
		case "atlas/attention": return atlasAttention(r);
		case "atlas/search": return atlasSearch(r);
		case "atlas/detail": return atlasDetail(r, true);
		case "atlas/images": return atlasDetail(r, false);
		case "atlas/praisers": return praisers(r);
		case "atlas/upload": return upload(r);
		case "atlas/share": return share(r);
		case "atlas/praise": return mark(r, true, true);
		case "atlas/praise/cancel": return mark(r, true, false);
		case "atlas/collect": return mark(r, false, true);
		case "atlas/collect/cancel": return mark(r, false, false);
		case "comment/list": return comments(r);
		case "comment/add": return addComment(r);
		case "banner/list": return ok(new JSONObject().put("banners", absolute(absolute(banners, "imageUrl"), "jumpUrl")));
		case "label/kinds": return labelList(r, true, "");
		case "label/list": return labelList(r, false, "");
		case "label/search": return labelList(r, false, r.param("keyword"));
		case "label/all": return labelAll();
		case "message/praise": return myMessages(r);
		case "message/friends": return friendNews(r);
		case "address/list": return addressList(r);
		case "address/add": return saveAddress(r, false);
		case "address/update": return saveAddress(r, true);
		case "address/delete": return deleteAddress(r);
		case "address/default": return defaultAddress(r);
		case "address/default/set": return setDefaultAddress(r);
		case "order/submit": return submitOrder(r);
		case "order/list": return orderList(r);
		case "order/detail": return orderDetail(r);
		case "order/cancel": return moveOrder(r, "0", "5", false);
		case "order/delete": return moveOrder(r, null, null, true);
		case "order/confirm": return moveOrder(r, "3", "4", false);
		case "commodity/attributes": return attributes(r);
		case "web/home": return webHome(r);
		case "web/image": return webImage(r);
		case "oauth/callback": return page("Authorization", "<p>Authorization has returned to the app.</p>");
		default: return null;
		}
	}

	// ---- users

	private JSONObject login(BackendRequest r) throws Exception {
		for (Person p : users.values()) {
			if ("fms".equals(p.type) && p.username.equals(r.param("username"))) {
				if (p.password == null || !p.password.equals(r.param("password"))) {
					return reply(BAD_PASSWORD, "wrong password");
				}
				return signIn(p);
			}
		}
		return reply(NO_USER, "no such account");
	}

	/** Third-party login: the user of that uid and type, made on first sight. */
	private JSONObject thirdPartyLogin(BackendRequest r) throws Exception {
		String uid = r.param("uid"), type = r.param("type");
		if (uid.isEmpty() || type.isEmpty()) {
			return reply(BAD_REQUEST, "uid and type needed");
		}
		for (Person p : users.values()) {
			if (type.equals(p.type) && uid.equals(p.uid)) {
				return signIn(p);
			}
		}
		Person p = newPerson(type, uid, type + ":" + uid, r.param("nickname").isEmpty() ? uid : r.param("nickname"));
		p.headUrl = r.param("headUrl");
		p.sex = sex(r.param(""));
		p.content = r.param("content");
		p.did = r.header("did");
		return signIn(p);
	}

	private JSONObject register(BackendRequest r) throws Exception {
		String username = r.param("username").trim(), password = r.param("password");
		String nickname = BackendRequest.decode(r.param("nickname")).trim();
		if (username.isEmpty() || password.isEmpty()) {
			return reply(BAD_REQUEST, "username and password needed");
		}
		if (nickname.isEmpty()) {
			nickname = username;
		}
		for (Person p : users.values()) {
			if ("fms".equals(p.type) && username.equals(p.username)) {
				return reply(USERNAME_TAKEN, "account exists");
			}
			if (nickname.equals(p.nickname)) {
				return reply(NICKNAME_TAKEN, "nickname taken");
			}
		}
		Person p = newPerson("fms", null, username, nickname);
		p.uid = p.id;
		p.password = password;
		p.did = r.header("did");
		BackendRequest.Part head = r.file("headFile");
		if (head != null && head.bytes.length > 0) {
			p.headUrl = storeFile(head.bytes, head.filename);
		}
		return signIn(p);
	}

	private JSONObject userInfo(BackendRequest r) throws Exception {
		Person me = me(r);
		Person u = r.param("id").isEmpty() ? me : findUser(r.param("id"));
		if (u == null) {
			return reply(NO_USER, "no such user");
		}
		return userReply(u, me, u == me ? token(r) : null);
	}

	private JSONObject updateNickname(BackendRequest r) throws Exception {
		Person me = me(r);
		String nickname = r.param("nickname").trim();
		if (me == null) {
			return reply(NOT_SIGNED_IN, "not signed in");
		}
		if (nickname.isEmpty()) {
			return reply(BAD_REQUEST, "nickname needed");
		}
		for (Person p : users.values()) {
			if (p != me && nickname.equals(p.nickname)) {
				return reply(NICKNAME_TAKEN, "nickname taken");
			}
		}
		me.nickname = nickname;
		return userReply(me, me, null);
	}

	private JSONObject updateSex(BackendRequest r) throws Exception {
		Person me = me(r);
		if (me == null) {
			return reply(NOT_SIGNED_IN, "not signed in");
		}
		if (r.param("sex").isEmpty()) {
			return reply(BAD_REQUEST, "sex needed");
		}
		me.sex = sex(r.param("sex"));
		return userReply(me, me, null);
	}

	private JSONObject updateSignature(BackendRequest r) throws Exception {
		Person me = me(r);
		if (me == null) {
			return reply(NOT_SIGNED_IN, "not signed in");
		}
		me.content = r.param("content").trim();
		return userReply(me, me, null);
	}

	private JSONObject updateAvatar(BackendRequest r) throws Exception {
		Person me = me(r);
		BackendRequest.Part head = r.file("headFile");
		if (me == null) {
			return reply(NOT_SIGNED_IN, "not signed in").put("resp", new JSONObject());
		}
		if (head == null || head.bytes.length == 0) {
			return reply(BAD_REQUEST, "headFile needed").put("resp", new JSONObject());
		}
		me.headUrl = storeFile(head.bytes, head.filename);
		return ok(new JSONObject().put("cacheKey", me.headUrl).put("headUrl", absolute(me.headUrl))
				.put("user", userJson(me, me)));
	}

	/** One page of one user: the user on page 1, nothing after. */
	private JSONObject userPage(BackendRequest r) throws Exception {
		Person u = findUser(r.param("uid"));
		List<Person> list = new ArrayList<Person>();
		if (u != null && r.intParam("page", 1) <= 1) {
			list.add(u);
		}
		return userList(list, me(r));
	}

	/** A user's uploads (marks null), or the atlases praised or collected (marks names the map), the latest first. */
	private JSONObject userAlbums(BackendRequest r, String marks) throws Exception {
		Person u = findUser(r.param("uid"));
		if (u == null) {
			return albumList(new ArrayList<Album>(), r, me(r));
		}
		List<Album> list;
		if (marks == null) {
			list = uploads(u.id);
		} else {
			list = new ArrayList<Album>();
			for (Album a : albums.values()) {
				if (marks(a, marks).containsKey(u.id)) {
					list.add(a);
				}
			}
			Collections.sort(list, Comparator.comparing((Album a) -> marks(a, marks).get(u.id)).reversed());
		}
		return albumList(list, r, me(r));
	}

	private JSONObject follow(BackendRequest r, boolean on) throws Exception {
		Person me = me(r);
		Person target = findUser(r.param("userId"));
		if (me == null) {
			return reply(NOT_SIGNED_IN, "not signed in");
		}
		if (target == null || target == me) {
			return reply(NOT_FOUND, "no such user");
		}
		if (on && !follows(me.id, target.id)) {
			follows.add(new String[] { me.id, target.id });
			addEvent("follow", me.id, null, target.id, null);
		} else if (!on) {
			follows.removeIf(f -> f[0].equals(me.id) && f[1].equals(target.id));
			events.removeIf(e -> e.kind.equals("follow") && e.actor.equals(me.id) && e.target.equals(target.id));
		}
		return ok(new JSONObject().put("user", userJson(target, me)));
	}

	private JSONObject fansOrFollowing(BackendRequest r, boolean fans) throws Exception {
		Person u = findUser(r.param("uid"));
		List<Person> list = u == null ? new ArrayList<Person>() : fans ? fans(u.id) : following(u.id);
		return userList(page(list, r, PAGE_SIZE), me(r));
	}

	/** Users by the most fans (recommend), or those whose nickname or account holds the keyword. */
	private JSONObject userSearch(BackendRequest r, boolean search) throws Exception {
		Person me = me(r);
		String keyword = r.param("keyword").toLowerCase(Locale.ROOT);
		List<Person> list = new ArrayList<Person>();
		for (Person p : users.values()) {
			if (search ? (p.nickname.toLowerCase(Locale.ROOT).contains(keyword)
					|| p.username.toLowerCase(Locale.ROOT).contains(keyword)) : p != me) {
				list.add(p);
			}
		}
		if (!search) {
			Collections.sort(list, Comparator.comparing((Person p) -> fans(p.id).size()).reversed());
		}
		return userList(page(list, r, r.intParam("size", PAGE_SIZE)), me);
	}

	private JSONObject vip(BackendRequest r) throws Exception {
		Person me = me(r);
		if (me == null) {
			return reply(NOT_SIGNED_IN, "not signed in");
		}
		if (vipApplications.containsKey(me.id)) {
			return reply(VIP_APPLIED, "already applied");
		}
		if (r.param("name").isEmpty() || r.param("phone").isEmpty()) {
			return reply(BAD_REQUEST, "name and phone needed");
		}
		JSONObject application = new JSONObject().put("userId", me.id).put("createDate", System.currentTimeMillis());
		for (String key : new String[] { "name", "sex", "birthday", "phone", "email", "address" }) {
			application.put(key, r.param(key));
		}
		vipApplications.put(me.id, application);
		return ok(new JSONObject().put("application", application));
	}

	// ---- atlases

	private JSONObject atlasList(BackendRequest r) throws Exception {
		String label = r.param("label");
		List<Album> list = new ArrayList<Album>();
		for (Album a : newest()) {
			// A home tab with no label of its own (its id formatted as "null") lists them all.
			if (label.isEmpty() || label.equals("null") || a.labelIds.contains(label)) {
				list.add(a);
			}
		}
		return albumList(list, r, me(r));
	}

	/** The home tabs: 3 the most praised and talked about, 4 the users' own uploads, else the newest. */
	private JSONObject atlasShow(BackendRequest r) throws Exception {
		List<Album> list = newest();
		int type = r.intParam("type", 5);
		if (type == 3) {
			Collections.sort(list, Comparator.comparing((Album a) -> a.praised.size() + 2 * a.notes.size() + a.shareNum).reversed());
		} else if (type == 4) {
			list.removeIf(a -> a.product);
		}
		return albumList(list, r, me(r));
	}

	private JSONObject atlasAttention(BackendRequest r) throws Exception {
		Person me = me(r);
		if (me == null) {
			return reply(NOT_SIGNED_IN, "not signed in").put("resp", pageOf(new JSONArray(), 0, 1, PAGE_SIZE));
		}
		List<Album> list = newest();
		list.removeIf(a -> !follows(me.id, a.userId));
		return albumList(list, r, me);
	}

	/** Atlases whose text, brand or label names hold the keyword. */
	private JSONObject atlasSearch(BackendRequest r) throws Exception {
		String keyword = r.param("keyword").toLowerCase(Locale.ROOT);
		List<Album> list = newest();
		list.removeIf(a -> {
			StringBuilder text = new StringBuilder(a.content + " " + a.title + " " + a.brand);
			for (String id : a.labelIds) {
				text.append(' ').append(label(id).optString("name"));
			}
			return !text.toString().toLowerCase(Locale.ROOT).contains(keyword);
		});
		return albumList(list, r, me(r));
	}

	/** The atlas (items) and its images, or the images alone. */
	private JSONObject atlasDetail(BackendRequest r, boolean withAtlas) throws Exception {
		Album a = albums.get(r.param("id"));
		JSONObject resp = new JSONObject().put("images", new JSONArray());
		if (withAtlas) {
			resp.put("items", new JSONArray()).put("atlases", new JSONArray());
		}
		if (a == null) {
			return reply(NOT_FOUND, "no such atlas").put("resp", resp);
		}
		JSONArray images = new JSONArray();
		for (Pic p : a.images) {
			images.put(picJson(p));
		}
		resp.put("images", images);
		if (withAtlas) {
			JSONObject item = atlasJson(a, me(r));
			resp.put("items", new JSONArray().put(item)).put("atlases", new JSONArray().put(item));
		}
		return ok(resp);
	}

	private JSONObject praisers(BackendRequest r) throws Exception {
		Album a = albums.get(r.param("id"));
		List<Person> list = new ArrayList<Person>();
		if (a != null) {
			for (String id : a.praised.keySet()) {
				list.add(0, users.get(id));
			}
		}
		return userList(page(list, r, PAGE_SIZE), me(r));
	}

	/** A zip of images (imageFiles, the cover as coverImage.jpg) and its text (content, "#name" for labels). */
	private JSONObject upload(BackendRequest r) throws Exception {
		Person me = me(r);
		BackendRequest.Part zip = r.file("imageFiles");
		if (me == null) {
			return reply(KEY_FAILED, "not signed in");
		}
		if (zip == null) {
			return reply(BAD_REQUEST, "imageFiles needed");
		}
		Album a = new Album();
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip.bytes))) {
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				if (entry.isDirectory()) {
					continue;
				}
				String name = new File(entry.getName()).getName();
				Pic p = pic(storeFile(in.readAllBytes(), name));
				if (p != null && name.equals("coverImage.jpg")) {
					a.cover = p;
				} else if (p != null) {
					a.images.add(p);
				}
			}
		}
		if (a.images.isEmpty() && a.cover == null) {
			return reply(BAD_REQUEST, "no images in the zip");
		}
		if (a.images.isEmpty()) {
			a.images.add(a.cover);
		}
		if (a.cover == null) {
			a.cover = a.images.get(0);
		}
		a.id = id();
		a.userId = me.id;
		a.content = BackendRequest.decode(r.param("content")).trim();
		a.location = BackendRequest.decode(r.header("location"));
		a.brand = BackendRequest.decode(r.header("brand"));
		a.did = r.header("did");
		a.createDate = System.currentTimeMillis();
		Matcher m = Pattern.compile("#([^#\\s]+)").matcher(a.content);
		while (m.find()) {
			String labelId = labelNamed(m.group(1)).optString("id");
			if (!a.labelIds.contains(labelId)) {
				a.labelIds.add(labelId);
			}
		}
		albums.put(a.id, a);
		addEvent("upload", me.id, a.id, null, null);
		return reply(OK, "uploaded").put("resp", new JSONObject().put("items", new JSONArray().put(atlasJson(a, me))));
	}

	/** Counts a share of an atlas, named by atlasId or by one of its images (imgId). */
	private JSONObject share(BackendRequest r) throws Exception {
		Album a = albums.get(r.param("atlasId"));
		for (Iterator<Album> it = albums.values().iterator(); a == null && it.hasNext();) {
			Album each = it.next();
			for (Pic p : each.images) {
				if (p.id.equals(r.param("imgId")) || each.cover.id.equals(r.param("imgId"))) {
					a = each;
				}
			}
		}
		if (a == null) {
			return reply(NOT_FOUND, "no such atlas");
		}
		a.shareNum++;
		return ok(new JSONObject().put("shareNum", a.shareNum));
	}

	/** Praise (or collect) an atlas, or take it back. */
	private JSONObject mark(BackendRequest r, boolean praise, boolean on) throws Exception {
		Person me = me(r);
		if (me == null && token(r).isEmpty()) {
			me = users.get(r.param("userId"));
		}
		Album a = albums.get(r.param("atlasId"));
		if (me == null) {
			return reply(NOT_SIGNED_IN, "not signed in");
		}
		if (a == null) {
			return reply(NOT_FOUND, "no such atlas");
		}
		LinkedHashMap<String, Long> marks = praise ? a.praised : a.collected;
		String who = me.id;
		if (on && !marks.containsKey(who)) {
			marks.put(who, System.currentTimeMillis());
			if (praise) {
				addEvent("praise", who, a.id, a.userId, null);
			}
		} else if (!on && marks.remove(who) != null && praise) {
			events.removeIf(e -> e.kind.equals("praise") && e.actor.equals(who) && e.atlasId.equals(a.id));
		}
		return ok(new JSONObject().put("user", userJson(me, me)).put("praiseNum", a.praised.size())
				.put("collectNum", a.collected.size()));
	}

	private JSONObject comments(BackendRequest r) throws Exception {
		Album a = albums.get(r.param("id"));
		if (a == null) {
			return reply(NOT_FOUND, "no such atlas").put("resp",
					new JSONObject().put("comments", new JSONArray()).put("items", new JSONArray()));
		}
		List<Note> list = new ArrayList<Note>(a.notes);
		Collections.reverse(list);
		JSONArray out = new JSONArray();
		for (Note n : page(list, r, PAGE_SIZE)) {
			out.put(noteJson(n));
		}
		Person me = me(r);
		return ok(new JSONObject().put("comments", out).put("total", list.size())
				.put("items", new JSONArray().put(atlasJson(a, me))));
	}

	/** A comment on atlasId; replyId names the user answered. */
	private JSONObject addComment(BackendRequest r) throws Exception {
		Person me = me(r);
		Album a = albums.get(r.param("atlasId"));
		String content = r.param("content").trim();
		JSONObject resp = new JSONObject().put("comments", new JSONArray());
		if (me == null) {
			return reply(KEY_FAILED, "not signed in").put("resp", resp);
		}
		if (a == null || content.isEmpty()) {
			return reply(a == null ? NOT_FOUND : BAD_REQUEST, a == null ? "no such atlas" : "content needed").put("resp", resp);
		}
		Note n = new Note();
		n.id = id();
		n.atlasId = a.id;
		n.userId = me.id;
		n.content = content;
		n.replyUserId = users.containsKey(r.param("replyId")) ? r.param("replyId") : null;
		n.brand = BackendRequest.decode(r.header("brand"));
		n.location = BackendRequest.decode(r.header("location"));
		n.createDate = System.currentTimeMillis();
		a.notes.add(n);
		addEvent("comment", me.id, a.id, n.replyUserId != null ? n.replyUserId : a.userId, content);
		return reply(OK, "commented").put("resp", resp.put("comments", new JSONArray().put(noteJson(n))));
	}

	// ---- labels

	/** Kinds: the top level (level 0); else the labels of a type (its number or its labelType). */
	private JSONObject labelList(BackendRequest r, boolean kinds, String keyword) throws Exception {
		String type = r.param("type");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject l : labels) {
			boolean top = l.optInt("level") == 0;
			boolean typed = type.isEmpty() || type.equals(String.valueOf(l.optInt("type"))) || type.equals(l.optString("labelType"));
			if (kinds ? top : !top && typed && l.optString("name").toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
				list.add(l);
			}
		}
		JSONArray out = new JSONArray();
		for (JSONObject l : page(list, r, PAGE_SIZE)) {
			out.put(labelJson(l, true));
		}
		return ok(new JSONObject().put("labels", out).put("total", list.size()));
	}

	private JSONObject labelAll() throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject l : labels) {
			out.put(labelJson(l, false));
		}
		return ok(new JSONObject().put("labels", out));
	}

	// ---- messages

	/** Praises (type 0) and comments (type 1) on my atlases or to me, by others. */
	private JSONObject myMessages(BackendRequest r) throws Exception {
		Person me = me(r);
		if (me == null) {
			return reply(NOT_SIGNED_IN, "not signed in").put("resp", new JSONObject().put("mymessages", new JSONArray()));
		}
		List<Event> list = new ArrayList<Event>();
		for (Event e : events) {
			if ((e.kind.equals("praise") || e.kind.equals("comment")) && !e.actor.equals(me.id) && me.id.equals(e.target)) {
				list.add(0, e);
			}
		}
		JSONArray out = new JSONArray();
		for (Event e : page(list, r, PAGE_SIZE)) {
			JSONObject o = eventJson(e, e.kind.equals("praise") ? 0 : 1);
			o.put("comment", e.text).put("relatedId", e.atlasId)
					.put("coverImages", new JSONArray().put(picJson(albums.get(e.atlasId).cover)));
			out.put(o);
		}
		return ok(new JSONObject().put("mymessages", out));
	}

	/** What the users I follow did: uploads (type 0), praises and comments (1), follows (2). */
	private JSONObject friendNews(BackendRequest r) throws Exception {
		Person me = me(r);
		if (me == null) {
			return reply(NOT_SIGNED_IN, "not signed in").put("resp", new JSONObject().put("friendnews", new JSONArray()));
		}
		List<Event> list = new ArrayList<Event>();
		for (Event e : events) {
			if (follows(me.id, e.actor)) {
				list.add(0, e);
			}
		}
		JSONArray out = new JSONArray();
		for (Event e : page(list, r, PAGE_SIZE)) {
			JSONObject o = eventJson(e, e.kind.equals("upload") ? 0 : e.kind.equals("follow") ? 2 : 1);
			if (e.atlasId != null) {
				Album a = albums.get(e.atlasId);
				o.put("complexImages", new JSONArray().put(new JSONObject().put("relatedId", a.id)
						.put("comment", e.text == null ? "" : e.text).put("title", a.title.isEmpty() ? a.content : a.title)
						.put("coverImage", picJson(a.cover))));
			} else {
				o.put("complexUsers", new JSONArray().put(userJson(users.get(e.target), me)));
			}
			out.put(o);
		}
		return ok(new JSONObject().put("friendnews", out));
	}

	// ---- addresses: isdefault "0" marks the default one, "1" the others, as AddressAdapter draws them

	private List<JSONObject> myAddresses(Person me) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject a : addresses.values()) {
			if (a.optString("userId").equals(me.id)) {
				list.add(0, a);
			}
		}
		Collections.sort(list, Comparator.comparing((JSONObject a) -> !"0".equals(a.optString("isdefault"))));
		return list;
	}

	private JSONObject addressList(BackendRequest r) throws Exception {
		Person me = me(r);
		if (me == null) {
			return reply(NOT_SIGNED_IN, "not signed in").put("resp", new JSONObject().put("success", pageOf(new JSONArray(), 0, 1, PAGE_SIZE)));
		}
		List<JSONObject> list = myAddresses(me);
		int page = Math.max(1, r.intParam("page", 1));
		JSONArray out = new JSONArray();
		for (JSONObject a : page(list, r, PAGE_SIZE)) {
			out.put(a);
		}
		JSONObject success = pageOf(out, list.size(), page, PAGE_SIZE);
		return ok(new JSONObject().put("success", success));
	}

	private JSONObject saveAddress(BackendRequest r, boolean update) throws Exception {
		Person me = me(r);
		JSONObject resp = new JSONObject().put("success", new JSONObject());
		if (me == null) {
			return reply(NOT_SIGNED_IN, "not signed in").put("resp", resp);
		}
		JSONObject a = update ? addresses.get(r.param("id")) : new JSONObject();
		if (a == null || update && !a.optString("userId").equals(me.id)) {
			return reply(NOT_FOUND, "no such address").put("resp", resp);
		}
		for (String key : new String[] { "buyerName", "phone", "province", "city", "area", "address", "zip", "remark" }) {
			if (!update || !r.param(key).isEmpty()) {
				a.put(key, r.param(key).trim());
			}
		}
		if (a.optString("buyerName").isEmpty() || a.optString("phone").isEmpty() || a.optString("address").isEmpty()) {
			return reply(BAD_REQUEST, "buyerName, phone and address needed").put("resp", resp);
		}
		long now = System.currentTimeMillis();
		if (!update) {
			a.put("id", id()).put("userId", me.id).put("createDate", now).put("delFlag", 0).put("isdefault", "1");
			addresses.put(a.getString("id"), a);
		}
		a.put("updateDate", now);
		if ("0".equals(r.param("isdefault")) || myAddresses(me).size() == 1) {
			makeDefault(me, a);
		}
		return ok(resp.put("success", a));
	}

	private JSONObject deleteAddress(BackendRequest r) throws Exception {
		Person me = me(r);
		JSONObject a = addresses.get(r.param("id"));
		if (me == null) {
			return reply(NOT_SIGNED_IN, "not signed in");
		}
		if (a == null || !a.optString("userId").equals(me.id)) {
			return reply(NOT_FOUND, "no such address");
		}
		addresses.remove(a.getString("id"));
		List<JSONObject> rest = myAddresses(me);
		if ("0".equals(a.optString("isdefault")) && !rest.isEmpty()) {
			makeDefault(me, rest.get(0));
		}
		return ok(new JSONObject().put("success", a));
	}

	private JSONObject defaultAddress(BackendRequest r) throws Exception {
		Person me = me(r);
		if (me == null) {
			return reply(NOT_SIGNED_IN, "not signed in").put("resp", new JSONObject().put("success", new JSONObject()));
		}
		for (JSONObject a : myAddresses(me)) {
			if ("0".equals(a.optString("isdefault"))) {
				return ok(new JSONObject().put("success", a));
			}
		}
		return reply(NOT_FOUND, "no default address").put("resp", new JSONObject().put("success", new JSONObject()));
	}

	private JSONObject setDefaultAddress(BackendRequest r) throws Exception {
		Person me = me(r);
		JSONObject a = addresses.get(r.param("id"));
		if (me == null) {
			return reply(NOT_SIGNED_IN, "not signed in");
		}
		if (a == null || !a.optString("userId").equals(me.id)) {
			return reply(NOT_FOUND, "no such address");
		}
		makeDefault(me, a);
		return ok(new JSONObject().put("success", a));
	}

	private void makeDefault(Person me, JSONObject chosen) throws JSONException {
		for (JSONObject a : myAddresses(me)) {
			a.put("isdefault", a == chosen ? "0" : "1");
		}
	}

	// ---- orders: status 0 unpaid, 1 paid, 3 shipped, 4 received, 5 cancelled

	/** orderList: {"addressId", "payType", "remark", "orderGoodsList": [{"foreignId", "amount", "goodsAttribute"}]}. */
	private JSONObject submitOrder(BackendRequest r) throws Exception {
		Person me = me(r);
		JSONObject resp = new JSONObject().put("order", new JSONObject());
		if (me == null) {
			return reply(NOT_SIGNED_IN, "not signed in").put("resp", resp);
		}
		JSONObject in;
		try {
			in = new JSONObject(r.param("orderList"));
		} catch (JSONException e) {
			return reply(BAD_REQUEST, "orderList is no JSON").put("resp", resp);
		}
		JSONObject address = addresses.get(in.optString("addressId"));
		JSONArray goods = in.optJSONArray("orderGoodsList");
		if (address == null || !address.optString("userId").equals(me.id) || goods == null || goods.length() == 0) {
			return reply(BAD_REQUEST, "address and goods needed").put("resp", resp);
		}
		long now = System.currentTimeMillis();
		String orderId = id();
		JSONObject order = new JSONObject().put("id", orderId).put("userId", me.id).put("createDate", now).put("updateDate", now)
				.put("delFlag", 0).put("status", "0").put("payStatus", "0").put("payDate", "").put("payType", in.optInt("payType"))
				.put("remark", in.optString("remark")).put("addressId", address.getString("id"))
				.put("buyerName", address.optString("buyerName")).put("phone", address.optString("phone"))
				.put("address", address.optString("province") + address.optString("city") + address.optString("area") + address.optString("address"))
				.put("orderNo", new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date(now)) + orderId);
		JSONArray lines = new JSONArray();
		double total = 0;
		int count = 0;
		for (int i = 0; i < goods.length(); i++) {
			JSONObject g = goods.optJSONObject(i);
			Album product = g == null ? null : albums.get(g.optString("foreignId"));
			int amount = g == null ? 0 : g.optInt("amount");
			if (product == null || Double.isNaN(product.price) || amount < 1) {
				return reply(BAD_REQUEST, "no such product or no amount").put("resp", resp);
			}
			total += product.price * amount;
			count += amount;
			lines.put(new JSONObject().put("id", id()).put("buyerName", address.optString("buyerName")).put("createDate", now)
					.put("updateDate", now).put("delFlag", 0).put("goodsAttribute", g.optString("goodsAttribute").trim())
					.put("price", String.format(Locale.ROOT, "%.2f", product.price)).put("amount", amount)
					.put("foreignId", product.id).put("coverImageKey", product.cover.path).put("imageUrl", product.cover.path)
					.put("sellerName", users.get(product.userId).nickname).put("title", product.title));
		}
		JSONObject first = lines.getJSONObject(0);
		order.put("orderGoodsList", lines).put("orderGoodsId", first.getString("id")).put("goodsNum", count)
				.put("totalFee", String.format(Locale.ROOT, "%.2f", total)).put("title", first.getString("title"))
				.put("imageUrl", first.getString("imageUrl")).put("coverImageKey", first.getString("coverImageKey"));
		orders.put(orderId, order);
		return ok(new JSONObject().put("order", orderJson(order)));
	}

	private JSONObject orderList(BackendRequest r) throws Exception {
		Person me = me(r);
		if (me == null) {
			return reply(NOT_SIGNED_IN, "not signed in").put("resp", new JSONObject().put("orders", new JSONArray()));
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject o : orders.values()) {
			if (o.optString("userId").equals(me.id) && o.optInt("delFlag") == 0) {
				list.add(0, o);
			}
		}
		JSONArray out = new JSONArray();
		for (JSONObject o : page(list, r, PAGE_SIZE)) {
			out.put(orderJson(o));
		}
		return ok(new JSONObject().put("orders", out));
	}

	private JSONObject orderDetail(BackendRequest r) throws Exception {
		Person me = me(r);
		JSONObject o = orders.get(r.param("id"));
		if (me == null) {
			return reply(NOT_SIGNED_IN, "not signed in").put("resp", new JSONObject().put("order", new JSONObject()));
		}
		if (o == null || !o.optString("userId").equals(me.id) || o.optInt("delFlag") != 0) {
			return reply(NOT_FOUND, "no such order").put("resp", new JSONObject().put("order", new JSONObject()));
		}
		return ok(new JSONObject().put("order", orderJson(o)));
	}

	/** Cancel (0 to 5), confirm receipt (3 to 4), or delete a cancelled or received order. */
	private JSONObject moveOrder(BackendRequest r, String from, String to, boolean delete) throws Exception {
		Person me = me(r);
		JSONObject o = orders.get(r.param("id"));
		if (me == null) {
			return reply(NOT_SIGNED_IN, "not signed in");
		}
		if (o == null || !o.optString("userId").equals(me.id) || o.optInt("delFlag") != 0) {
			return reply(NOT_FOUND, "no such order");
		}
		String status = o.optString("status");
		if (delete ? !status.equals("4") && !status.equals("5") : !status.equals(from)) {
			return reply(BAD_REQUEST, "not in status " + (delete ? "4 or 5" : from));
		}
		if (delete) {
			o.put("delFlag", 1);
		} else {
			o.put("status", to);
		}
		o.put("updateDate", System.currentTimeMillis());
		return ok(new JSONObject().put("order", orderJson(o)));
	}

	// ---- web pages

	private String webHome(BackendRequest r) {
		Person me = me(r);
		if (me == null) {
			return page("Not signed in", "<p>Sign in to see your page.</p>");
		}
		return page(me.nickname, "<p>" + uploads(me.id).size() + " atlases, " + following(me.id).size() + " following, "
				+ fans(me.id).size() + " fans</p>");
	}

	private String webImage(BackendRequest r) {
		for (Album a : albums.values()) {
			for (Pic p : a.images) {
				if (p.id.equals(r.param("id")) || a.cover.id.equals(r.param("id"))) {
					Pic shown = p.id.equals(r.param("id")) ? p : a.cover;
					return page(users.get(a.userId).nickname, "<img src=\"" + absolute(shown.path) + "\" width=\"100%\"><p>"
							+ html(a.content) + "</p>");
				}
			}
		}
		return page("Not found", "<p>No such image.</p>");
	}

	private static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body><h1>"
				+ html(title) + "</h1>" + body + "</body></html>";
	}

	private static String html(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// ---- JSON

	private static JSONObject reply(int code, String msg) throws JSONException {
		return new JSONObject().put("code", code).put("msg", msg);
	}

	private static JSONObject ok(Object resp) throws JSONException {
		return reply(OK, "ok").put("resp", resp);
	}

	private JSONObject userReply(Person u, Person me, String token) throws JSONException {
		JSONObject user = userJson(u, me);
		JSONObject resp = new JSONObject().put("user", user).put("attentionCount", user.getInt("attentionCount"))
				.put("followerCount", user.getInt("followerCount")).put("atlasCount", user.getInt("atlasCount"))
				.put("praiseCount", user.getInt("praiseCount"));
		if (token != null && !token.isEmpty()) {
			resp.put("token", token);
		}
		return ok(resp);
	}

	private JSONObject userJson(Person u, Person me) throws JSONException {
		return new JSONObject().put("id", u.id).put("uid", u.uid).put("did", u.did).put("type", u.type)
				.put("username", u.username).put("nickname", u.nickname).put("sex", u.sex)
				.put("headUrl", absolute(u.headUrl)).put("cacheKey", u.headUrl).put("content", u.content)
				.put("createDate", u.createDate).put("userType", u.userType)
				.put("attention", me != null && follows(me.id, u.id)).put("isFollow", me != null && follows(u.id, me.id))
				.put("attentionCount", following(u.id).size()).put("followerCount", fans(u.id).size())
				.put("atlasCount", uploads(u.id).size()).put("praiseCount", praisedBy(u.id));
	}

	private JSONObject userList(List<Person> list, Person me) throws JSONException {
		JSONArray out = new JSONArray();
		for (Person p : list) {
			out.put(userJson(p, me));
		}
		return ok(out);
	}

	private JSONObject picJson(Pic p) throws JSONException {
		String path = p.path;
		return new JSONObject().put("id", p.id).put("url", absolute(path)).put("size", p.width + "*" + p.height)
				.put("cacheKey", path).put("suffix", path.substring(path.lastIndexOf('.') + 1));
	}

	/** An atlas as Atlas2 and Atlas read it: the core fields under "atlas", the rest beside it. */
	private JSONObject atlasJson(Album a, Person me) throws JSONException {
		JSONObject core = new JSONObject().put("id", a.id).put("content", a.content).put("title", a.title)
				.put("location", a.location).put("did", a.did).put("brand", a.brand).put("url", a.url)
				.put("video", a.video).put("createDate", a.createDate).put("imageNum", a.images.size())
				.put("praiseNum", a.praised.size()).put("commentNum", a.notes.size()).put("shareNum", a.shareNum)
				.put("status", 0).put("coverImage", picJson(a.cover));
		// A price of 0 is what the app reads as "not for sale".
		core.put("price", Double.isNaN(a.price) ? 0 : a.price);
		if (a.product) {
			core.put("stock", a.stock);
		}
		JSONArray labelsOut = new JSONArray();
		for (String id : a.labelIds) {
			labelsOut.put(labelJson(label(id), false));
		}
		JSONArray likers = new JSONArray();
		List<String> praisers = new ArrayList<String>(a.praised.keySet());
		for (int i = praisers.size() - 1; i >= 0 && likers.length() < 10; i--) {
			likers.put(userJson(users.get(praisers.get(i)), me));
		}
		return new JSONObject().put("atlas", core)
				.put("isLike", me != null && a.praised.containsKey(me.id))
				.put("isCollect", me != null && a.collected.containsKey(me.id))
				.put("coverKey", new JSONArray().put(picJson(a.cover))).put("labels", labelsOut).put("links", a.links)
				.put("likePeople", likers).put("user", userJson(users.get(a.userId), me));
	}

	/** One page of atlases, under "items" (Atlas2) and "atlases" (Atlas). */
	private JSONObject albumList(List<Album> list, BackendRequest r, Person me) throws JSONException {
		int size = r.intParam("limit", r.intParam("size", PAGE_SIZE));
		JSONArray out = new JSONArray();
		for (Album a : page(list, r, size)) {
			out.put(atlasJson(a, me));
		}
		return ok(pageOf(out, list.size(), Math.max(1, r.intParam("page", 1)), size).put("items", out).put("atlases", out));
	}

	private JSONObject labelJson(JSONObject l, boolean withImage) throws JSONException {
		JSONObject out = new JSONObject(l.toString());
		out.put("imgUrl", absolute(l.optString("imgUrl"))).put("cacheKey", l.optString("imgUrl"));
		if (withImage) {
			for (Album a : newest()) {
				if (a.labelIds.contains(l.optString("id"))) {
					out.put("atlasImages", new JSONArray().put(picJson(a.cover)));
					break;
				}
			}
		}
		return out;
	}

	private JSONObject noteJson(Note n) throws JSONException {
		Person u = users.get(n.userId);
		JSONObject o = new JSONObject().put("id", n.id).put("content", n.content).put("createDate", n.createDate)
				.put("userId", u.id).put("nickname", u.nickname).put("headUrl", absolute(u.headUrl)).put("cacheKey", u.headUrl)
				.put("brand", n.brand).put("location", n.location).put("support", 0);
		if (n.replyUserId != null) {
			o.put("replyUser", userJson(users.get(n.replyUserId), null));
		}
		return o;
	}

	/** A message's user fields, flat, with the user's id as userId. */
	private JSONObject eventJson(Event e, int type) throws JSONException {
		Person u = users.get(e.actor);
		return new JSONObject().put("id", e.id).put("type", type).put("createDate", e.time).put("userId", u.id)
				.put("uid", u.uid).put("nickname", u.nickname).put("headUrl", absolute(u.headUrl))
				.put("cacheKey", u.headUrl).put("sex", u.sex);
	}

	private JSONObject orderJson(JSONObject o) throws JSONException {
		JSONObject out = new JSONObject(o.toString());
		out.put("imageUrl", absolute(o.optString("imageUrl")));
		JSONArray lines = out.optJSONArray("orderGoodsList");
		for (int i = 0; lines != null && i < lines.length(); i++) {
			lines.getJSONObject(i).put("imageUrl", absolute(lines.getJSONObject(i).optString("imageUrl")));
		}
		return out;
	}

	private static JSONObject pageOf(JSONArray list, int total, int page, int size) throws JSONException {
		int pages = size <= 0 ? 1 : (total + size - 1) / size;
		return new JSONObject().put("list", list).put("total", total).put("max", size).put("pageCount", pages)
				.put("currentPage", page).put("prePage", Math.max(1, page - 1)).put("nextPage", Math.min(Math.max(1, pages), page + 1))
				.put("first", String.valueOf((page - 1) * size));
	}

	/** A copy of the array with the named field made absolute. */
	private JSONArray absolute(JSONArray in, String field) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 0; i < in.length(); i++) {
			JSONObject o = new JSONObject(in.getJSONObject(i).toString());
			out.put(o.put(field, absolute(o.optString(field))));
		}
		return out;
	}

	/** A path of this server ("files/x.png") as a URL; other URLs stay. */
	private String absolute(String path) {
		return path == null || path.isEmpty() || path.contains("://") ? (path == null ? "" : path) : base + path;
	}

	// ---- state

	private String id() {
		return String.valueOf(nextId++);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
	}

	private static String sex(String value) {
		return value.equals("m") || value.equals("male") || value.equals("男") ? "male"
				: value.isEmpty() ? "" : "female";
	}

	private String token(BackendRequest r) {
		return r.header("token").isEmpty() ? r.param("token") : r.header("token");
	}

	/** The signed-in user: by the token (header or parameter), else by the uid header. */
	private Person me(BackendRequest r) {
		String token = token(r);
		if (!token.isEmpty()) {
			return users.get(tokens.get(token));
		}
		String uid = r.header("uid");
		for (Person p : users.values()) {
			if (!uid.isEmpty() && uid.equals(p.uid)) {
				return p;
			}
		}
		return null;
	}

	private JSONObject signIn(Person p) throws JSONException {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, p.id);
		return userReply(p, p, token);
	}

	/** A user by id, else by uid, else by account name. */
	private Person findUser(String ref) {
		if (users.containsKey(ref)) {
			return users.get(ref);
		}
		for (Person p : users.values()) {
			if (ref.equals(p.uid)) {
				return p;
			}
		}
		for (Person p : users.values()) {
			if (ref.equals(p.username)) {
				return p;
			}
		}
		return null;
	}

	private Person newPerson(String type, String uid, String username, String nickname) {
		Person p = new Person();
		p.id = id();
		p.uid = uid;
		p.type = type;
		p.username = username;
		p.nickname = nickname;
		p.createDate = System.currentTimeMillis();
		users.put(p.id, p);
		return p;
	}

	private boolean follows(String follower, String followee) {
		for (String[] f : follows) {
			if (f[0].equals(follower) && f[1].equals(followee)) {
				return true;
			}
		}
		return false;
	}

	/** Who follows the user, the latest first. */
	private List<Person> fans(String id) {
		return follows(id, 1);
	}

	/** Whom the user follows, the latest first. */
	private List<Person> following(String id) {
		return follows(id, 0);
	}

	/** The other side of each follow (follower, followed) whose side {@code side} is the user. */
	private List<Person> follows(String id, int side) {
		List<Person> list = new ArrayList<Person>();
		for (String[] f : follows) {
			if (f[side].equals(id)) {
				list.add(0, users.get(f[1 - side]));
			}
		}
		return list;
	}

	private List<Album> uploads(String userId) {
		List<Album> list = newest();
		list.removeIf(a -> !a.userId.equals(userId));
		return list;
	}

	private int praisedBy(String userId) {
		int n = 0;
		for (Album a : albums.values()) {
			n += a.praised.containsKey(userId) ? 1 : 0;
		}
		return n;
	}

	private static LinkedHashMap<String, Long> marks(Album a, String which) {
		return which.equals("praised") ? a.praised : a.collected;
	}

	/** All atlases, the newest first. */
	private List<Album> newest() {
		List<Album> list = new ArrayList<Album>(albums.values());
		Collections.sort(list, Comparator.comparing((Album a) -> a.createDate).thenComparing(a -> Long.parseLong(a.id)).reversed());
		return list;
	}

	private static <T> List<T> page(List<T> list, BackendRequest r, int size) {
		int page = Math.max(1, r.intParam("page", 1));
		size = size <= 0 ? PAGE_SIZE : size;
		int from = Math.min(list.size(), (page - 1) * size);
		return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + size)));
	}

	private Event addEvent(String kind, String actor, String atlasId, String target, String text) {
		Event e = new Event();
		e.id = id();
		e.kind = kind;
		e.actor = actor;
		e.atlasId = atlasId;
		e.target = target;
		e.text = text;
		e.time = System.currentTimeMillis();
		events.add(e);
		return e;
	}

	private JSONObject label(String id) {
		for (JSONObject l : labels) {
			if (l.optString("id").equals(id)) {
				return l;
			}
		}
		return null;
	}

	/** The label of that name (level 1 and below), made as a tag when there is none. */
	private JSONObject labelNamed(String name) throws JSONException {
		for (JSONObject l : labels) {
			if (l.optInt("level") > 0 && l.optString("name").equalsIgnoreCase(name)) {
				return l;
			}
		}
		JSONObject l = new JSONObject().put("id", id()).put("name", name).put("type", 3).put("labelType", "tag_label")
				.put("level", 1).put("weight", 0).put("show", 0);
		labels.add(l);
		return l;
	}

	/** Keeps the bytes under a new name with the given name's extension; gives the path to serve. */
	private String storeFile(byte[] bytes, String originalName) {
		String lower = originalName == null ? "" : originalName.toLowerCase(Locale.ROOT);
		String ext = lower.endsWith(".png") ? "png" : lower.endsWith(".gif") ? "gif" : "jpg";
		String name = "u" + id() + "." + ext;
		files.put(name, bytes);
		return "files/" + name;
	}

	/** The image at that path with its size, or null when it is no image. */
	private Pic pic(String path) throws IOException {
		byte[] bytes = files.get(path.substring(6));
		if (bytes == null) {
			return null;
		}
		try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
			Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
			if (!readers.hasNext()) {
				files.remove(path.substring(6));
				return null;
			}
			ImageReader reader = readers.next();
			Pic p = new Pic();
			try {
				reader.setInput(in);
				p.width = reader.getWidth(0);
				p.height = reader.getHeight(0);
			} finally {
				reader.dispose();
			}
			p.id = id();
			p.path = path;
			return p;
		}
	}

	/** A product's attributes: the product's id and its "prop" list from the data file. */
	private JSONObject attributes(BackendRequest r) throws JSONException {
		Album a = albums.get(r.param("id"));
		if (a == null || !a.product) {
			return reply(NOT_FOUND, "no such product");
		}
		return ok(new JSONObject().put("attr", new JSONObject().put("foreignerId", a.id).put("prop", a.prop)));
	}

	/** The data file: labels, banners, splash, sellers and products; images from backend-files/ beside it. */
	private void load(File data) throws Exception {
		JSONObject d = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
		File[] images = new File(data.getAbsoluteFile().getParentFile(), "backend-files").listFiles();
		for (int i = 0; images != null && i < images.length; i++) {
			files.put(images[i].getName(), Files.readAllBytes(images[i].toPath()));
		}
		JSONArray list = d.optJSONArray("labels");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject l = list.getJSONObject(i);
			if (!l.has("id")) {
				l.put("id", id());
			}
			labels.add(l);
		}
		banners = d.optJSONArray("banners") != null ? d.getJSONArray("banners") : banners;
		splash = d.optJSONArray("splash") != null ? d.getJSONArray("splash") : splash;
		Map<String, Person> sellers = new HashMap<String, Person>();
		list = d.optJSONArray("sellers");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject s = list.getJSONObject(i);
			Person p = newPerson("fms", null, s.getString("username"), s.optString("nickname", s.getString("username")));
			p.uid = p.id;
			p.headUrl = s.optString("headUrl");
			p.content = s.optString("content");
			p.userType = s.optString("userType", "normal");
			sellers.put(p.username, p);
		}
		list = d.optJSONArray("products");
		long time = System.currentTimeMillis() - 60000L * (list == null ? 0 : list.length());
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject p = list.getJSONObject(i);
			Album a = new Album();
			a.id = id();
			a.product = true;
			a.userId = sellers.get(p.getString("seller")).id;
			a.title = p.optString("title");
			a.content = p.optString("content");
			a.brand = p.optString("brand");
			a.url = p.optString("url");
			a.price = p.optDouble("price");
			a.stock = p.optInt("stock");
			a.createDate = time + 60000L * i;
			a.links = p.optJSONArray("links") != null ? p.getJSONArray("links") : a.links;
			a.prop = p.optJSONArray("prop") != null ? p.getJSONArray("prop") : a.prop;
			JSONArray pics = p.getJSONArray("images");
			for (int j = 0; j < pics.length(); j++) {
				Pic pic = pic("files/" + pics.getString(j));
				if (pic == null) {
					throw new IOException("no image " + pics.getString(j) + " in backend-files");
				}
				a.images.add(pic);
			}
			a.cover = a.images.get(0);
			JSONArray names = p.optJSONArray("labels");
			for (int j = 0; names != null && j < names.length(); j++) {
				a.labelIds.add(labelNamed(names.getString(j)).getString("id"));
			}
			albums.put(a.id, a);
		}
	}
}
