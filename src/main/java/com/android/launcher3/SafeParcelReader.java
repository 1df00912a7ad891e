/*
 * Reads length-prefixed fields from a Parcel: each field starts with an int header, readSize gets
 * its byte length, and the typed readers check that length before reading. validateObjectHeader
 * runs first and returns the object's end offset; callers then read or skip fields up to it, and
 * ensureAtEnd confirms that reading stopped exactly there.
 */
package com.android.launcher3;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/** Field headers: id in the low 16 bits, size in the high 16 (0xFFFF: the size follows as an int). */
public final class SafeParcelReader {

    public static int readSize(Parcel p, int header) {
        // Example: header 0x00080003 gives size 8 from the high half, while header 0xFFFF0003
        // reads the size from the next int, which also advances the parcel.
        return (header & 0xFFFF0000) != 0xFFFF0000 ? header >>> 16 : p.readInt();
    }

    public static int validateObjectHeader(Parcel p) {
        int header = p.readInt();
        int size = readSize(p, header);
        int start = p.dataPosition();
        int end = start + size;
        // The char cast keeps only the low 16 bits, so the id must be 20293; end < start catches
        // int overflow from a huge size.
        if ((char) header != 20293 || end < start || end > p.dataSize()) {
            throw new BadParcelableException("Bad object header 0x" + Integer.toHexString(header));
        }
        return end;
    }

    private static Parcel sized(Parcel p, int header, int expected) {
        if (readSize(p, header) != expected) {
            throw new BadParcelableException("Field size is not " + expected);
        }
        return p;
    }

    public static int readInt(Parcel p, int header) {
        return sized(p, header, 4).readInt();
    }

    public static long readLong(Parcel p, int header) {
        return sized(p, header, 8).readLong();
    }

    public static String createString(Parcel p, int header) {
        return createParcelable(p, header, null);
    }

    /** A null creator reads a string. */
    @SuppressWarnings("unchecked")
    public static <T> T createParcelable(Parcel p, int header, Parcelable.Creator<T> creator) {
        int size = readSize(p, header);
        // A zero-size field stands for null and consumes nothing more.
        if (size == 0) {
            return null;
        }
        int pos = p.dataPosition();
        T value = creator == null ? (T) p.readString() : creator.createFromParcel(p);
        // Jumps to the declared field end however much the creator or readString consumed, so a
        // short read cannot misalign the next header.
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
