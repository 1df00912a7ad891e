/*
 * Connects a client to a LocationService and reports the outcome asynchronously. connect binds the
 * service, then posts either a failure with code 1 or onConnected to the handler's looper. The
 * volatile service field is the whole connection state. disconnect clears it through the
 * overridable onDisconnect, and ServiceAccessor hands out the service only while it is set.
 */
package com.android.launcher3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

public abstract class GmsClient extends ApiClient {
    public final ServiceAccessor serviceProvider = new ServiceAccessor(this);
    private final Context context;
    private final Handler handler;
    private final ConnectionCallbacks connectionCallbacks;
    private final OnConnectionFailedListener connectionFailedListener;
    private final String tag;
    private volatile LocationService service;

    public GmsClient(Context context, Looper looper, ConnectionCallbacks connectionCallbacks,
            OnConnectionFailedListener connectionFailedListener, String tag,
            ClientSettings clientSettings) {
        this.context = context;
        this.handler = new Handler(looper);
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
        this.tag = tag;
    }

    public final void connect() {
        // The callbacks are posted rather than called directly, so they always run on the given
        // looper, after connect has returned.
        service = LocationService.bind(context, tag);
        if (service == null) {
            handler.post(() -> connectionFailedListener.onConnectionFailed(1));
        } else {
            handler.post(() -> connectionCallbacks.onConnected(null));
        }
    }

    public final void disconnect() {
        onDisconnect();
    }

    public void onDisconnect() {
        service = null;
    }

    public final boolean isConnected() {
        return service != null;
    }

    /**
     * Takes an Object and casts it, so anything other than a GmsClient throws ClassCastException
     * before the check runs.
     */
    public static void checkConnected(Object client) {
        if (!((GmsClient) client).isConnected()) {
            throw new IllegalStateException("Not connected");
        }
    }

    public static final class ServiceAccessor {
        public final GmsClient client;

        ServiceAccessor(GmsClient client) {
            this.client = client;
        }

        public LocationService getService() {
            checkConnected(client);
            return client.service;
        }
    }
}
