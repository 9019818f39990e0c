/* Backend replacement: a stand-in for the app's server, not the real one. It answers the client's icce/ and icce2/
 * requests, images, apk files and the contacts zip over the seed data in stubs/server/data, keeping its state in memory. */
package backend;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.codehaus.jackson.map.ObjectMapper;

@SuppressWarnings({"unchecked", "rawtypes"})
public class BackendServer implements HttpHandler {
	static final ObjectMapper JSON = new ObjectMapper();
	static final String KEY = "REPLACE_WITH_24_BYTE_KEY";
	static final String[] CONTACT = {"NAME", "PHONE1", "PHONE2", "OFFICE_TLE", "OFFICE_TLE2", "HOME_TLE", "HOME_TLE2", "JOB", "STATION", "COMPANY", "COMPANY_NAME", "DEPARTMENT", "QQ", "POSTBOX", "PIN_YIN"};
	static final String[] PROFILE = {"EMAIL", "CLZ_NUM", "YKT_NUM", "GJJ_NUM", "SHB_NUM", "DS_NUM", "TELEPHONE", "KD_NUM", "ADDRESS"};
	static final Set<String> ENCODED = Set.of("TITLE", "CONTENT", "DIRECTION");
	final File dir;
	final HttpServer http;
	final ExecutorService pool = Executors.newCachedThreadPool();
	final Map<String, Object> config, content, contacts;
	final Map<String, Map> cities, modules, apps;
	final List<Map> users, messages, pushes, feedback, drivers;
	public final List<Map> events = new ArrayList<>();
	public final Map<String, Set<String>> favourites = new HashMap<>();
	public final Map<String, String> codes = new HashMap<>();
	final Set<String> resets = new HashSet<>();
	final Map<String, Integer> uses = new HashMap<>();

	BackendServer(int port, File dir) throws IOException {
		this.dir = dir;
		config = read("config");
		content = read("content");
		contacts = read("contacts");
		users = read("users");
		Map m = read("messages");
		messages = (List) m.get("messages");
		pushes = (List) m.get("pushes");
		feedback = (List) m.get("feedback");
		drivers = (List) m.get("drivers");
		cities = (Map) config.get("cities");
		modules = (Map) config.get("modules");
		apps = (Map) config.get("apps");
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this);
		http.setExecutor(pool);
		http.start();
	}

	public static BackendServer start(int port) throws IOException {
		return new BackendServer(port, new File(System.getProperty("backend.data", "stubs/server/data")));
	}

	public static void main(String[] args) throws IOException {
		System.out.println("Backend replacement listening on http://127.0.0.1:" + start(Integer.getInteger("backend.port", 18080)).port() + "/");
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	<T> T read(String name) throws IOException {
		return (T) JSON.readValue(new File(dir, name + ".json"), Object.class);
	}

	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath(), host = exchange.getRequestHeaders().getFirst("Host"), query = exchange.getRequestURI().getRawQuery();
			String base = "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/";
			String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
			File file = new File(dir, path.substring(1));
			if (path.startsWith("/icce")) {
				Map r;
				synchronized (this) {
					r = api(path.substring(path.lastIndexOf('/') + 1), form(body + "&" + (query == null ? "" : query)), base);
				}
				send(exchange, r == null ? 404 : 200, "application/json;charset=UTF-8", JSON.writeValueAsBytes(r == null ? res("1", "未知接口") : r));
			} else if (path.startsWith("/contacts/") && path.endsWith(".zip")) {
				send(exchange, 200, "application/zip", zip(path.substring(10, path.length() - 4)));
			} else if ((path.startsWith("/images/") || path.startsWith("/files/")) && file.isFile() && file.getCanonicalPath().startsWith(dir.getCanonicalPath())) {
				if (path.endsWith(".apk")) exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=" + file.getName());
				byte[] bytes = Files.readAllBytes(file.toPath());
				String range = exchange.getRequestHeaders().getFirst("Range");
				int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
				if (from > 0) exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
				send(exchange, from > 0 ? 206 : 200, type(file.getName()), Arrays.copyOfRange(bytes, from, bytes.length));
			} else {
				send(exchange, 404, "text/plain", "not found".getBytes(UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "application/json;charset=UTF-8", JSON.writeValueAsBytes(res("1", "服务器错误")));
		} finally {
			exchange.close();
		}
	}

	Map api(String op, Map<String, String> form, String base) throws Exception {
		String mobile = form.get("mobile"), area = cities.containsKey(form.get("area_code")) ? form.get("area_code") : cities.keySet().iterator().next();
		Map user = find(users, "MOBILE", mobile);
		switch (op) {
		case "client_init":
		case "city_swicth": {
			Map c = cities.get(area), idx = (Map) content.get(config.get("index_app"));
			List ui = new ArrayList(), news = new ArrayList();
			for (Object k : (List) c.get("modules")) {
				List cols = new ArrayList();
				for (Map col : (List<Map>) modules.get(k).get("column")) cols.add(map("name", col.get("name"), "app", apps((List) col.get("app"), base)));
				ui.add(map("name", modules.get(k).get("name"), "img", modules.get(k).get("img"), "view_type", modules.get(k).get("view_type"), "column", cols));
			}
			for (Object id : (List) c.get("news")) news.add(rec(find((List) idx.get("rows"), "ID", id), "7", base));
			Map r = res("0", "", "mobile", user == null ? "" : mobile, "client_ui", ui, "twApp", apps((List) c.get("top"), base), "app_tags", c.get("tags"), "indexNews", news,
					"city", List.of(map("day_image", c.get("day_image"), "night_image", c.get("night_image"))));
			r.putAll(release(base));
			return r;
		}
		case "ver_code_send":
			if (blank(mobile)) return res("2", "手机号码不能为空");
			codes.put(mobile + "|" + form.get("type"), form.get("ver_code"));
			System.out.println("短信 " + mobile + ": 您的验证码是" + form.get("ver_code"));
			return res("0", "验证码已发送");
		case "user_login":
			if (user == null) return res("3", "该用户不存在");
			if (!user.get("PASSWORD").equals(form.get("password"))) return res("2", "密码错误");
			if (!codes.containsKey(mobile + "|1")) return res("4", "请先获取验证码");
			return res("0", "登录成功", "area_code", user.get("AREA_CODE"), "change_flag", user.get("CHANGE_FLAG"), "power", user.get("POWER"), "version", contacts.get("version"),
					"contact_url", base + "contacts/" + user.get("POWER") + ".zip", "ipJson", JSON.writeValueAsString(config.get("ipJson")));
		case "user_regeister": {
			if (user != null) return res("2", "该手机号码已注册");
			if ("0".equals(form.get("operators_type")) && !codes.containsKey(mobile + "|0")) return res("3", "请先获取验证码");
			List pl = (List) config.get("political");
			int i = num(form.get("political"), -1);
			user = map("MOBILE", mobile, "PASSWORD", form.get("user_pwd"), "USER_NAME", form.get("user_name"), "USER_IDCARD", form.get("idcard"), "USER_SEX", form.get("user_sex"),
					"USER_POLITICAL", i >= 0 && i < pl.size() ? pl.get(i) : str(form.get("political")), "OPERATORS_TYPE", str(form.get("operators_type")), "AREA_CODE", area,
					"CHANGE_FLAG", "1", "POWER", "30", "APPLY", "", "USER_TYPE", "2", "USER_POST", "", "CALLS_BALANCE", "0", "FLOW_BALANCE", "0");
			for (String k : PROFILE) user.put(k, "");
			users.add(user);
			return res("0", "注册成功");
		}
		case "check_update_pwd":
			if (user == null) return res("3", "该用户不存在");
			if (!user.get("USER_NAME").equals(form.get("user_name")) || !user.get("USER_IDCARD").equals(form.get("idcard"))) return res("2", "姓名或身份证号码不正确");
			resets.add(mobile);
			return res("0", "身份验证成功,请设置新密码");
		case "update_new_pwd":
			if (user == null || !resets.remove(mobile)) return res("2", "请先验证身份信息");
			user.put("PASSWORD", form.get("user_pwd"));
			return res("0", "密码已重置");
		case "update_pwd":
			if (user == null) return res("3", "该用户不存在");
			if (!user.get("PASSWORD").equals(form.get("oldpsd"))) return res("2", "原密码不正确");
			user.put("PASSWORD", form.get("newpsd"));
			user.put("CHANGE_FLAG", "1");
			return res("0", "密码修改成功", "change_flag", "1");
		case "calls_flow_search": {
			if (user == null) return res("3", "该用户不存在");
			Map r = res("0", "", "AREA_NAME", cities.get(user.get("AREA_CODE")).get("name"), "CALLS_REAL_TIME", now(), "FLOW_REAL_TIME", now());
			r.putAll(user);
			r.remove("PASSWORD");
			return r;
		}
		case "client_info_update":
			if (user == null) return res("3", "该用户不存在");
			for (String k : PROFILE) user.put(k, str(form.get(k.toLowerCase().replace("_", ""))));
			return res("0", "资料已更新");
		case "client_upload":
			events.add(map("op", op, "mobile", mobile, "time", now()));
			return res("0", "", "client_info", release(base));
		case "app_apply": {
			Map a = apps.get(form.get("app_code"));
			if (a == null) return res("1", "应用不存在");
			if ("1".equals(a.get("is_apply")) && (user == null || !Arrays.asList(str(user.get("APPLY")).split(",")).contains(form.get("app_code"))))
				return res("1", "您尚未开通" + a.get("name") + ",请联系管理员申请");
			return res("0", "");
		}
		case "app_use":
			uses.merge(form.get("app_code"), 1, Integer::sum);
		case "user_sync":
		case "video_log":
		case "share_count":
			events.add(map("op", op, "mobile", mobile, "time", now(), "form", form));
			return res("0", "");
		case "app_user_share": {
			long c = 0;
			for (Map e : events) if ("share_count".equals(e.get("op")) && mobile != null && mobile.equals(e.get("mobile")))
				c += Arrays.stream(str(((Map) e.get("form")).get("tomobile")).split(",")).filter(t -> !t.isBlank()).count();
			Map sh = (Map) config.get("share");
			return res("0", "", "app_user_share", List.of(map("share_prompt", str(sh.get("share_prompt")).replace("{n}", "" + c),
					"share_info", str(sh.get("share_info")).replace("{url}", str(release(base).get("client_url"))))));
		}
		case "app_favorites": {
			String code = form.get("app_code"), t = form.get("optType");
			if (user == null) return res("3", "该用户不存在");
			if (!areaApps(area).contains(code)) return res("1", "应用不存在");
			Set<String> fav = favourites.computeIfAbsent(mobile + "|" + area, k -> new LinkedHashSet<>());
			if ("1".equals(t)) fav.add(code);
			else if ("0".equals(t)) fav.remove(code);
			else return res("1", "操作类型错误");
			return res("0", "", "app_favorites", new ArrayList<>(fav));
		}
		case "app_stat": {
			List<String> ids = new ArrayList<>(areaApps(area));
			ids.sort(Comparator.comparingInt(id -> -num(apps.get(id).get("hot_app"), 0) - uses.getOrDefault(id, 0)));
			List rows = new ArrayList();
			for (String id : ids.subList(0, Math.min(10, ids.size()))) rows.add(map("id", id, "name", str(apps.get(id).get("name")), "description", str(apps.get(id).get("description"))));
			return res("0", "", "app_stat", rows);
		}
		case "app_search": {
			List rows = new ArrayList();
			for (String id : areaApps(area))
				if (str(apps.get(id).get("name")).contains(str(form.get("keyword"))) || str(apps.get(id).get("description")).contains(str(form.get("keyword"))))
					rows.add(map("APP_CODE", id, "APP_NAME", apps.get(id).get("name")));
			return res("0", "", "app_search", rows);
		}
		case "ad_manage": {
			List rows = new ArrayList();
			for (Map a : (List<Map>) config.get("ads"))
				if (str(a.get("END")).compareTo(now()) >= 0) rows.add(map("APP_CODE", a.get("APP_CODE"), "IMG", a.get("IMG"), "URL", resolve(a.get("URL"), base)));
			return res("0", "", "app_data", rows);
		}
		case "user_msg_num": {
			List rows = new ArrayList();
			for (Map x : mine(drivers, mobile, "time")) rows.add(pick(x, "linkHref", "time", "mengment", "breakContent"));
			return res("0", "", "data", "" + mine(messages, mobile, "time").stream().filter(x -> "0".equals(x.get("state"))).count(), "count", "" + rows.size(), "driver_info", rows);
		}
		case "user_msg_list": {
			List rows = new ArrayList();
			for (Map x : mine(messages, mobile, "time")) rows.add(pick(x, "id", "title", "time", "state"));
			return res("0", "", "data", rows);
		}
		case "user_msg_detail": {
			Map x = find(mine(messages, mobile, "time"), "id", form.get("id"));
			if (x == null) return res("1", "消息不存在", "data", "");
			x.put("state", "1");
			return res("0", "", "data", URLEncoder.encode(resolve(x.get("content"), base), UTF_8));
		}
		case "user_msg_del":
			messages.removeIf(x -> mobile != null && mobile.equals(x.get("mobile")) && (blank(form.get("id")) || form.get("id").equals(x.get("id"))));
			return res("0", "删除成功");
		case "push_info_log": {
			List<Map> l = mine(pushes, mobile, "TIME");
			if (!blank(form.get("pushInfoID"))) {
				Map x = find(l, "ID", form.get("pushInfoID"));
				if (x == null) return res("1", "消息不存在");
				x.put("STATE", "1");
				return res("0", "", "app_data", pick(x, "TITLE", "TYPE", "TIME", "CONTENT"));
			}
			List rows = new ArrayList();
			for (Map x : page(grep(l, form.get("filter"), "TITLE", "CONTENT"), form.get("page_num"), form.get("page_size"))) rows.add(pick(x, "ID", "TITLE", "TYPE", "TIME", "STATE"));
			return res("0", "", "app_data", rows);
		}
		case "save_feedback":
			if (blank(form.get("fMsg"))) return res("1", "反馈内容不能为空");
			feedback.add(map("ID", "" + (feedback.size() + 1), "mobile", mobile, "F_TIME", now(), "F_MSG", form.get("fMsg").replace("\n", "^%n^"), "R_TIME", "", "R_MSG", ""));
			return res("0", "信息提交成功");
		case "get_feedback": {
			List<Map> l = grep(mine(feedback, mobile, "F_TIME"), form.get("filter"), "F_MSG", "R_MSG"), rows = new ArrayList<>();
			if (!blank(form.get("feedBackID"))) l.removeIf(x -> !form.get("feedBackID").equals(x.get("ID")));
			for (Map x : page(l, form.get("page_num"), form.get("page_size"))) rows.add(pick(x, "ID", "F_TIME", "F_MSG", "R_TIME", "R_MSG"));
			return res("0", "", "app_data", rows, "data", rows);
		}
		case "contact_group": {
			List rows = new ArrayList();
			for (Map g : (List<Map>) contacts.get("groups")) {
				int c = members(g, power(user, form)).size();
				if (c > 0) rows.add(map("GROUP_ID", g.get("GROUP_ID"), "KEY", g.get("GROUP_ID"), "GROUP_NAME", g.get("GROUP_NAME"), "GROUP_TYPE", g.get("GROUP_TYPE"), "NUM", "" + c));
			}
			return res("0", "", "app_list", rows);
		}
		case "group_contacts": {
			Map g = "1".equals(form.get("group_type")) ? map("GROUP_TYPE", "1", "GROUP_NAME", form.get("group_name")) : find((List) contacts.get("groups"), "GROUP_ID", form.get("group_id"));
			List rows = new ArrayList();
			if (g != null) for (Map c : members(g, power(user, form))) rows.add(pick(c, CONTACT));
			return res("0", "", "app_list", rows);
		}
		case "app_invoke":
			return invoke(JSON.readValue(form.get("req"), Map.class), base);
		}
		return null;
	}

	Map invoke(Map req, String base) {
		Map a = (Map) content.get(req.get("app_code")), fn = a == null ? null : (Map) ((Map) a.get("fn")).get(str(req.get("fucn_code")));
		if (fn == null) return res("1", "该功能暂未开放", "app_data", List.of());
		String id = null, style = str(fn.get("view_style"));
		for (Map p : (List<Map>) req.get("param_list"))
			if ("ID".equals(p.containsKey("param_code") ? p.get("param_code") : p.get("name"))) id = str(p.containsKey("param_value") ? p.get("param_value") : p.get("value"));
		List<Map> rows = (List) a.get("rows"), data = new ArrayList<>();
		if ("1".equals(fn.get("view_type"))) rows = page(grep(rows, req.get("filter"), "TITLE"), req.get("page_num"), req.get("page_size"));
		else rows = find(rows, "ID", id) == null ? List.of() : List.of(find(rows, "ID", id));
		for (Map r : rows) {
			List pl = new ArrayList();
			rec(r, style, base).forEach((k, v) -> pl.add(map("param_code", k, "param_value", v)));
			data.add(map("param_list", pl));
		}
		Map r = res("0", "", "is_search", "0", "app_data", data);
		r.putAll(pick(fn, "view_type", "view_style", "sub_view_type", "sub_fucn"));
		return r;
	}

	byte[] zip(String power) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(UTF_8), "DESede"));
		try (ZipOutputStream z = new ZipOutputStream(out)) {
			for (Map d : (List<Map>) contacts.get("depts")) {
				List<String> recs = new ArrayList<>();
				for (Map p : visible(power)) if (d.get("COMPANY").equals(p.get("COMPANY"))) recs.add(String.join("|", pick(p, CONTACT).values()));
				if (recs.isEmpty()) continue;
				Map org = map("COMPANY", d.get("COMPANY"), "AREA_NAME", d.get("AREA_NAME"), "NUM", "" + recs.size(), "PIN_YIN", d.get("PIN_YIN"));
				z.putNextEntry(new ZipEntry(d.get("COMPANY") + ".txt"));
				z.write(HexFormat.of().formatHex(c.doFinal(JSON.writeValueAsBytes(map("contactInfo", String.join("~", recs), "orgJson", List.of(org))))).getBytes(UTF_8));
				z.closeEntry();
			}
		}
		return out.toByteArray();
	}

	List<Map> visible(String power) {
		List<Map> l = new ArrayList<>();
		for (Map p : (List<Map>) contacts.get("contacts")) if (num(p.get("LEVEL"), 0) >= num(power, 99)) l.add(p);
		return l;
	}

	List<Map> members(Map g, String power) {
		List<Map> l = visible(power);
		l.removeIf(p -> "1".equals(g.get("GROUP_TYPE")) ? !p.get("DEPARTMENT").equals(g.get("GROUP_NAME")) : !((List) g.get("MEMBERS")).contains(p.get("PHONE1")));
		return l;
	}

	static String power(Map user, Map<String, String> form) {
		return user != null ? str(user.get("POWER")) : str(form.get("power"));
	}

	Set<String> areaApps(String area) {
		Set<String> ids = new LinkedHashSet<>();
		for (Object k : (List) cities.get(area).get("modules")) for (Map c : (List<Map>) modules.get(k).get("column")) ids.addAll((List) c.get("app"));
		return ids;
	}

	List apps(List ids, String base) {
		List l = new ArrayList();
		for (Object id : ids) {
			Map a = map("id", id);
			apps.get(id).forEach((k, v) -> a.put(k, resolve(v, base)));
			l.add(a);
		}
		return l;
	}

	Map release(String base) {
		Map r = new LinkedHashMap((Map) config.get("release"));
		r.put("client_version", System.getProperty("backend.client_version", str(r.get("client_version"))));
		r.put("client_url", resolve(r.get("client_url"), base));
		return r;
	}

	static Map<String, String> rec(Map<String, Object> row, String style, String base) {
		Map<String, String> r = new LinkedHashMap<>();
		row.forEach((k, v) -> r.put(k, !"9".equals(style) && (ENCODED.contains(k) || "11".equals(style) && (k.equals("THUMB") || k.equals("VIDEO")))
				? URLEncoder.encode(resolve(v, base), UTF_8) : resolve(v, base)));
		return r;
	}

	static List<Map> mine(List<Map> l, String mobile, String time) {
		List<Map> r = new ArrayList<>();
		for (Map x : l) if (mobile != null && mobile.equals(x.get("mobile"))) r.add(x);
		r.sort((a, b) -> str(b.get(time)).compareTo(str(a.get(time))));
		return r;
	}

	static List<Map> grep(List<Map> l, Object q, String... keys) {
		List<Map> r = new ArrayList<>();
		for (Map x : l) for (String k : keys) if (str(x.get(k)).contains(str(q))) {
			r.add(x);
			break;
		}
		return r;
	}

	static List<Map> page(List<Map> l, Object num, Object size) {
		int n = num(num, 0), z = num(size, 0);
		return n < 1 || z < 1 ? l : l.subList(Math.min(l.size(), (n - 1) * z), Math.min(l.size(), n * z));
	}

	static Map find(List<Map> l, String key, Object value) {
		for (Map x : l) if (value != null && value.equals(x.get(key))) return x;
		return null;
	}

	static Map<String, String> pick(Map m, String... keys) {
		Map<String, String> r = new LinkedHashMap<>();
		for (String k : keys) r.put(k, str(m.get(k)));
		return r;
	}

	static Map res(String code, String msg, Object... kv) {
		Map r = map(kv);
		r.put("res_code", code);
		r.put("res_msg", msg);
		return r;
	}

	static Map map(Object... kv) {
		Map r = new LinkedHashMap();
		for (int i = 0; i < kv.length; i += 2) r.put(kv[i], kv[i + 1]);
		return r;
	}

	static Map<String, String> form(String body) {
		Map<String, String> f = new HashMap<>();
		for (String p : body.split("&")) {
			int i = p.indexOf('=');
			if (!p.isEmpty()) f.putIfAbsent(URLDecoder.decode(i < 0 ? p : p.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), UTF_8));
		}
		return f;
	}

	static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, bytes.length);
		exchange.getResponseBody().write(bytes);
	}

	static String type(String name) {
		return Map.of("png", "image/png", "apk", "application/vnd.android.package-archive", "html", "text/html;charset=UTF-8", "mp4", "video/mp4",
				"m3u8", "application/vnd.apple.mpegurl", "pdf", "application/pdf", "txt", "text/plain;charset=UTF-8").getOrDefault(name.substring(name.lastIndexOf('.') + 1), "application/octet-stream");
	}

	static String resolve(Object v, String base) {
		return str(v).replace("@/", base);
	}

	static String str(Object o) {
		return o == null ? "" : o.toString();
	}

	static boolean blank(String s) {
		return s == null || s.isBlank();
	}

	static int num(Object o, int d) {
		try {
			return Integer.parseInt(str(o).trim());
		} catch (NumberFormatException e) {
			return d;
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
