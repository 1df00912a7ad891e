package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

/** Answer of a service call: format version, status record and the returned item (null on failure). */
public class ParcelableResult implements Parcelable {
    public static final Parcelable.Creator<ParcelableResult> CREATOR = new ParcelCreator();

    public final int versionCode;
    public final ParcelableRecord status;
    public final ParcelableItem item;

    public ParcelableResult(int versionCode, ParcelableRecord status, ParcelableItem item) {
        this.versionCode = versionCode;
        this.status = status;
        this.item = item;
    }

    public boolean isSuccess() {
        return status != null && status.isSuccess();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, versionCode);
        SafeParcelWriter.writeValue(dest, 2, status, flags);
        SafeParcelWriter.writeValue(dest, 3, item, flags);
        SafeParcelWriter.finish(dest, start);
    }
}
