// Stand-in for the game's server, which R.string.host names (http://localhost:18080/ here).
// It serves app.php and the game's other files from a folder, and verifies purchases at
// google/google-iap-verify.php by answering with a JSON array of the posted purchase token.
// Start: java stubs/gameserver/GameServer.java [folder] [port]
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class GameServer {
    public static void main(String[] args) throws IOException {
        Path root = Paths.get(args.length > 0 ? args[0] : "stubs/gameserver/www").toAbsolutePath().normalize();
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 18080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/google/google-iap-verify.php", GameServer::verify);
        server.createContext("/", exchange -> serveFile(root, exchange));
        server.start();
        System.out.println("game server on http://localhost:" + port + "/ serving " + root);
    }

    static void verify(HttpExchange exchange) throws IOException {
        String token = "";
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && parts[0].equals("purchaseToken")) {
                token = URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        String body = "[\"" + token.replace("\\", "\\\\").replace("\"", "\\\"") + "\"]";
        send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    static void serveFile(Path root, HttpExchange exchange) throws IOException {
        Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = file.toString().endsWith(".php") ? "text/html" : Files.probeContentType(file);
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
