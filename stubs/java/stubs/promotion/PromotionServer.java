/*
 * Stand-in for the promotion server that AdSmartBannerView reads: serves the files of
 * stubs/promotion (feed.txt, a feed of two promotions, and their two banner images) on loopback,
 * at the port of the smart_banner_feed_url setting. By hand, from the project root:
 *   java stubs/java/stubs/promotion/PromotionServer.java
 */
package stubs.promotion;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class PromotionServer {
    public static final int PORT = 18765;

    public static HttpServer start(Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", exchange -> {
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Paths.get("stubs/promotion").toAbsolutePath());
        System.out.println("Promotion server on http://127.0.0.1:" + PORT + "/feed.txt");
    }
}
