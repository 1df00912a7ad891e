/*
 * Shares one bound service among many ServiceConnection clients. connect records each client with
 * its executor; if a binder is already known it is handed over at once, otherwise the client waits
 * in a pending list and at most one bindService call is outstanding. onServiceConnected stores the
 * binder, links for death notice and then releases every pending client on its own executor. The
 * methods that change state hold the object's lock.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class ServiceBinderRegistry implements IBinder.DeathRecipient, ServiceConnection {

    public static class ConnectionRecord {
        public final ComponentName mComponentName;

        public ConnectionRecord(ComponentName componentName) {
            mComponentName = componentName;
        }
    }

    public IBinder mBinder;
    public Object mService;
    /**
     * Keyed by client; the pair's executor is where that client's callbacks run, including the
     * null-binding notice.
     */
    public final Map<ServiceConnection, Pair<ConnectionRecord, Executor>> mConnections = new HashMap<>();
    public final List<Object> mPendingBinds = new ArrayList<>();
    private final Context mContext;
    private final Intent mIntent;
    private boolean mBound;

    public ServiceBinderRegistry(Context context, Intent intent) {
        mContext = context.getApplicationContext();
        mIntent = intent;
    }

    public synchronized void connect(ServiceConnection client, Executor executor) {
        mConnections.put(client, Pair.create(new ConnectionRecord(mIntent.getComponent()), executor));
        // The binder is copied to a local so the queued callback uses the value seen now, even if
        // mBinder changes before it runs.
        if (mBinder != null) {
            IBinder binder = mBinder;
            executor.execute(() -> client.onServiceConnected(mIntent.getComponent(), binder));
            return;
        }
        mPendingBinds.add(client);
        // mBound prevents a second bind while one is outstanding; if bindService returns false it
        // stays false, and the next connect tries again.
        if (!mBound) {
            mBound = mContext.bindService(mIntent, this, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder binder) {
        mBinder = binder;
        try {
            // If linking or reading the descriptor throws, the binder is treated as dead and no
            // pending client is notified.
            binder.linkToDeath(this, 0);
            mService = binder.queryLocalInterface(binder.getInterfaceDescriptor());
        } catch (RemoteException e) {
            binderDied();
            return;
        }
        // Each waiting client is called back on the executor stored for it at connect time; the
        // list is then cleared so no client is notified twice.
        for (Object pending : mPendingBinds) {
            ServiceConnection client = (ServiceConnection) pending;
            mConnections.get(client).second.execute(() -> client.onServiceConnected(name, binder));
        }
        mPendingBinds.clear();
    }

    /** The service answered the bind with no binder: each client is told on its executor. */
    @Override
    public synchronized void onNullBinding(ComponentName name) {
        for (Map.Entry<ServiceConnection, Pair<ConnectionRecord, Executor>> entry : mConnections.entrySet()) {
            entry.getValue().second.execute(new ActionRunnable(entry.getKey(), name));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        binderDied();
    }

    @Override
    public synchronized void binderDied() {
        new SwitchRunnable(this).run();
    }
}
