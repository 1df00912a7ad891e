// Stand-in for the event-transport server crash reports are uploaded to: a small HTTP server on
// localhost keeping the gzip JSON bodies TransportBackend posts; it answers code (30x: back here) and
// {"nextRequestWaitMillis":1000}, gzipped when gzip is set.
// getUrl() goes into the setting TaskRunner.PREF_URL; nothing uses a fixed address.
package com.android.launcher3;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class EventTransportServer {
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    public volatile int code = 200;
    public volatile boolean gzip;

    public EventTransportServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/log", exchange -> {
            byte[] body = new GZIPInputStream(exchange.getRequestBody()).readAllBytes();
            received.add(new String(body, StandardCharsets.UTF_8));
            byte[] answer = "{\"nextRequestWaitMillis\":1000}".getBytes(StandardCharsets.UTF_8);
            if (gzip) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
                    zip.write(answer);
                }
                answer = out.toByteArray();
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.getResponseHeaders().set("Location", getUrl());
            exchange.sendResponseHeaders(code, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }

    public String getUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/log";
    }

    public void close() {
        server.stop(0);
    }
}
