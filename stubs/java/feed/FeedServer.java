/*
 * Stands in for the app's feed servers (*.scoresapp.example, dataapi.scores.example,
 * dataapi.sportstats.example), which don't exist here. A small HTTP server on loopback answers
 * each GET with the file the data folder holds for that request, and 404 where it holds none.
 * The app reaches it as its HTTP proxy (system properties http.proxyHost / http.proxyPort), so
 * requests arrive with absolute URLs and no URL in the app changes.
 *
 * File rule: a request for http://<host><path>?<query> is answered with the file
 * <folder>/<host><path>, where a path ending in "/" gets "index" added, and a query is added to
 * the file name as "?<query>" with every character other than letters, digits and "-._=&"
 * written as "_" (so "tagNames=MATCH:x" becomes "tagNames=MATCH_x"). Empty path segments ("//")
 * collapse as in the file system. Content type follows the URL path's extension: .js
 * application/javascript, .png image/png, .jpg image/jpeg, anything else JSON.
 */
package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FeedServer {

    private final Path folder;
    private final HttpServer server;

    /**
     * Serves the given data folder on a loopback port; port 0 takes any free one.
     */
    public FeedServer(Path folder, int port) throws IOException {
        this.folder = folder.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * The file the data folder holds for a request, by the rule above.
     */
    public Path fileFor(String host, String path, String query) {
        String name = host + path + (path.endsWith("/") ? "index" : "");
        if (query != null) {
            name += "?" + query.replaceAll("[^A-Za-z0-9._=&-]", "_");
        }
        return folder.resolve(name).normalize();
    }

    private void answer(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        // Proxied requests carry the host in the URL; direct ones only in the Host header.
        String host = uri.getHost() != null ? uri.getHost() : String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":.*", "");
        Path file = fileFor(host, uri.getPath(), uri.getRawQuery());
        if (!exchange.getRequestMethod().equals("GET") || !file.startsWith(folder) || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String path = uri.getPath();
        String type = path.endsWith(".js") ? "application/javascript" : path.endsWith(".png") ? "image/png"
                : path.endsWith(".jpg") ? "image/jpeg" : "application/json";
        byte[] body = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", type + (type.startsWith("image") ? "" : "; charset=utf-8"));
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Runs alone: java feed.FeedServer [folder, default stubs/feed] [port, default 0].
     */
    public static void main(String[] args) throws IOException {
        FeedServer feedServer = new FeedServer(Paths.get(args.length > 0 ? args[0] : "stubs/feed"),
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        feedServer.start();
        System.out.println("Feed server for " + feedServer.folder + " on 127.0.0.1:" + feedServer.getPort());
    }
}
