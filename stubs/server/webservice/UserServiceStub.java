/*
 * Stand-in for the event's UserService.asmx web service, not the real one: a small HTTPS server
 * (JDK only, its key from the JVM's javax.net.ssl.keyStore) answering the POST methods that
 * services/WebServiceClient of the app calls, in the XML that client parses, from its own user
 * data file (users.txt). It checks logins, returns the user's contact and type, and records device
 * tokens, leads and document scans.
 * Run alone: java -Djavax.net.ssl.keyStore=... -Djavax.net.ssl.keyStorePassword=...
 * stubs/server/webservice/UserServiceStub.java [port] [usersFile] (default port 443, default users
 * file stubs/server/webservice/users.txt); each recorded event is printed to stdout.
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;

/** The web service stand-in: start(port, usersFile) for tests in the same JVM, main() to run alone. */
public class UserServiceStub {
	/** The shared key: must match services/KeyProvider of the app. */
	static final String KEY = "g5NyrTi6c4tVqFdmhNOEpDKG";
	/** Contact tags of GetECContactByUserName2, in the order of the users file columns after the password. */
	static final String[] CONTACT_FIELDS = { "lastName", "firstName", "phoneNumber", "eMail", "position",
			"organisation", "website", "street", "city", "region", "postalCode", "country", "uid_person", "userType" };
	static final String PREFIX = "/UserService.asmx/";

	private static UserServiceStub running;

	private final HttpServer server;
	/** user name -> columns of its line (user name, password, then CONTACT_FIELDS) */
	private final Map<String, String[]> users = new HashMap<String, String[]>();
	private final List<String> tokens = new ArrayList<String>();
	private final List<String> userTokens = new ArrayList<String>();
	private final List<String> leads = new ArrayList<String>();
	private final List<String> documentScans = new ArrayList<String>();

	private UserServiceStub(int port, File usersFile) throws Exception {
		for (String line : Files.readAllLines(usersFile.toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] columns = line.split("\\|", -1);
			if (columns.length != CONTACT_FIELDS.length + 2) {
				throw new IOException("Bad line in " + usersFile + ": " + line);
			}
			users.put(columns[0], columns);
		}
		HttpsServer https = HttpsServer.create(new InetSocketAddress(port), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		server = https;
		server.createContext(PREFIX, this::handle);
		server.start();
	}

	/** Starts the stand-in on the given port, or returns the one already running. */
	public static synchronized UserServiceStub start(int port, File usersFile) throws Exception {
		if (running == null) {
			running = new UserServiceStub(port, usersFile);
		}
		return running;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
		File usersFile = new File(args.length > 1 ? args[1] : "stubs/server/webservice/users.txt");
		start(port, usersFile);
		System.out.println("UserService stand-in listening on port " + port + " with users of " + usersFile);
	}

	/** The tokens of SaveTokenAndroid. */
	public synchronized List<String> tokens() { return new ArrayList<String>(tokens); }
	/** "uid_person -> token" of SaveTokenUserAndroid. */
	public synchronized List<String> userTokens() { return new ArrayList<String>(userTokens); }
	/** "id_user -> id" (decrypted) of CheckInUser2: the user and the code he scanned. */
	public synchronized List<String> leads() { return new ArrayList<String>(leads); }
	/** "id_user -> id_exhibitor" (decrypted) of ScanDocuments. */
	public synchronized List<String> documentScans() { return new ArrayList<String>(documentScans); }

	public synchronized void clear() {
		tokens.clear();
		userTokens.clear();
		leads.clear();
		documentScans.clear();
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String body;
		try {
			String inner = !"POST".equals(exchange.getRequestMethod()) ? null : answer(exchange.getRequestURI().getPath()
					.substring(PREFIX.length()), form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			if (inner == null) {
				status = 404;
				body = "No such POST method";
			} else {
				body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">" + inner + "</string>";
			}
		} catch (Exception e) {
			status = 500;
			body = "Error: " + e;
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", status == 200 ? "text/xml; charset=utf-8" : "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The inner XML answering the given method, null for an unknown method. */
	private String answer(String method, Map<String, String> form) throws Exception {
		switch (method) {
		case "GetIsValid":
			return "<role>" + role(form.get("data")) + "</role>";
		case "GetECContactByUserName2":
			String[] user = users.get(decrypt(form.get("userName")));
			StringBuilder contact = new StringBuilder();
			for (int i = 0; user != null && i < CONTACT_FIELDS.length; i++) {
				String tag = CONTACT_FIELDS[i];
				contact.append("<").append(tag).append(">").append(encrypt(user[i + 2])).append("</").append(tag).append(">");
			}
			return contact.toString();
		case "SaveTokenAndroid":
			record(tokens, form.get("token"), "token " + form.get("token") + " (googleapid " + form.get("googleapid")
					+ ", senderid " + form.get("senderid") + ", lang " + form.get("lang") + ")");
			return "<value>ok</value>";
		case "SaveTokenUserAndroid":
			String pair = form.get("uid_person") + " -> " + form.get("token");
			record(userTokens, pair, "user token " + pair);
			return "<value>ok</value>";
		case "CheckInUser2":
			String lead = decrypt(form.get("id_user")) + " -> " + decrypt(form.get("id"));
			record(leads, lead, "lead " + lead);
			return "<value>ok</value>";
		case "ScanDocuments":
			String scan = decrypt(form.get("id_user")) + " -> " + decrypt(form.get("id_exhibitor"));
			record(documentScans, scan, "document scan " + scan);
			return "<value>ok</value>";
		default:
			return null;
		}
	}

	/** "user" when data is Base64 of "user|password" of a known user, else "invalid". */
	private String role(String data) {
		try {
			String[] login = new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8).split("\\|", 2);
			String[] user = users.get(login[0]);
			if (!login[0].isEmpty() && login.length == 2 && user != null && user[1].equals(login[1])) {
				return "user";
			}
		} catch (Exception e) {
			// bad data: an invalid login
		}
		return "invalid";
	}

	private synchronized void record(List<String> list, String entry, String event) {
		list.add(entry);
		System.out.println(event);
	}

	private static Map<String, String> form(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			String[] nameValue = pair.split("=", 2);
			if (!pair.isEmpty()) {
				form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
						nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
			}
		}
		return form;
	}

	// The cipher: these lines must match services/Crypter of the app (AES/ECB/PKCS5Padding,
	// key = first 16 bytes of SHA-256 of KEY in UTF-8, cipher text in Base64).
	private static Cipher cipher(int mode) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(KEY.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"));
		return cipher;
	}

	static String encrypt(String text) throws Exception {
		return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	static String decrypt(String text) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
	}
}
