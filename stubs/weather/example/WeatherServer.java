// Stand-in for the weather service (Constants.url_weather, https://weather.example/current): a local HTTP
// server on 127.0.0.1 that answers /current?lat=<lat>&lon=<lon> with the weather it works out for that place.
package weather.example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Usage: {@code Constants.url_weather = server.start(); ... server.stop();}. The answer is JSON,
 * e.g. {"temperature": 8.6, "condition": "clouds"}: 28 degrees at the equator, 0.4 less per degree
 * of latitude and up to 3 more or less with longitude; rain in the tropics, clear skies up to 35
 * degrees, clouds beyond, snow at or below freezing. A request without both numbers gets 400.
 */
public class WeatherServer {

    private HttpServer server;

    /** Starts serving (once) and returns the address for Constants.url_weather. */
    public synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/current", this::handle);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/current";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts.length == 2) query.put(parts[0], parts[1]);
            }
            double lat, lon;
            try {
                lat = Double.parseDouble(query.get("lat"));
                lon = Double.parseDouble(query.get("lon"));
            } catch (RuntimeException e) {
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            double temperature = Math.round((28 - 0.4 * Math.abs(lat) + 3 * Math.sin(Math.toRadians(lon))) * 10) / 10.0;
            String condition = temperature <= 0 ? "snow" : Math.abs(lat) < 15 ? "rain" : Math.abs(lat) < 35 ? "clear" : "clouds";
            byte[] body = String.format(Locale.US, "{\"temperature\": %.1f, \"condition\": \"%s\"}", temperature, condition)
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } finally {
            exchange.close();
        }
    }
}
