/*
 * Reads a package name and a ParcelData from a parcel object made of tagged fields. Fields that
 * are absent stay null.
 */
package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableItem {
    public static final Parcelable.Creator<ParcelableItem> CREATOR = new Parcelable.Creator<ParcelableItem>() {
        @Override
        public ParcelableItem createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String packageName = null;
            ParcelData feature = null;
            // Fields may come in any order; the loop stops at the end position returned for the
            // object header.
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                // The char cast keeps the header's low 16 bits as the field id, so 0x00200001
                // gives field 1.
                if ((char) header == 1) {
                    packageName = SafeParcelReader.createString(parcel, header);
                } else if ((char) header == 2) {
                    feature = SafeParcelReader.createParcelable(parcel, header, ParcelData.CREATOR);
                } else {
                    // Unknown ids are skipped, so unrecognised fields do not stop the read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new ParcelableItem(packageName, feature);
        }

        @Override
        public ParcelableItem[] newArray(int size) {
            return new ParcelableItem[size];
        }
    };

    public final String packageName;
    public final ParcelData feature;

    public ParcelableItem(String packageName, ParcelData feature) {
        this.packageName = packageName;
        this.feature = feature;
    }
}
