// Stand-in for the publisher's server (catalog, sign-in, entitlements and files), which can't be
// had here: a small HTTP server over a data folder (stubs/publisher by default).
//   GET  /catalog                   catalog.json
//   POST /signin  userName,password a token for a user of users.json, or 401 for a wrong password
//   GET  /entitlements?token=T      the entitlements of the token's user, or 401 for an unknown token;
//                                   none without a token
//   GET  /previews/NAME             a file of previews/
//   GET  /folios/NAME.zip           the folder folios/NAME as one zip archive
// Run: java stubs.publisher.PublisherServer [dataFolder] [port]  (port 8766 by default)
package stubs.publisher;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublisherServer {
    public static final int DEFAULT_PORT = 8766;

    private final File _data;
    private final Map<String, String> _tokens = new ConcurrentHashMap<String, String>();
    private final HttpServer _server;

    public PublisherServer(File data, int port) throws IOException {
        _data = data;
        _server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        _server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
    }

    public void start() {
        _server.start();
    }

    public void stop() {
        _server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        if (path.equals("/catalog")) {
            sendFile(exchange, new File(_data, "catalog.json"), "application/json");
        } else if (path.equals("/signin") && exchange.getRequestMethod().equals("POST")) {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONObject user = users().optJSONObject(String.valueOf(form.get("userName")));
            if (user == null || !user.getString("password").equals(form.get("password"))) {
                sendJson(exchange, 401, new JSONObject().put("error", "Wrong user name or password"));
                return;
            }
            String token = UUID.randomUUID().toString();
            _tokens.put(token, form.get("userName"));
            sendJson(exchange, 200, new JSONObject().put("token", token));
        } else if (path.equals("/entitlements")) {
            if (query.get("token") == null) {
                send(exchange, 200, "application/json", "[]".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String userName = _tokens.get(query.get("token"));
            if (userName == null) {
                sendJson(exchange, 401, new JSONObject().put("error", "Unknown token"));
                return;
            }
            JSONArray entitlements = users().getJSONObject(userName).getJSONArray("entitlements");
            send(exchange, 200, "application/json", entitlements.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/previews/")) {
            sendFile(exchange, new File(_data, path.substring(1)), "image/png");
        } else if (path.startsWith("/folios/") && path.endsWith(".zip")) {
            File folder = new File(_data, path.substring(1, path.length() - ".zip".length()));
            if (!folder.isDirectory()) {
                send(exchange, 404, "text/plain", "No such folio".getBytes(StandardCharsets.UTF_8));
                return;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                for (File file : folder.listFiles()) {
                    zip.putNextEntry(new ZipEntry(file.getName()));
                    zip.write(Files.readAllBytes(file.toPath()));
                    zip.closeEntry();
                }
            }
            send(exchange, 200, "application/zip", bytes.toByteArray());
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject users() throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(new File(_data, "users.json").toPath()), StandardCharsets.UTF_8));
    }

    private static Map<String, String> form(String text) {
        Map<String, String> form = new HashMap<String, String>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void sendFile(HttpExchange exchange, File file, String type) throws IOException {
        if (file.isFile()) {
            send(exchange, 200, type, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void sendJson(HttpExchange exchange, int status, JSONObject json) throws IOException {
        send(exchange, status, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 0 ? args[0] : "stubs/publisher");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        new PublisherServer(data, port).start();
        System.out.println("Publisher stand-in serving " + data + " on http://127.0.0.1:" + port);
    }
}
