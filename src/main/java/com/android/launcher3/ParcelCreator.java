package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds a ParcelableResult from a field-tagged parcel; fields may arrive in any order or be
 * absent.
 */
public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        ParcelableRecord parcelableRecord = null;
        ParcelableItem parcelableItem = null;
        // Absent fields keep 0 or null, and a repeated field overwrites the earlier one.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header carry the field id; the whole header is passed on so
            // the reader can find the field size.
            switch ((char) readInt) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    parcelableRecord = SafeParcelReader.createParcelable(parcel, readInt, ParcelableRecord.CREATOR);
                    break;
                case 3:
                    parcelableItem = SafeParcelReader.createParcelable(parcel, readInt, ParcelableItem.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped rather than rejected.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableResult(i, parcelableRecord, parcelableItem);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelableResult[i];
    }
}
