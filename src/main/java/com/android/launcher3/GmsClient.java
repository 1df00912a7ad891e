package com.android.launcher3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

/**
 * The connection to the Google Play services side of an API. connect() binds the service and
 * reports on the client's looper; serviceProvider hands the bound service to the API's code.
 */
public abstract class GmsClient extends ApiClient {
    /** Error code reported when the service cannot be bound. */
    public static final int SERVICE_MISSING = 1;

    public final ServiceAccessor serviceProvider = new ServiceAccessor(this);
    protected final Context context;
    protected final ClientSettings clientSettings;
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
        this.clientSettings = clientSettings;
    }

    @Override
    public final void connect() {
        LocationService bound = LocationService.bind(context, tag);
        if (bound == null) {
            handler.post(() -> connectionFailedListener.onConnectionFailed(SERVICE_MISSING));
            return;
        }
        service = bound;
        handler.post(() -> connectionCallbacks.onConnected(null));
    }

    @Override
    public final void disconnect() {
        onDisconnect();
    }

    /** Called when the client disconnects; subclasses release what they hold, then call super. */
    public void onDisconnect() {
        service = null;
    }

    @Override
    public final boolean isConnected() {
        return service != null;
    }

    public static void checkConnected(Object client) {
        if (!((GmsClient) client).isConnected()) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
    }

    /** Gives the API's code the bound service, only while connected. */
    public static final class ServiceAccessor {
        public final Object client;

        ServiceAccessor(GmsClient client) {
            this.client = client;
        }

        public LocationService getService() {
            checkConnected(client);
            return ((GmsClient) client).service;
        }
    }
}
