/*
 * Stand-in for the web host of the app's JSON feeds and for the weather service: a small HTTP
 * server on 127.0.0.1 that serves the files of a folder (stubs/www). The query string is ignored,
 * so a request for any location gets the same weather file. In the text files it serves, ${BASE}
 * becomes this server's own address, so a feed can point at images served here.
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StubServer {

    public final HttpServer server;
    public final String base;

    private StubServer(File root, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            byte[] body = null;
            if (file.isFile() && file.getPath().startsWith(root.getCanonicalPath())) {
                body = Files.readAllBytes(file.toPath());
                String name = file.getName();
                if (name.endsWith(".json")) {
                    body = new String(body, StandardCharsets.UTF_8).replace("${BASE}", base)
                            .getBytes(StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().set("Content-Type", "application/json");
                } else if (name.endsWith(".png")) {
                    exchange.getResponseHeaders().set("Content-Type", "image/png");
                }
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** Serves root on 127.0.0.1 at port (0 picks a free one). */
    public static StubServer start(File root, int port) throws IOException {
        return new StubServer(root, port);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(new File(args.length > 0 ? args[0] : "stubs/www"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("serving on " + s.base);
    }
}
