/*
 * Rebuilds a ParcelData from a parcel by reading tagged fields up to the end offset from the
 * object header, then checking that reading stopped exactly at that offset.
 */
package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates items from a parcel.
 */
public final class ItemCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults are kept when a field is absent: name null, version -1, oldVersion 0.
        String name = null;
        long version = -1;
        int oldVersion = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header are the field id: 1 is the name, 2 the int, 3 the
            // long; any other id is skipped rather than failing.
            char id = (char) header;
            if (id != 1) {
                if (id != 2) {
                    if (id != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        version = SafeParcelReader.readLong(parcel, header);
                    }
                } else {
                    oldVersion = SafeParcelReader.readInt(parcel, header);
                }
            } else {
                name = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelData(name, oldVersion, version);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelData[size];
    }
}
