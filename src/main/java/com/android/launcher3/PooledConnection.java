/*
 * Opens a socket to host and port in the constructor, blocking for up to timeoutMs and throwing
 * IOException on failure. Callers update the public idle time and use count themselves.
 */
package com.android.launcher3;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class PooledConnection {
    public final String host;
    public final int port;
    public final Socket mSocket = new Socket();
    public long mIdleAtNanos = System.nanoTime();
    public int mUses;

    public PooledConnection(String host, int port, int timeoutMs) throws IOException {
        this.host = host;
        this.port = port;
        mSocket.connect(new InetSocketAddress(host, port), timeoutMs);
    }

    public boolean isHealthy() {
        // Checks only the local socket state, so a socket whose peer has closed its end still
        // passes.
        return !mSocket.isClosed() && !mSocket.isInputShutdown() && !mSocket.isOutputShutdown();
    }
}
