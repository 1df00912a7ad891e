package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

/** Writes the field-tagged parcels that {@link SafeParcelReader} reads; null values are empty fields. */
public final class SafeParcelWriter {

    /** Starts a field whose size {@link #finish} fills in; returns where its data starts. */
    public static int begin(Parcel p, int id) {
        p.writeInt(0xFFFF0000 | id);
        p.writeInt(0);
        return p.dataPosition();
    }

    public static void finish(Parcel p, int start) {
        int end = p.dataPosition();
        p.setDataPosition(start - 4);
        p.writeInt(end - start);
        p.setDataPosition(end);
    }

    public static int beginObjectHeader(Parcel p) {
        return begin(p, SafeParcelReader.OBJECT_HEADER);
    }

    public static void writeInt(Parcel p, int id, int value) {
        p.writeInt(4 << 16 | id);
        p.writeInt(value);
    }

    public static void writeLong(Parcel p, int id, long value) {
        p.writeInt(8 << 16 | id);
        p.writeLong(value);
    }

    /** value: a String or a Parcelable. */
    public static void writeValue(Parcel p, int id, Object value, int flags) {
        if (value == null) {
            p.writeInt(id);
            return;
        }
        int start = begin(p, id);
        if (value instanceof String) {
            p.writeString((String) value);
        } else {
            ((Parcelable) value).writeToParcel(p, flags);
        }
        finish(p, start);
    }
}
