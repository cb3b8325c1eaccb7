// Replacement for the app feed server behind unnamed.AppApiUrls (apps-feed.example), which can't be
// had here. It answers GET /catalog/api_N.php with {"posts":[{"id","message","appicon","applink"}]}
// built from section N of a catalog file (one app a line, tab-separated: section, id, name, icon
// address, link), read anew on each request, and serves any other path as a file from the catalog's
// folder (the icons). Start: java stubs/server/feed/FeedServer.java CATALOG.tsv [PORT]
package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedServer {
    private static final Pattern SECTION = Pattern.compile("/+catalog/api_(\\d+)\\.php");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Feed on http://127.0.0.1:" + server.getAddress().getPort() + "//catalog/api_N.php");
    }

    /** Serves the catalog on the loopback address; port 0 takes a free one. */
    public static HttpServer start(Path catalog, int port) throws IOException {
        Path folder = catalog.toAbsolutePath().getParent();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            // Not getPath(): a path starting with // would read as an authority.
            String path = exchange.getRequestURI().toString().replaceFirst("\\?.*", "");
            Matcher section = SECTION.matcher(path);
            if (section.matches()) {
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                send(exchange, 200, posts(catalog, section.group(1)).getBytes(StandardCharsets.UTF_8));
            } else {
                Path file = folder.resolve(path.replaceFirst("^/+", ""));
                if (Files.isRegularFile(file)) {
                    send(exchange, 200, Files.readAllBytes(file));
                } else {
                    send(exchange, 404, new byte[0]);
                }
            }
        });
        server.start();
        return server;
    }

    static String posts(Path catalog, String section) throws IOException {
        StringBuilder posts = new StringBuilder();
        for (String line : Files.readAllLines(catalog, StandardCharsets.UTF_8)) {
            String[] app = line.split("\t");
            if (app.length == 5 && app[0].equals(section)) {
                posts.append(posts.length() == 0 ? "" : ",")
                        .append("{\"id\":").append(quote(app[1]))
                        .append(",\"message\":").append(quote(app[2]))
                        .append(",\"appicon\":").append(quote(app[3]))
                        .append(",\"applink\":").append(quote(app[4])).append('}');
            }
        }
        return "{\"posts\":[" + posts + "]}";
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
