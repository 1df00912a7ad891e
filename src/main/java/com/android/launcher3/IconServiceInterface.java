package com.android.launcher3;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface to a remote icon service; every call can fail across the process boundary.
 */
public interface IconServiceInterface extends IInterface {
    boolean isAvailable() throws RemoteException;

    com.google.android.gms.common.cyhE7ZZLsAFUo requestIcon(LookupQuery query) throws RemoteException;

    boolean setIconFor(com.google.android.gms.common.UvShVpNGnj3 request, RemoteObjectHandle handle) throws RemoteException;
}
