/*
 * Stand-in for the association's web service (.../crpa.ashx?mode=MODE), which cannot be had.
 * Started on its own on 127.0.0.1 by the build before the tests and the start command:
 *   java -cp target/classes stubs/CrpaService.java PORT DATA_DIR
 * It decrypts the posted "value" with the app's own SimpleCrypto, reads its FTObject text,
 * keeps members and matches in memory and answers each mode the app sends from that state
 * and from the data files in DATA_DIR (region tree, issued ring certificates, newest version).
 */
import com.mirefen.javabean.FTObject;
import com.mirefen.utils.SimpleCrypto;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CrpaService {
	static final String KEY = "YOUR_CRYPTO_KEY";
	static final String PATH = "/ApplicationModules/CRPA/connectors/ashx/crpa.ashx";

	static Path data;
	/* login name (mobile or e-mail) -> member's FTObject fields */
	static final Map<String, Map<Object, Object>> members = new ConcurrentHashMap<>();
	static final Map<Integer, Map<Object, Object>> matches = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException {
		data = Paths.get(args[1]);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext(PATH, CrpaService::service);
		server.createContext("/files/", CrpaService::file);
		server.start();
		System.out.println("CrpaService listening on 127.0.0.1:" + args[0]);
	}

	static void service(HttpExchange ex) throws IOException {
		try {
			String mode = ex.getRequestURI().getQuery().replaceFirst("^mode=", "");
			Map<Object, Object> req = FTObject.str2Map(SimpleCrypto.Decrypt(KEY, formValue(ex)),
					FTObject.ITEM_SEPARATOR, FTObject.VALUE_SEPARATOR);
			String answer;
			switch (mode) {
			case "Login": answer = String.valueOf(passwordMatches(req)); break;
			case "Regeist": answer = register(req); break;
			case "ChangePwd": answer = changePassword(req); break;
			case "CheckLabel": answer = checkLabel(req); break;
			case "RegMatch": answer = SimpleCrypto.Encrypt(KEY, registerMatch(req)); break;
			case "Administrative": answer = SimpleCrypto.Encrypt(KEY, regions(String.valueOf(req.get("PID")))); break;
			case "CheckVersion": answer = SimpleCrypto.Encrypt(KEY, version(ex)); break;
			default: send(ex, 404, "unknown mode " + mode); return;
			}
			send(ex, 200, answer);
		} catch (Exception e) {
			send(ex, 400, String.valueOf(e));
		}
	}

	static String formValue(HttpExchange ex) throws IOException {
		for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			if (pair.startsWith("value=")) {
				return URLDecoder.decode(pair.substring(6), "UTF-8");
			}
		}
		throw new IOException("no value posted");
	}

	static boolean passwordMatches(Map<Object, Object> req) {
		Map<Object, Object> member = members.get(String.valueOf(req.get("userName")));
		return member != null && member.get("PWD").equals(req.get("PWD"));
	}

	static String register(Map<Object, Object> user) {
		List<String> names = new ArrayList<>();
		for (String key : new String[] { "Mobile", "Email" }) {
			String name = String.valueOf(user.getOrDefault(key, "")).trim();
			if (!name.isEmpty()) {
				names.add(name);
			}
		}
		if (names.isEmpty() || String.valueOf(user.getOrDefault("PWD", "")).isEmpty()) {
			return "ERR:帐号和密码不能为空";
		}
		synchronized (members) {
			for (String name : names) {
				if (members.containsKey(name)) {
					return "ERR:帐号" + name + "已被注册";
				}
			}
			Map<Object, Object> member = new ConcurrentHashMap<>(user);
			for (String name : names) {
				members.put(name, member);
			}
			return String.valueOf(members.size());
		}
	}

	static String changePassword(Map<Object, Object> req) {
		if (!passwordMatches(req) || String.valueOf(req.getOrDefault("NewPWD", "")).isEmpty()) {
			return "false";
		}
		members.get(String.valueOf(req.get("userName"))).put("PWD", req.get("NewPWD"));
		return "true";
	}

	/* certificates.csv: year,area,serial,check code */
	static String checkLabel(Map<Object, Object> req) throws IOException {
		String ring = req.get("CodeYear") + "-" + req.get("CodeArea") + "-" + req.get("CodeNo");
		for (String[] cert : rows("certificates.csv")) {
			if ((cert[0] + "-" + cert[1] + "-" + cert[2]).equals(ring)) {
				return cert[3].equals(req.get("Captcha")) ? "足环证有效：" + ring : "校验码不正确：" + ring;
			}
		}
		return "未查到足环证：" + ring;
	}

	static String registerMatch(Map<Object, Object> req) {
		synchronized (matches) {
			int matchID = matches.size() + 1;
			String authCode = UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase();
			Map<Object, Object> match = new ConcurrentHashMap<>(req);
			match.put("authCode", authCode);
			matches.put(matchID, match);
			return "{\"matchID\":\"" + matchID + "\",\"authCode\":\"" + authCode + "\"}";
		}
	}

	/* regions.csv: ID,Code,ItemName,PID,Lon,Lat; the children of PID */
	static String regions(String pid) throws IOException {
		StringBuilder json = new StringBuilder("[");
		for (String[] r : rows("regions.csv")) {
			if (r[3].equals(pid)) {
				json.append(json.length() > 1 ? "," : "").append("{\"ID\":").append(r[0])
					.append(",\"Code\":").append(quote(r[1])).append(",\"ItemName\":").append(quote(r[2]))
					.append(",\"PID\":").append(r[3]).append(",\"Lon\":").append(r[4]).append(",\"Lat\":").append(r[5]).append("}");
			}
		}
		return json.append("]").toString();
	}

	/* version.properties: versionCode, versionName and the package's file under files/ */
	static String version(HttpExchange ex) throws IOException {
		Properties v = new Properties();
		try (InputStream in = new FileInputStream(data.resolve("version.properties").toFile())) {
			v.load(in);
		}
		String url = "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/" + v.getProperty("file");
		return "{\"versionCode\":" + v.getProperty("versionCode") + ",\"versionName\":" + quote(v.getProperty("versionName"))
				+ ",\"url\":" + quote(url) + "}";
	}

	static void file(HttpExchange ex) throws IOException {
		Path file = data.resolve("files").resolve(Paths.get(ex.getRequestURI().getPath()).getFileName().toString());
		if (!Files.isRegularFile(file)) {
			send(ex, 404, "no such file");
			return;
		}
		ex.sendResponseHeaders(200, Files.size(file));
		try (OutputStream out = ex.getResponseBody()) {
			Files.copy(file, out);
		}
	}

	static List<String[]> rows(String name) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(data.resolve(name), StandardCharsets.UTF_8)) {
			if (!line.isEmpty() && !line.startsWith("#")) {
				rows.add(line.split(",", -1));
			}
		}
		return rows;
	}

	static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static void send(HttpExchange ex, int status, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
