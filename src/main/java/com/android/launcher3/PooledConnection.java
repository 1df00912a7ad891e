package com.android.launcher3;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/** A socket kept by {@link DelayedTaskScheduler}; idle since mIdleAtNanos while nobody uses it. */
public class PooledConnection {
    public final String host;
    public final int port;
    public final Socket mSocket;
    public long mIdleAtNanos = System.nanoTime();
    public int mUses;

    public PooledConnection(String host, int port, int timeoutMs) throws IOException {
        this.host = host;
        this.port = port;
        mSocket = new Socket();
        mSocket.connect(new InetSocketAddress(host, port), timeoutMs);
    }

    public boolean isHealthy() {
        return !mSocket.isClosed() && !mSocket.isInputShutdown() && !mSocket.isOutputShutdown();
    }
}
