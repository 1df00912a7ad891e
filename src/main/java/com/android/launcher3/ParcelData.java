/*
 * Immutable holder of a name, an int version and a long version; the ItemCreator in CREATOR builds
 * instances from parcels.
 */
package com.android.launcher3;

import android.os.Parcelable;

/** Version -1: only the old int version was sent. */
public class ParcelData {
    public static final Parcelable.Creator<ParcelData> CREATOR = new ItemCreator();

    public final String name;
    public final int oldVersion;
    public final long version;

    public ParcelData(String name, int oldVersion, long version) {
        this.name = name;
        this.oldVersion = oldVersion;
        this.version = version;
    }
}
