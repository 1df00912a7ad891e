/*
 * Declares the connection callback interfaces: connected with a hint bundle, suspended with a
 * cause, or failed with an error code.
 */
package com.android.launcher3;

import android.os.Bundle;

public abstract class ApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(int errorCode);
    }
}
