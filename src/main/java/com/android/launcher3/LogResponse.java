/*
 * Holds the wait in milliseconds before the next request, as parsed by LogResponseParser.
 */
package com.android.launcher3;

public final class LogResponse {
    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }
}
