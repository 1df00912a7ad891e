package com.android.launcher3;

import android.os.Bundle;

/** A client of a Google Play services API: connected on demand, reporting its connection state. */
public abstract class ApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(int errorCode);
    }

    public abstract void connect();

    public abstract void disconnect();

    public abstract boolean isConnected();
}
