package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

/** The item a call returns: the package it concerns and the feature it offers. */
public class ParcelableItem implements Parcelable {
    public static final Parcelable.Creator<ParcelableItem> CREATOR = new Parcelable.Creator<ParcelableItem>() {
        @Override
        public ParcelableItem createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String packageName = null;
            ParcelData feature = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch ((char) header) {
                    case 1:
                        packageName = SafeParcelReader.createString(parcel, header);
                        break;
                    case 2:
                        feature = SafeParcelReader.createParcelable(parcel, header, ParcelData.CREATOR);
                        break;
                    default:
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeValue(dest, 1, packageName, flags);
        SafeParcelWriter.writeValue(dest, 2, feature, flags);
        SafeParcelWriter.finish(dest, start);
    }
}
