/*
 * Rebuilds a result object from a parcel written in the safe-parcelable layout. The reader first
 * validates the object header to learn where the object ends. It then reads field headers until
 * that point, dispatching on each field id, and checks that it stopped exactly at the end. Fields
 * that are absent keep their defaults: version 0 and null objects.
 */
package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        ParcelableRecord status = null;
        ParcelableItem item = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is the low 16 bits of the header; the rest of the header is left for
            // the reader to interpret.
            switch ((char) header) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    status = SafeParcelReader.createParcelable(parcel, header, ParcelableRecord.CREATOR);
                    break;
                case 3:
                    item = SafeParcelReader.createParcelable(parcel, header, ParcelableItem.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped so parcels carrying newer fields still parse.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails if reading overran or stopped short of the declared end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableResult(versionCode, status, item);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableResult[size];
    }
}
