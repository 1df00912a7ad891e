// Stand-in for the weather server: a localhost HTTP server whose url() goes into WeatherClient.SERVER_URL_KEY.
package projekt.launcher.views.smartspace;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Locale;

public final class WeatherServer {
    private final HttpServer server;

    public WeatherServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/weather", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            // 30 °C at the equator, 0 °C at the poles.
            double celsius = 30 - Math.abs(Double.parseDouble(query.replaceAll(".*lat=([-0-9.]+).*", "$1"))) / 3;
            double value = query.contains("kelvin") ? celsius + 273.15
                    : query.contains("fahrenheit") ? celsius * 9 / 5 + 32 : celsius;
            byte[] body = String.format(Locale.ROOT, "{\"temperature\":%.1f,\"condition\":\"%s\"}",
                    value, celsius > 15 ? "Sunny" : "Cloudy").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }
}
