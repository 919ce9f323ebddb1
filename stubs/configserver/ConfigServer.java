package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the app-config server (it can't be had): a small HTTP server on this machine's loopback that answers
 * v1/get_app.php with the JSON document get_app.json of its folder (default stubs/configserver), "{base}" in it
 * replaced by the server's own base URL, and serves the other files of that folder (placeholder images, pages) by
 * path. ads.UrlBuilder gives the app this base URL (system property config.base.url).
 * Run alone: java stubs/configserver/ConfigServer.java [port] [folder]
 */
public class ConfigServer {
    public final HttpServer server;
    public final File folder;

    /** Starts serving folder on 127.0.0.1:port (0 = a free port). */
    public ConfigServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (InputStream body = exchange.getRequestBody()) {
            body.readAllBytes();
        }
        String path = exchange.getRequestURI().getPath();
        byte[] answer;
        String type;
        if (path.equals("/v1/get_app.php")) {
            String json = new String(Files.readAllBytes(new File(folder, "get_app.json").toPath()), StandardCharsets.UTF_8);
            answer = json.replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        } else {
            File file = new File(folder, path);
            if (path.contains("..") || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            answer = Files.readAllBytes(file.toPath());
            type = path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File folder = new File(args.length > 1 ? args[1] : "stubs/configserver");
        System.out.println("config server: " + new ConfigServer(folder, port).baseUrl());
    }
}
