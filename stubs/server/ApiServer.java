/* Stands in for the app's API server, which can't be had here: it serves
 * the app's calls on loopback, with answers computed from the data file. */
package server;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;

public class ApiServer implements HttpHandler {
	public final JsonObject data;
	public volatile Headers lastHeaders;
	public final List<Map<String, String>> visits = new CopyOnWriteArrayList<>();
	public final Map<String, JsonObject> deviceParameters = new ConcurrentHashMap<>();
	private final HttpServer server;
	private final ExecutorService pool = Executors.newCachedThreadPool();

	public ApiServer(int port, File dataFile) throws IOException {
		try (Reader r = new InputStreamReader(new FileInputStream(dataFile), "UTF-8")) {
			data = new JsonParser().parse(r).getAsJsonObject();
		}
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this);
		server.setExecutor(pool);
		server.start();
	}

	public void stop() {
		server.stop(0);
		pool.shutdown();
	}

	public synchronized void handle(HttpExchange x) throws IOException {
		Headers h = lastHeaders = x.getRequestHeaders();
		String p = x.getRequestURI().getPath(), r = x.getRequestMethod() + " " + p, a = h.getFirst("Authorization");
		String[] s = p.split("/");
		JsonObject me = a != null && a.startsWith("Bearer ") ? find("users", "token", a.substring(7)) : null;
		JsonObject out = new JsonObject(), o;
		int code = 200;
		try {
			if (r.equals("POST /auth/login")) {
				Map<String, String> f = form(body(x));
				o = find("users", "email", f.get("email"));
				if (o != null && o.get("password").getAsString().equals(f.get("password"))) {
					out.add("id", o.get("id"));
					out.add("accessToken", o.get("token"));
				} else code = 401;
			} else if (r.equals("GET /users/me")) {
				if (me == null) code = 401;
				else out.add("id", me.get("id"));
			} else if (r.matches("GET /users/me/(archived-)?courses")) {
				if (me == null) code = 401;
				else {
					Map<String, String> q = form(x.getRequestURI().getRawQuery());
					JsonArray ids = me.getAsJsonArray(s[3].equals("courses") ? "courses" : "archived"), l = new JsonArray();
					int size = Integer.parseInt(q.getOrDefault("page_size", "100")),
							from = (Integer.parseInt(q.getOrDefault("page", "1")) - 1) * size;
					for (int i = Math.max(from, 0); i < ids.size() && i < from + size; i++) {
						o = find("courses", "id", ids.get(i).getAsString());
						if (o != null) l.add(o);
					}
					out.addProperty("count", ids.size());
					out.add("results", l);
				}
			} else if (r.matches("GET /users/\\d+/fraud")) {
				o = find("users", "id", s[2]);
				if (o != null && o.get("fraud").getAsBoolean()) out.add("id", o.get("id"));
				else code = 404;
			} else if (r.equals("POST /visits")) {
				visits.add(form(body(x)));
				String v = h.getFirst("X-Visitor");
				out.addProperty("hash", hash());
				out.add("visitor", o = new JsonObject());
				o.addProperty("hash", v != null && !v.isEmpty() ? v : hash());
				out.add("country", o = new JsonObject());
				o.add("id", data.get("country"));
			} else if (r.matches("GET /courses/\\d+")) {
				o = find("courses", "id", s[2]);
				if (o != null) out = o;
				else code = 404;
			} else if (r.matches("POST /courses/\\d+/enroll")) {
				o = find("courses", "id", s[2]);
				if (me == null) code = 401;
				else if (o == null) code = 404;
				else {
					JsonArray cs = me.getAsJsonArray("courses");
					if (!cs.contains(o.get("id"))) cs.add(o.get("id"));
					out = o;
				}
			} else if (r.matches("POST /device-parameters/[^/]+")) {
				deviceParameters.put(s[2], new JsonParser().parse(body(x)).getAsJsonObject());
			} else code = 404;
		} catch (RuntimeException e) { // bad numbers, escapes or JSON
			code = 404;
		}
		byte[] b = out.toString().getBytes("UTF-8");
		x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		x.sendResponseHeaders(code, b.length);
		x.getResponseBody().write(b);
		x.close();
	}

	private JsonObject find(String list, String key, String value) {
		for (JsonElement e : data.getAsJsonArray(list)) {
			JsonObject o = e.getAsJsonObject();
			if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
		}
		return null;
	}

	private static String hash() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	private static String body(HttpExchange x) throws IOException {
		Scanner sc = new Scanner(x.getRequestBody(), "UTF-8").useDelimiter("\\A");
		return sc.hasNext() ? sc.next() : "";
	}

	private static Map<String, String> form(String s) throws IOException {
		Map<String, String> f = new LinkedHashMap<>();
		if (s != null && !s.isEmpty())
		for (String kv : s.split("&")) {
			String[] t = kv.split("=", 2);
			f.put(URLDecoder.decode(t[0], "UTF-8"), t.length > 1 ? URLDecoder.decode(t[1], "UTF-8") : "");
		}
		return f;
	}

	public static void main(String[] args) throws IOException {
		String f = args.length > 0 ? args[0] : "stubs/server/data.json";
		new ApiServer(8765, new File(f));
		System.out.println("ApiServer listening on http://localhost:8765/ (data: " + f + ")");
	}
}
