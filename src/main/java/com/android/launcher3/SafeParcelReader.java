package com.android.launcher3;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads field-tagged parcels (written by {@link SafeParcelWriter}): an object header (id 20293)
 * with the object's size, then fields whose header int has the id in its low 16 bits and the size
 * in its high 16 bits (0xFFFF: the size follows as an int).
 */
public final class SafeParcelReader {
    public static final int OBJECT_HEADER = 20293;

    public static int readSize(Parcel p, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : p.readInt();
    }

    /** Reads the object header and returns the position where the object ends. */
    public static int validateObjectHeader(Parcel p) {
        int header = p.readInt();
        int size = readSize(p, header);
        int start = p.dataPosition();
        int end = start + size;
        if ((char) header != OBJECT_HEADER || end < start || end > p.dataSize()) {
            throw new BadParcelableException("Bad object header 0x" + Integer.toHexString(header) + " size " + size);
        }
        return end;
    }

    private static void checkSize(Parcel p, int header, int expected) {
        int size = readSize(p, header);
        if (size != expected) {
            throw new BadParcelableException("Expected size " + expected + " got " + size);
        }
    }

    public static int readInt(Parcel p, int header) {
        checkSize(p, header, 4);
        return p.readInt();
    }

    public static long readLong(Parcel p, int header) {
        checkSize(p, header, 8);
        return p.readLong();
    }

    public static String createString(Parcel p, int header) {
        return createParcelable(p, header, null);
    }

    /** A null creator reads a string. Empty fields are null. */
    @SuppressWarnings("unchecked")
    public static <T> T createParcelable(Parcel p, int header, Parcelable.Creator<T> creator) {
        int size = readSize(p, header);
        int pos = p.dataPosition();
        if (size == 0) {
            return null;
        }
        T value = creator == null ? (T) p.readString() : creator.createFromParcel(p);
        p.setDataPosition(pos + size);
        return value;
    }

    public static void skipUnknownField(Parcel p, int header) {
        p.setDataPosition(p.dataPosition() + readSize(p, header));
    }

    public static void ensureAtEnd(Parcel p, int end) {
        if (p.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end);
        }
    }
}
