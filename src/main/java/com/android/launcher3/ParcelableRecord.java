/*
 * Reads a status code and a message from a parcel object made of tagged fields: field 1 is the
 * code, field 2 the message, and unknown ids are skipped.
 */
package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

/** A call's status code (0 = success) and message. */
public class ParcelableRecord {
    public static final Parcelable.Creator<ParcelableRecord> CREATOR = new Parcelable.Creator<ParcelableRecord>() {
        @Override
        public ParcelableRecord createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            // If the code field is missing, the code stays 0, which reads as success.
            int code = 0;
            String message = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                // The char cast keeps the header's low 16 bits, so 0x00040002 is field 2, the
                // message.
                if ((char) header == 1) {
                    code = SafeParcelReader.readInt(parcel, header);
                } else if ((char) header == 2) {
                    message = SafeParcelReader.createString(parcel, header);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new ParcelableRecord(code, message);
        }

        @Override
        public ParcelableRecord[] newArray(int size) {
            return new ParcelableRecord[size];
        }
    };

    public final int statusCode;
    public final String message;

    public ParcelableRecord(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }
}
