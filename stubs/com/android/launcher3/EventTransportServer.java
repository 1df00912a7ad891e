// Stand-in for the event-transport server crash reports are uploaded to: a small HTTP server on
// localhost keeping the gzip JSON bodies TransportBackend posts; it answers {"nextRequestWaitMillis":0}.
// getUrl() goes into the setting TaskRunner.PREF_URL; nothing uses a fixed address.
package com.android.launcher3;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public final class EventTransportServer {
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public EventTransportServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/log", exchange -> {
            byte[] body = new GZIPInputStream(exchange.getRequestBody()).readAllBytes();
            received.add(new String(body, StandardCharsets.UTF_8));
            byte[] answer = "{\"nextRequestWaitMillis\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/log";
    }

    public void close() {
        server.stop(0);
    }
}
