package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

/** A named feature with its version; version -1 means only the old int version was sent. */
public class ParcelData implements Parcelable {
    public static final Parcelable.Creator<ParcelData> CREATOR = new ItemCreator();

    public final String name;
    public final int oldVersion;
    public final long version;

    public ParcelData(String name, int oldVersion, long version) {
        this.name = name;
        this.oldVersion = oldVersion;
        this.version = version;
    }

    public long getVersion() {
        return version == -1 ? oldVersion : version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeValue(dest, 1, name, flags);
        SafeParcelWriter.writeInt(dest, 2, oldVersion);
        SafeParcelWriter.writeLong(dest, 3, getVersion());
        SafeParcelWriter.finish(dest, start);
    }
}
