/*
 * Pools PooledConnection objects by host and port. acquire claims an idle, healthy match, or opens
 * a new connection and starts one cleanup thread. release hands the connection back and stamps
 * when it went idle.
 */
package com.android.launcher3;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DelayedTaskScheduler {
    public final List<PooledConnection> mConnections = new ArrayList<>();
    public final long mKeepAliveNanos;
    public final int mMaxIdleConnections;
    public boolean mCleanupRunning;

    public DelayedTaskScheduler(int maxIdleConnections, long keepAlive, TimeUnit unit) {
        mMaxIdleConnections = maxIdleConnections;
        // Kept in nanoseconds to compare with System.nanoTime, e.g. 5 minutes gives
        // 300,000,000,000.
        mKeepAliveNanos = unit.toNanos(keepAlive);
    }

    public PooledConnection acquire(String host, int port, int timeoutMs) throws IOException {
        synchronized (this) {
            for (PooledConnection c : mConnections) {
                // Only a connection with no uses is reused, so each connection serves one caller
                // at a time.
                if (c.mUses == 0 && c.port == port && c.host.equals(host) && c.isHealthy()) {
                    c.mUses++;
                    return c;
                }
            }
        }
        // Opened outside the lock, so a slow connect does not hold up other callers.
        PooledConnection connection = new PooledConnection(host, port, timeoutMs);
        connection.mUses = 1;
        synchronized (this) {
            mConnections.add(connection);
            // The cleanup thread starts only if none is marked running.
            if (!mCleanupRunning) {
                mCleanupRunning = true;
                new Thread(new SwitchRunnable(this), "connection-pool-cleanup").start();
            }
        }
        return connection;
    }

    public synchronized void release(PooledConnection connection) {
        if (--connection.mUses == 0) {
            connection.mIdleAtNanos = System.nanoTime();
            // Wakes threads waiting on this pool's monitor once a connection goes idle.
            notifyAll();
        }
    }

    /** A closed socket counts as unused so it gets evicted. */
    public int countActiveUses(PooledConnection connection, long now) {
        return connection.isHealthy() ? connection.mUses : 0;
    }
}
