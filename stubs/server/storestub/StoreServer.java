/*
 * Stand-in for the publisher's store backend, which can't be had here: a small HTTP server on
 * 127.0.0.1 at the port that settings.properties names, doing the backend's work from the data
 * under stubs/data. Tests and the start command run it in-process.
 */
package storestub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class StoreServer {

	public static final File DATA = new File("stubs/data");
	private static final String DEFAULT_STORE = "de";

	private static final String RECORDS = "storestub.records";
	private static StoreServer instance;

	/**
	 * What the server was told, in order: member ids handed out, catalog requests, activations,
	 * orders, devices, events. The lists are kept in the system properties, with JDK types only, so
	 * that every class loader of the test run (Robolectric has one per sandbox) sees the one server
	 * that listens on the port.
	 */
	public final List<String> memberIds;
	public final List<Map<String, String>> catalogRequests;
	public final List<Map<String, String>> activations;
	public final List<Map<String, String>> orders;
	public final List<Map<String, String>> devices;
	public final List<Map<String, String>> events;

	private final String storeUrl;

	@SuppressWarnings("unchecked")
	private StoreServer(String storeUrl, Map<String, List<?>> records) {
		this.storeUrl = storeUrl;
		memberIds = (List<String>) records.get("memberIds");
		catalogRequests = (List<Map<String, String>>) records.get("catalogRequests");
		activations = (List<Map<String, String>>) records.get("activations");
		orders = (List<Map<String, String>>) records.get("orders");
		devices = (List<Map<String, String>>) records.get("devices");
		events = (List<Map<String, String>>) records.get("events");
	}

	private void listen() throws IOException {
		URI uri = URI.create(storeUrl);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
		server.createContext(uri.getPath(), this::store);
		server.createContext(URI.create(setting("PushServerUrl")).getPath(), this::push);
		server.createContext("/i", exchange -> {
			Map<String, String> event = query(exchange);
			event.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			events.add(event);
			send(exchange, 200, "{\"result\":\"Success\"}");
		});
		server.start();
	}

	/** Starts the server once per process and returns it. */
	@SuppressWarnings("unchecked")
	public static synchronized StoreServer start() throws IOException {
		if (instance == null) {
			Map<String, List<?>> records = (Map<String, List<?>>) System.getProperties().get(RECORDS);
			boolean running = records != null;
			if (!running) {
				records = new HashMap<String, List<?>>();
				for (String name : new String[] { "memberIds", "catalogRequests", "activations", "orders", "devices", "events" }) {
					records.put(name, Collections.synchronizedList(new ArrayList<Object>()));
				}
			}
			instance = new StoreServer(setting("StoreUrl"), records);
			if (!running) {
				instance.listen();
				System.getProperties().put(RECORDS, records);
			}
		}
		return instance;
	}

	public static String setting(String key) throws IOException {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream("src/main/assets/settings.properties")) {
			p.load(in);
		}
		return p.getProperty(key);
	}

	private void store(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath().substring(URI.create(storeUrl).getPath().length());
			Map<String, String> q = query(exchange);
			if (path.equals("gen_udid.php")) {
				String id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
				memberIds.add(id);
				send(exchange, 200, id);
			} else if (URI.create(storeUrl).resolve(path).toString().equals(setting("StoreSwitchUrl"))) {
				sendFile(exchange, new File(DATA, "stores.xml"));
			} else if (path.equals(setting("StoreEditionsFile"))) {
				catalogRequests.add(q);
				String store = q.getOrDefault("switch", DEFAULT_STORE);
				sendText(exchange, catalog(store));
			} else if (path.equals(setting("StoreDetailsFile"))) {
				Element edition = findEdition(q.get("editionid"));
				File text = new File(DATA, "details/" + q.get("editionid") + ".html");
				if (edition == null || !text.isFile()) {
					send(exchange, 404, "unknown edition");
					return;
				}
				send(exchange, 200, "<?xml version=\"1.0\" encoding=\"utf-8\"?><response><meta><returncode>0</returncode>"
						+ "<returntext>OK</returntext></meta><content><editionid>" + q.get("editionid") + "</editionid>"
						+ "<free>" + child(edition, "free") + "</free><iapid>" + child(edition, "iapid") + "</iapid>"
						+ "<preview>" + child(edition, "preview") + "</preview><text><![CDATA["
						+ new String(Files.readAllBytes(text.toPath()), StandardCharsets.UTF_8) + "]]></text></content></response>");
			} else if (path.equals("code_activate.php")) {
				Properties codes = new Properties();
				try (InputStream in = new FileInputStream(new File(DATA, "codes.properties"))) {
					codes.load(new InputStreamReader(in, StandardCharsets.UTF_8));
				}
				String message = codes.getProperty(q.getOrDefault("code", ""));
				if (message != null) {
					activations.add(q);
				} else {
					message = "Der Code ist nicht gültig.";
				}
				send(exchange, 200, "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><response>" + message + "</response></result>");
			} else if (path.equals("purchase_order.php")) {
				Element edition = findEdition(q.get("editionid"));
				if (edition == null) {
					send(exchange, 404, "unknown edition");
					return;
				}
				orders.add(q);
				// the edition with the id and name of the catalog's category that holds it
				Element category = (Element) edition.getParentNode();
				for (String[] tag : new String[][] { { "categoryid", "id" }, { "categoryname", "name" } }) {
					edition.appendChild(edition.getOwnerDocument().createElement(tag[0])).setTextContent(child(category, tag[1]));
				}
				send(exchange, 200, "<?xml version=\"1.0\" encoding=\"utf-8\"?><editions>" + serialize(edition) + "</editions>");
			} else if (path.startsWith("files/") && path.endsWith(".zip")) {
				File folder = new File(DATA, path.substring(0, path.length() - 4));
				if (!folder.isDirectory()) {
					send(exchange, 404, "no such file");
					return;
				}
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
					zip(zip, folder, "");
				}
				send(exchange, 200, bytes.toByteArray());
			} else if (path.startsWith("files/")) {
				sendFile(exchange, new File(DATA, path));
			} else {
				send(exchange, 404, "not found");
			}
		} catch (Exception e) {
			send(exchange, 500, String.valueOf(e));
		}
	}

	private void push(HttpExchange exchange) throws IOException {
		Map<String, String> q = query(exchange);
		String token = q.getOrDefault("devtoken", "");
		if (token.length() > 0) {
			devices.add(q);
		}
		send(exchange, 200, token.length() > 0 ? "ok" : "not ok");
	}

	/** The catalog of a store, with its links pointing at this server; null for an unknown store. */
	private String catalog(String store) throws IOException {
		File file = new File(DATA, store + "/editions.xml");
		if (!file.isFile()) {
			return null;
		}
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{base}", storeUrl);
	}

	private Element findEdition(String id) throws Exception {
		for (File dir : DATA.listFiles()) {
			File file = new File(dir, "editions.xml");
			if (!file.isFile()) {
				continue;
			}
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			NodeList list = doc.getElementsByTagName("edition");
			for (int i = 0; i < list.getLength(); i++) {
				Element e = (Element) list.item(i);
				if (child(e, "id").equals(id)) {
					return e;
				}
			}
		}
		return null;
	}

	private static String child(Element e, String tag) {
		return e.getElementsByTagName(tag).item(0).getTextContent();
	}

	private static String serialize(Element e) throws Exception {
		StringWriter out = new StringWriter();
		javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		t.transform(new DOMSource(e), new StreamResult(out));
		return out.toString();
	}

	/** Each folder's entry comes before the files in it, as the app's unzip needs. */
	private static void zip(ZipOutputStream zip, File folder, String prefix) throws IOException {
		File[] files = folder.listFiles();
		java.util.Arrays.sort(files);
		for (File f : files) {
			if (f.isDirectory()) {
				zip.putNextEntry(new ZipEntry(prefix + f.getName() + "/"));
				zip.closeEntry();
				zip(zip, f, prefix + f.getName() + "/");
			} else {
				zip.putNextEntry(new ZipEntry(prefix + f.getName()));
				zip.write(Files.readAllBytes(f.toPath()));
				zip.closeEntry();
			}
		}
	}

	private static Map<String, String> query(HttpExchange exchange) {
		return parse(exchange.getRequestURI().getRawQuery());
	}

	private static Map<String, String> parse(String query) {
		Map<String, String> values = new LinkedHashMap<String, String>();
		if (query != null && query.length() > 0) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return values;
	}

	private static void sendFile(HttpExchange exchange, File file) throws IOException {
		if (file.isFile()) {
			send(exchange, 200, Files.readAllBytes(file.toPath()));
		} else {
			send(exchange, 404, "no such file");
		}
	}

	private static void sendText(HttpExchange exchange, String text) throws IOException {
		if (text == null) {
			send(exchange, 404, "unknown store");
		} else {
			send(exchange, 200, text);
		}
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		send(exchange, status, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
