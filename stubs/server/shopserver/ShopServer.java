/*
 * Stand-in for the shop's server, which can't be had here (see README). It listens on this machine
 * at the app's base address and answers the app's signed JSON requests (OrdinaryParams) in
 * BaseResponse's shape, computed from the request and from its releases (releases.json beside it):
 * CheckVersionUpdate (accountservice) and WeixinAppPay (PayService). It also serves each release's
 * package under download/.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selnezo.hyg.config.CConstants;
import com.selnezo.hyg.config.InterConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopServer {

	/** One release of the app, as releases.json holds it; file names its package beside it. */
	public static class Release {
		public String systemtype;
		public String systemversion;
		public String innoversion;
		public String isforced;
		public String description;
		public String file;
	}

	private final Gson gson = new Gson();
	private final List<Release> releases = new ArrayList<>();
	private final String siteAddress;
	private final HttpServer server;

	/**
	 * @param siteAddress the shop's base address, whose host and port it listens on
	 * @param apiAddress  the address the app posts its requests to
	 */
	public ShopServer(String siteAddress, String apiAddress) throws IOException {
		this.siteAddress = siteAddress;
		try (InputStream in = ShopServer.class.getResourceAsStream("releases.json")) {
			releases.addAll(Arrays.asList(gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
					Release[].class)));
		}
		URI site = URI.create(siteAddress);
		server = HttpServer.create(new InetSocketAddress(site.getHost(), site.getPort()), 0);
		server.createContext(URI.create(apiAddress).getPath(), this::api);
		server.createContext(site.getPath() + "download/", this::download);
		server.start();
	}

	public synchronized void addRelease(Release release) {
		releases.add(release);
	}

	public void stop() {
		server.stop(0);
	}

	private void api(HttpExchange exchange) throws IOException {
		Map<String, String> answer;
		try {
			JsonObject request = JsonParser.parseString(
					new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			answer = answer(request);
		} catch (RuntimeException e) {
			answer = error("bad request: " + e.getMessage());
		}
		send(exchange, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
	}

	private Map<String, String> answer(JsonObject request) {
		String action = string(request, "Action");
		String type = string(request, "Type");
		String data = string(request, "Data");
		String sign = md5(string(request, "AppId") + string(request, "Version") + type + action + data
				+ string(request, "TimeStamp") + InterConfig.checkKey);
		if (!sign.equals(string(request, "Sign"))) {
			return error("wrong sign");
		}
		JsonObject params = JsonParser.parseString(data).getAsJsonObject();
		if ("accountservice".equals(type) && "CheckVersionUpdate".equals(action)) {
			return checkVersionUpdate(string(params, "systemtype"));
		}
		if ("PayService".equals(type) && "WeixinAppPay".equals(action)) {
			return weixinAppPay(params, string(request, "AppId"));
		}
		return error("unknown action " + type + "/" + action);
	}

	/** The newest release (highest innoversion) for the system type. */
	private synchronized Map<String, String> checkVersionUpdate(String systemtype) {
		Release newest = null;
		for (Release release : releases) {
			if (release.systemtype.equals(systemtype) && (newest == null
					|| Integer.parseInt(release.innoversion) > Integer.parseInt(newest.innoversion))) {
				newest = release;
			}
		}
		if (newest == null) {
			return error("no release for system type " + systemtype);
		}
		Map<String, String> result = new LinkedHashMap<>();
		result.put("systemversion", newest.systemversion);
		result.put("innoversion", newest.innoversion);
		result.put("isforced", newest.isforced);
		result.put("dowloadaddress", siteAddress + "download/" + newest.file);
		result.put("description", newest.description);
		return success(result);
	}

	/** Makes the order that the page asked for (Wx_js_para: type, uid, money, orderno). */
	private Map<String, String> weixinAppPay(JsonObject para, String appId) {
		String orderno = string(para, "orderno");
		int money = para.get("money").getAsInt();
		if (orderno.isEmpty() || money <= 0) {
			return error("no order number or amount");
		}
		Map<String, Object> order = new LinkedHashMap<>();
		order.put("orderno", orderno);
		order.put("orderamt", money);
		order.put("consumerid", String.valueOf(para.get("uid").getAsInt()));
		order.put("channeltype", String.valueOf(para.get("type").getAsInt()));
		order.put("ordername", "order " + orderno);
		order.put("orderdetail", "order " + orderno + " of user " + order.get("consumerid"));
		order.put("notifyurl", siteAddress + "pay/notify");
		order.put("backurl", siteAddress + "mobile/payresult.html?orderno=" + orderno);
		order.put("superid", appId);
		StringBuilder fields = new StringBuilder();
		for (Object value : order.values()) {
			fields.append(value);
		}
		order.put("sign", md5(fields + InterConfig.checkKey));
		return success(order);
	}

	private void download(HttpExchange exchange) throws IOException {
		String file = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
		boolean released;
		synchronized (this) {
			released = releases.stream().anyMatch(release -> release.file.equals(file));
		}
		InputStream in = released ? ShopServer.class.getResourceAsStream(file) : null;
		if (in == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		try (InputStream body = in) {
			send(exchange, "application/vnd.android.package-archive", body.readAllBytes());
		}
	}

	private Map<String, String> success(Object body) {
		Map<String, String> answer = new LinkedHashMap<>();
		answer.put("Code", CConstants.ErrorCode.SUCCESS);
		answer.put("ResultMsg", "ok");
		answer.put("Body", gson.toJson(body));
		return answer;
	}

	private static Map<String, String> error(String msg) {
		Map<String, String> answer = new LinkedHashMap<>();
		answer.put("Code", CConstants.ErrorCode.UNKNOWN_ERROR);
		answer.put("ResultMsg", msg);
		return answer;
	}

	private static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String string(JsonObject object, String name) {
		return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
	}

	private static String md5(String text) {
		try {
			return HexFormat.of().formatHex(
					MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
