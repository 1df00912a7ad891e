/*
 * Reports whether a client is bound. onBind sets a static flag and returns a plain Binder, and
 * onUnbind clears the flag and returns false, so onRebind is never requested.
 */
package com.android.quickstep;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class TouchInteractionService extends Service {
    private static boolean sConnected;

    public static boolean isConnected() {
        return sConnected;
    }

    @Override
    public IBinder onBind(Intent intent) {
        sConnected = true;
        return new Binder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        sConnected = false;
        return false;
    }
}
