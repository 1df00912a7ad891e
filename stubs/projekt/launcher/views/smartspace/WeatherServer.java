// Stand-in for the weather server the smartspace asks (no real weather service can be had here):
// a small HTTP server on localhost. start() returns its URL, which goes into the setting
// WeatherClient.SERVER_URL_KEY; the app never names a fixed address.
package projekt.launcher.views.smartspace;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class WeatherServer {
    private final HttpServer server;

    private WeatherServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on a free localhost port. */
    public static WeatherServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/weather", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
            // Warmer towards the equator: 30 °C at 0°, 0 °C at the poles.
            double celsius = 30.0 - Math.abs(Double.parseDouble(query.getOrDefault("lat", "0"))) / 3.0;
            String units = query.getOrDefault("units", "celsius");
            double value = units.equals("kelvin") ? celsius + 273.15
                    : units.equals("fahrenheit") ? celsius * 9 / 5 + 32 : celsius;
            byte[] body = String.format(Locale.ROOT, "{\"temperature\":%.1f,\"condition\":\"%s\"}",
                    value, celsius > 15 ? "Sunny" : "Cloudy").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return new WeatherServer(server);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
