package com.android.quickstep;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The recents (overview) service. The system binds it when this launcher provides recents; the
 * recents settings are only offered while it is connected.
 */
public class TouchInteractionService extends Service {
    private static boolean sConnected;

    private final IBinder binder = new Binder();

    public static boolean isConnected() {
        return sConnected;
    }

    @Override
    public IBinder onBind(Intent intent) {
        sConnected = true;
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        sConnected = false;
        return false;
    }
}
