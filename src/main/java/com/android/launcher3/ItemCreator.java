package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates items from a parcel.
 */
public final class ItemCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned end position bounds the loop, so only this object's fields are read.
        int header = SafeParcelReader.validateObjectHeader(parcel);
        String string2 = null;
        // Fields missing from the parcel keep these defaults: null, 0 and -1.
        long j = -1;
        int i = 0;
        while (parcel.dataPosition() < header) {
            int readHeader = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header, which hold the field id.
            char snct = (char) readHeader;
            if (snct != 1) {
                if (snct != 2) {
                    if (snct != 3) {
                        // Ids other than 1 to 3 are skipped rather than rejected, so reading
                        // continues.
                        SafeParcelReader.skipUnknownField(parcel, readHeader);
                    } else {
                        j = SafeParcelReader.readLong(parcel, readHeader);
                    }
                } else {
                    i = SafeParcelReader.readInt(parcel, readHeader);
                }
            } else {
                string2 = SafeParcelReader.createString(parcel, readHeader);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, header);
        return new ParcelData(string2, i, j);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelData[i];
    }
}
