/*
 * Declares a remote binder interface that checks availability, requests icon handles by query and
 * assigns icons.
 */
package com.android.launcher3;

import android.os.IInterface;
import android.os.RemoteException;

public interface IconServiceInterface extends IInterface {
    boolean isAvailable() throws RemoteException;

    RemoteObjectHandle requestIcon(LookupQuery query) throws RemoteException;

    boolean setIconFor(LookupQuery request, RemoteObjectHandle handle) throws RemoteException;
}
