/*
 * Stand-in for the app's backend server, which can't be had here: answers the app's calls
 * (POST /<tag>) from stubs/data/server.properties and keeps and serves the files it is sent.
 * Start: java stubs/server/StubServer.java [port]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import java.util.regex.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
	static final String PROFILE = "{userid:'{userid}',name:'{name}',appid:'{appid}',sex:'{sex}',birthday:'{birthday}',height:'{height}',region:'{region}'}";
	File data;
	File uploads;
	Properties props = new Properties();

	public static HttpServer start(int port, File data, File uploads) throws IOException {
		StubServer stub = new StubServer();
		stub.data = data;
		stub.uploads = uploads;
		stub.props.load(new FileReader(new File(data, "server.properties"), UTF_8));
		uploads.mkdirs();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", stub::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, new File("stubs/data"), new File("target/stub-uploads"));
		System.out.println("url_host: http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	void handle(HttpExchange ex) throws IOException {
		String call = ex.getRequestURI().getPath().substring(1);
		Map<String, String> params = new HashMap<>();
		for (String pair : (ex.getRequestURI().getRawQuery() + "&" + new String(ex.getRequestBody().readAllBytes(), UTF_8)).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2)
				params.putIfAbsent(kv[0], URLDecoder.decode(kv[1], UTF_8));
		}
		String user = params.get("username") + ".";
		String password = props.getProperty(user + "password");
		String text = null;
		File file = null;
		if (call.equals("getUpdate")) {
			text = fill("{versionCode:{versionCode},description:'{description}',file:'http://" + ex.getRequestHeaders().getFirst("Host") + "/files/{file}'}", "update.");
		} else if (call.startsWith("files/")) {
			file = new File(uploads, new File(call).getName());
			file = file.exists() ? file : new File(data, "files/" + file.getName());
		} else if (call.equals("sendFile")) {
			text = keep(params.get("name"), params.get("file"));
		} else if (password == null || call.equals("login") && !password.equals(params.get("password"))) {
			// An unknown user or a wrong password: 404.
		} else if (call.equals("login")) {
			text = fill(PROFILE, user);
		} else if (call.equals("getUserInfo")) {
			text = fill(params.get("format"), user);
		} else if (call.equals("fee")) {
			text = props.getProperty(user + "balance");
		} else if (call.equals("getUnread")) {
			text = props.getProperty(user + "unread");
		} else if (call.equals("setName")) {
			props.setProperty(user + "name", params.get("name"));
			text = fill(PROFILE, user);
		} else if (call.equals("setPhoto")) {
			text = keep("photo-" + props.getProperty(user + "userid") + ".png", params.get("file"));
		}
		byte[] body = file != null && file.exists() ? Files.readAllBytes(file.toPath()) : text != null ? text.getBytes(UTF_8) : null;
		ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null)
			ex.getResponseBody().write(body);
		ex.close();
	}

	String keep(String name, String base64) throws IOException {
		Files.write(new File(uploads, new File(name).getName()).toPath(), Base64.getDecoder().decode(base64));
		return "ok";
	}

	/** Drops the format's <tag> marks and fills each {key}, options after the key aside, with the field prefix + key. */
	String fill(String format, String prefix) {
		Matcher m = Pattern.compile("\\{(\\w+)[^{}']*\\}").matcher(format.replaceAll("</?\\w+>", ""));
		StringBuilder out = new StringBuilder();
		while (m.find())
			m.appendReplacement(out, Matcher.quoteReplacement(props.getProperty(prefix + m.group(1), "")));
		return m.appendTail(out).toString();
	}
}
