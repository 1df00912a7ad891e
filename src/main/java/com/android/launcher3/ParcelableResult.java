/*
 * Immutable bundle of a version code, a ParcelableRecord status and a ParcelableItem; CREATOR
 * builds instances from parcels through ParcelCreator.
 */
package com.android.launcher3;

import android.os.Parcelable;

public class ParcelableResult {
    public static final Parcelable.Creator<ParcelableResult> CREATOR = new ParcelCreator();

    public final int versionCode;
    public final ParcelableRecord status;
    public final ParcelableItem item;

    public ParcelableResult(int versionCode, ParcelableRecord status, ParcelableItem item) {
        this.versionCode = versionCode;
        this.status = status;
        this.item = item;
    }
}
