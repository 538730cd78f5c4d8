// Replacement for the app's backend (which cannot be had), on the JDK's HTTP server:
// GET /version?app=NAME answers that app's object from the config file (read at each request),
// POST /user keeps the posted user JSON and echoes it; anything else is 404.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class BackendServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final List<String> users = new ArrayList<>();
    private final HttpServer server;
    private final Path configFile;

    private BackendServer(HttpServer server, Path configFile) {
        this.server = server;
        this.configFile = configFile;
    }

    public static BackendServer start(int port, Path configFile) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
            BackendServer backend = new BackendServer(server, configFile);
            server.createContext("/", backend::handle);
            server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    // The posted user bodies, in order.
    public List<String> users() {
        synchronized (users) {
            return new ArrayList<>(users);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        try {
            if (route.equals("GET /version")) {
                String app = queryParameter(exchange.getRequestURI().getRawQuery(), "app");
                JsonObject apps;
                try {
                    String text = new String(Files.readAllBytes(configFile), StandardCharsets.UTF_8);
                    apps = GSON.fromJson(text, JsonObject.class);
                } catch (IOException | JsonParseException e) {
                    send(exchange, 500, "{\"error\":\"config unreadable\"}");
                    return;
                }
                JsonElement config = app == null || apps == null ? null : apps.get(app);
                if (config == null) {
                    send(exchange, 404, "{\"error\":\"unknown app\"}");
                } else {
                    send(exchange, 200, GSON.toJson(config));
                }
            } else if (route.equals("POST /user")) {
                String user = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                synchronized (users) {
                    users.add(user);
                }
                send(exchange, 200, user);
            } else {
                send(exchange, 404, "{\"error\":\"no such endpoint\"}");
            }
        } finally {
            exchange.close();
        }
    }

    private static String queryParameter(String rawQuery, String name) throws IOException {
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (URLDecoder.decode(keyValue[0], "UTF-8").equals(name)) {
                return keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "";
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // Arguments: port (default 18089), config path (default: system property backend.config, else
    // stubs/backend/versions.json).
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        Path config = Paths.get(args.length > 1 ? args[1]
                : System.getProperty("backend.config", "stubs/backend/versions.json"));
        start(port, config);
        System.out.println("Backend replacement listening on http://localhost:" + port + "/, config "
                + config.toAbsolutePath());
    }
}
