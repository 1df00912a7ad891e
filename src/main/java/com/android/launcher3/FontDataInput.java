/*
 * Loads a whole font stream into memory, closes the stream, and then reads big-endian unsigned
 * values from a movable position.
 */
package com.android.launcher3;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import kotlin.io.ByteStreamsKt;

public final class FontDataInput {
    private final byte[] data;
    private int position;

    public FontDataInput(InputStream in) throws IOException {
        try (InputStream stream = in) {
            data = ByteStreamsKt.readBytes(stream);
        }
    }

    // Offsets past the end are read as the end, so the next read fails.
    public void seek(long offset) {
        position = (int) Math.min(offset, data.length);
    }

    public byte[] readBytes(int length) throws IOException {
        // Bounds are checked before the position moves, so a failed read leaves the position
        // unchanged.
        if (position + length > data.length) {
            throw new EOFException("Font file ends early");
        }
        position += length;
        return Arrays.copyOfRange(data, position - length, position);
    }

    public int readUInt16() throws IOException {
        byte[] b = readBytes(2);
        // Masking with 0xff undoes sign extension: bytes 0x01 and 0xFF give 0x01FF, which is 511,
        // not a negative value.
        return ((b[0] & 0xff) << 8) | (b[1] & 0xff);
    }

    public long readUInt32() throws IOException {
        // Two 16-bit reads, high half first: 0x0001 and then 0x0000 give 0x00010000.
        return ((long) readUInt16() << 16) | readUInt16();
    }
}
