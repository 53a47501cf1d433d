// Stand-in for the vendor backend (HTTP), which can't be had: a small JDK HTTP server on 127.0.0.1.
// It hands out its own base URL, refuses every init call (it plays the licence server, so the app's
// expiry check always ends in the expiry reply), accepts the app-details update, records the devices
// that register and logs the error reports it receives.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The vendor backend on 127.0.0.1: app details, init (always refused), app-details update, device
 * registration and error reports, for one app id and API key.
 */
public class BackendServer {

    private final HttpServer server;
    private final String appId;
    private final String apiKey;
    private final List<Map<String, String>> devices = new ArrayList<>();

    private BackendServer(int port, String appId, String apiKey) throws IOException {
        this.appId = appId;
        this.apiKey = apiKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start(int port, String appId, String apiKey) throws IOException {
        return new BackendServer(port, appId, apiKey);
    }

    /**
     * Starts on the port of the app's app_details_url setting.
     */
    public static BackendServer start(String appDetailsUrl, String appId, String apiKey) throws IOException {
        return start(URI.create(appDetailsUrl).getPort(), appId, apiKey);
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Each registered device: device_token, mac_id, platform, code_version, source.
     */
    public List<Map<String, String>> registeredDevices() {
        synchronized (devices) {
            return new ArrayList<>(devices);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String call = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (call.equals("GET /app-details")) {
                if (!appId.equals(form(exchange.getRequestURI().getRawQuery()).get("app_id"))) {
                    reply(exchange, 401, "Unknown app", null, null);
                } else {
                    reply(exchange, 200, "App details", "base_url", baseUrl());
                }
                return;
            }
            if (!appId.equals(exchange.getRequestHeaders().getFirst("App-Id"))
                    || !apiKey.equals(exchange.getRequestHeaders().getFirst("Api-Key"))) {
                reply(exchange, 401, "Invalid App-Id or Api-Key", null, null);
                return;
            }
            switch (call) {
                case "POST /init":
                    String macId = new JSONObject(body).optString("mac_id", UUID.randomUUID().toString());
                    reply(exchange, 404, "This app's subscription has expired. Please contact the app owner.",
                            "mac_id", macId);
                    break;
                case "POST /app-details-update":
                    reply(exchange, 200, "App details updated", null, null);
                    break;
                case "PUT /register-device":
                    registerDevice(exchange, form(body));
                    break;
                case "POST /error-report":
                    JSONObject report = new JSONObject(body);
                    System.out.println("[backend] error report from app " + report.optString("app_id") + ", source "
                            + report.optString("source") + ": " + report.optString("message") + "\n"
                            + report.optString("stack_trace"));
                    reply(exchange, 200, "Error report received", null, null);
                    break;
                default:
                    reply(exchange, 404, "No such call: " + call, null, null);
            }
        } catch (Exception e) {
            reply(exchange, 400, "Bad request: " + e, null, null);
        }
    }

    private void registerDevice(HttpExchange exchange, Map<String, String> fields) throws IOException {
        Map<String, String> device = new HashMap<>();
        device.put("device_token", fields.getOrDefault("device_token", ""));
        device.put("mac_id", fields.getOrDefault("mac_id", ""));
        if (device.get("device_token").isEmpty() || device.get("mac_id").isEmpty()) {
            reply(exchange, 400, "device_token and mac_id are required", null, null);
            return;
        }
        device.put("platform", String.valueOf(exchange.getRequestHeaders().getFirst("Platform")));
        device.put("code_version", String.valueOf(exchange.getRequestHeaders().getFirst("Code-Version")));
        device.put("source", String.valueOf(exchange.getRequestHeaders().getFirst("Source")));
        synchronized (devices) {
            devices.add(device);
        }
        System.out.println("[backend] device registered: " + device);
        reply(exchange, 200, "Device registered", null, null);
    }

    private static Map<String, String> form(String text) {
        Map<String, String> fields = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /**
     * Answers {"error": 0 for HTTP 200 else 1, "status": the HTTP status, "message", [key: value]}.
     */
    private static void reply(HttpExchange exchange, int status, String message, String key, String value)
            throws IOException {
        try {
            JSONObject json = new JSONObject();
            json.put("error", status == 200 ? 0 : 1);
            json.put("status", status);
            json.put("message", message);
            if (key != null) {
                json.put(key, value);
            }
            byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        } finally {
            exchange.close();
        }
    }
}
