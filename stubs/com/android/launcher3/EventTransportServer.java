// Stand-in for the event-transport server the crash reports are uploaded to. It is a small HTTP
// server on localhost (a free port): it takes the gzip JSON POSTs TransportBackend sends, keeps
// their bodies and answers {"nextRequestWaitMillis":0}. Its URL goes into the setting
// TaskRunner.PREF_URL ("event_transport_url"); nothing uses a fixed address.
package com.android.launcher3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public final class EventTransportServer {
    /** The bodies received, decompressed, in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final ServerSocket socket;

    public EventTransportServer() throws IOException {
        socket = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "event-transport-server");
        thread.setDaemon(true);
        thread.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/log";
    }

    public void close() throws IOException {
        socket.close();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                handle(client.getInputStream(), client.getOutputStream());
            } catch (IOException e) {
                // The socket was closed or the client went away; the next one is served.
            }
        }
    }

    private void handle(InputStream in, OutputStream out) throws IOException {
        DataInputStream data = new DataInputStream(in);
        int length = 0;
        boolean gzip = false;
        for (String line = readLine(data); !line.isEmpty(); line = readLine(data)) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            } else if (lower.startsWith("content-encoding:") && lower.contains("gzip")) {
                gzip = true;
            }
        }
        byte[] body = new byte[length];
        data.readFully(body);
        InputStream content = new ByteArrayInputStream(body);
        received.add(new String(readAll(gzip ? new GZIPInputStream(content) : content), StandardCharsets.UTF_8));
        byte[] answer = "{\"nextRequestWaitMillis\":0}".getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + answer.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(answer);
        out.flush();
    }

    private static String readLine(DataInputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') line.append((char) c);
        }
        return line.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
