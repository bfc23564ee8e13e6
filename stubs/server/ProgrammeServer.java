// Stand-in for the programme's members/media server, which can't be had.
// It answers the members API, the daily posters and the GCM registration the app calls,
// computing every answer from the plain data files beside it (members.txt, days.txt,
// poster.png) and the request. Run from the repo root:
//     java stubs/server/ProgrammeServer.java [data-dir] [keystore]
// It listens on 127.0.0.1 port 80 and, for the members API hosts, HTTPS on port 443 with a
// self-signed key that the JDK's keytool makes into the keystore (target/stub-tls.p12) when it is
// missing; clients trust that keystore. Map the app's host names to 127.0.0.1 with stubs/hosts.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One handler serves both the HTTP and HTTPS listeners. Every answer is read from the data files
 * on each request, so edits to them apply without a restart; registrations is the only state kept
 * in memory.
 */
public class ProgrammeServer {

	static final String API_PATH = "/membership/plugins/protect/amserialnumbers/api.php";
	/**
	 * All of these become DNS subject alternative names in a generated certificate, and the first
	 * one is also its common name.
	 */
	static final String[] HTTPS_HOSTS = {"api.example", "www.goalapp.example", "www.member-portal.example"};
	/**
	 * Both the keystore password and the key password, used when keytool makes the store and when
	 * it is loaded.
	 */
	static final String STORE_PASS = "stand-in";
	static final String[] DAY_FIELDS = {"daynum", "title", "summary", "poster_url", "media_url", "audio_url", "icon_url"};

	static Path dataDir;
	/**
	 * The two listeners each run handle on their own thread, so the set is concurrent; a repeated
	 * regId is kept once.
	 */
	static final Set<String> registrations = ConcurrentHashMap.newKeySet();

	public static void main(String[] args) throws Exception {
		// The default paths are relative to the working directory, so with no arguments the server
		// must be started from the repo root.
		dataDir = Paths.get(args.length > 0 ? args[0] : "stubs/server");
		// HTTPS first: clients wait for port 80, and then both are up.
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls(Paths.get(args.length > 1 ? args[1] : "target/stub-tls.p12"))));
		https.createContext("/", ProgrammeServer::handle);
		https.start();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", ProgrammeServer::handle);
		server.start();
		System.out.println("programme server listening on 127.0.0.1:80 and :443, data in " + dataDir.toAbsolutePath());
	}

	/** The TLS context for HTTPS_HOSTS, from the keystore; keytool makes it first when it is missing. */
	static SSLContext tls(Path keystore) throws Exception {
		if (!Files.exists(keystore)) {
			Files.createDirectories(keystore.toAbsolutePath().getParent());
			// Runs keytool from the running JDK's java.home. For example, the SAN argument becomes
			// "dns:" followed by the three host names, joined by ",dns:".
			Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
					"-genkeypair", "-keystore", keystore.toString(), "-storetype", "PKCS12", "-storepass", STORE_PASS,
					"-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
					"-dname", "CN=" + HTTPS_HOSTS[0], "-ext", "SAN=dns:" + String.join(",dns:", HTTPS_HOSTS))
					.inheritIO().start();
			// A nonzero keytool exit stops startup before any port is opened.
			if (keytool.waitFor() != 0) {
				throw new IOException("keytool could not make " + keystore);
			}
		}
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(keystore)) {
			store.load(in, STORE_PASS.toCharArray());
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, STORE_PASS.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		// Null trust managers and a null random source mean the defaults; no client certificate is
		// requested.
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String method = ex.getRequestMethod();
			// HTTPS is told apart by the exchange type, because both listeners share this handler.
			if (path.equals(API_PATH) && !(ex instanceof HttpsExchange)) {
				// Logins and keys travel in the query, so the members API is served over HTTPS only.
				send(ex, 403, "text/plain", "HTTPS only\n".getBytes(StandardCharsets.UTF_8));
			} else if (path.equals(API_PATH)) {
				// The raw query is used so that parseForm does the percent-decoding, exactly once.
				send(ex, 200, "application/json; charset=utf-8", api(parseForm(ex.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/dailymedia/") && path.endsWith(".jpg") && (method.equals("GET") || method.equals("HEAD"))) {
				// Any .jpg path under /dailymedia/ gets the same PNG bytes, labelled image/png.
				send(ex, 200, "image/png", Files.readAllBytes(dataDir.resolve("poster.png")));
			} else if (path.equals("/gcm/register.php")) {
				if (!method.equals("POST")) {
					send(ex, 405, "text/plain", "POST only\n".getBytes(StandardCharsets.UTF_8));
					return;
				}
				String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				// Reads a form-encoded POST body, so regId is decoded the same way as a query
				// would be.
				String regId = parseForm(body).get("regId");
				if (regId == null || regId.isEmpty()) {
					send(ex, 400, "text/plain", "missing regId\n".getBytes(StandardCharsets.UTF_8));
					return;
				}
				registrations.add(regId);
				System.out.println("registered " + regId);
				send(ex, 200, "text/plain", "OK\n".getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", "not found\n".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a bad start date or a missing data file, becomes a 500; the
			// finally block closes the exchange on every path.
			send(ex, 500, "text/plain", "server error\n".getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = ex.getRequestMethod().equals("HEAD");
		// For HEAD, a length of -1 tells HttpServer that no body follows, while Content-Type is
		// still sent.
		ex.sendResponseHeaders(status, head ? -1 : body.length);
		if (!head) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}

	/** Answers one members API call; every answer is {"response":{...}}. */
	static String api(Map<String, String> q) throws IOException {
		String action = q.getOrDefault("action", "");
		switch (action) {
			case "get_api_key": {
				String login = q.getOrDefault("login", "");
				String pass = q.getOrDefault("pass", "");
				// "0" is returned when login or pass is empty or no row matches both; the first
				// matching row wins.
				String key = "0";
				if (!login.isEmpty() && !pass.isEmpty()) {
					for (String[] m : members()) {
						if (m[0].equals(login) && m[1].equals(pass)) {
							key = m[3];
							break;
						}
					}
				}
				return "{\"response\":{\"api_key\":" + str(key) + "}}";
			}
			case "get_current_day": {
				String apiKey = q.getOrDefault("api_key", "");
				for (String[] m : members()) {
					// An empty api_key never matches, even against a row whose key column is
					// empty.
					if (!apiKey.isEmpty() && m[3].equals(apiKey)) {
						// The start day counts as day 1: a start date of "-4" gives 4 + 1 = 5.
						long day = ChronoUnit.DAYS.between(startDate(m[4]), LocalDate.now()) + 1;
						return "{\"response\":{\"day\":" + str(String.valueOf(day)) + ",\"name\":" + str(m[2]) + "}}";
					}
				}
				return "{\"response\":{}}";
			}
			case "get_day_info": {
				Integer n = number(q.get("daynum"));
				if (n != null) {
					for (String[] d : days()) {
						// Day numbers are compared after trimming, so a row number of " 7" matches
						// daynum=7, and rows with unparsable numbers never match.
						if (n.equals(number(d[0]))) {
							return "{\"response\":{\"day_info\":" + dayJson(d) + "}}";
						}
					}
				}
				return "{\"response\":{}}";
			}
			case "get_previous_days": {
				Integer n = number(q.get("daynum"));
				if (n == null) {
					return "{\"response\":{}}";
				}
				// The held days before daynum, newest first: "0" is the latest day before daynum.
				List<String[]> before = new ArrayList<>();
				for (String[] d : days()) {
					Integer dn = number(d[0]);
					if (dn != null && dn < n) {
						before.add(d);
					}
				}
				// Sorts newest first; number() is not null here because the filter above dropped
				// unparsable rows.
				before.sort((a, b) -> Integer.compare(number(b[0]), number(a[0])));
				// Here "daynum" is the count of days returned. For example, with days 1 to 5 held
				// and daynum=4, days 3, 2 and 1 come back under keys "0", "1" and "2", and daynum
				// is "3".
				StringBuilder sb = new StringBuilder("{\"response\":{\"daynum\":" + str(String.valueOf(before.size())) + ",\"previous_days\":{");
				for (int i = 0; i < before.size(); i++) {
					if (i > 0) {
						sb.append(',');
					}
					sb.append(str(String.valueOf(i))).append(':').append(dayJson(before.get(i)));
				}
				return sb.append("}}}").toString();
			}
			default:
				return "{\"response\":{}}";
		}
	}

	static String dayJson(String[] d) {
		StringBuilder sb = new StringBuilder("{");
		for (int i = 0; i < DAY_FIELDS.length; i++) {
			if (i > 0) {
				sb.append(',');
			}
			// The day number is written back normalised, so a row number of "07" is sent as "7";
			// the other fields are sent as stored.
			String value = i == 0 ? String.valueOf(number(d[0])) : d[i];
			sb.append(str(DAY_FIELDS[i])).append(':').append(str(value));
		}
		return sb.append('}').toString();
	}

	/** A start date is yyyy-MM-dd, or -N meaning N days before today. */
	static LocalDate startDate(String s) {
		if (s.startsWith("-")) {
			// Anything after '-' that is not a number throws NumberFormatException, and an invalid
			// date makes parse throw; handle turns either into a 500.
			return LocalDate.now().minusDays(Long.parseLong(s.substring(1)));
		}
		return LocalDate.parse(s);
	}

	static Integer number(String s) {
		if (s == null) {
			return null;
		}
		try {
			// Leading and trailing spaces are allowed; text or values beyond int range give null
			// instead of throwing.
			return Integer.valueOf(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** members.txt rows: login, password, first name, api key, start date. */
	static List<String[]> members() throws IOException {
		return rows("members.txt", 5);
	}

	/** days.txt rows: daynum, title, summary, poster_url, media_url, audio_url, icon_url. */
	static List<String[]> days() throws IOException {
		return rows("days.txt", 7);
	}

	static List<String[]> rows(String file, int fields) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(dataDir.resolve(file), StandardCharsets.UTF_8)) {
			// Blank lines and lines starting with '#' are comments.
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			// The -1 limit keeps trailing empty columns, so a row ending in empty fields still has
			// enough columns; extra columns are kept but never read.
			String[] cols = line.split("\t", -1);
			if (cols.length >= fields) {
				rows.add(cols);
			} else {
				System.out.println("skipping short line in " + file + ": " + line);
			}
		}
		return rows;
	}

	static Map<String, String> parseForm(String s) {
		Map<String, String> map = new HashMap<>();
		if (s == null || s.isEmpty()) {
			return map;
		}
		for (String pair : s.split("&")) {
			// A pair without '=' gets an empty value, for example "a&b=1" gives a="" and b="1".
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				// When a name repeats, the first value wins; URLDecoder also turns '+' into a
				// space.
				map.putIfAbsent(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			} catch (IllegalArgumentException e) {
				// A malformed percent escape keeps that pair undecoded instead of failing the
				// request.
				map.putIfAbsent(name, value);
			}
		}
		return map;
	}

	/** A JSON string literal. */
	static String str(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '"': sb.append("\\\""); break;
				case '\\': sb.append("\\\\"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\t': sb.append("\\t"); break;
				case '\b': sb.append("\\b"); break;
				case '\f': sb.append("\\f"); break;
				default:
					if (c < 0x20 || c == '\u2028' || c == '\u2029') {
						sb.append(String.format("\\u%04x", (int) c));
					} else {
						sb.append(c);
					}
			}
		}
		return sb.append('"').toString();
	}
}
