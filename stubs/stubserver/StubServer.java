/*
 * Stand-in for the web host of the app's JSON feeds and for the weather service: a small HTTP
 * server on 127.0.0.1 that serves the files of a folder (stubs/www). A request with lat and lon for
 * a JSON file that lists "places" (weather.json: the weather of a few places, each with its lat and
 * lon) is answered with the entry of the place nearest to that point, as the weather service does.
 * In the text files it serves, ${BASE} becomes this server's own address, so a feed can point at
 * images served here.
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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
                    String text = new String(body, StandardCharsets.UTF_8).replace("${BASE}", base);
                    Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                    if (query.containsKey("lat") && query.containsKey("lon")) {
                        try {
                            text = nearest(new JSONObject(text).getJSONArray("places"),
                                    Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon"))).toString();
                        } catch (JSONException | NumberFormatException e) {
                            text = null;
                        }
                    }
                    body = text == null ? null : text.getBytes(StandardCharsets.UTF_8);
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

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) values.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return values;
    }

    /** The place whose lat and lon lie nearest to the point, by great-circle distance. */
    static JSONObject nearest(JSONArray places, double lat, double lon) throws JSONException {
        JSONObject best = null;
        double bestAngle = Double.MAX_VALUE;
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            double lat1 = Math.toRadians(lat), lat2 = Math.toRadians(place.getDouble("lat"));
            double cos = Math.sin(lat1) * Math.sin(lat2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.cos(Math.toRadians(place.getDouble("lon") - lon));
            double angle = Math.acos(Math.max(-1, Math.min(1, cos)));
            if (angle < bestAngle) {
                bestAngle = angle;
                best = place;
            }
        }
        return best;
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
