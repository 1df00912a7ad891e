package com.android.launcher3;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Big-endian reader over a whole font file (read into memory and closed at construction), with
 * seeking, as TrueType tables are found by offset.
 */
public final class FontDataInput {
    private final byte[] data;
    private int position;

    public FontDataInput(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream stream = in) {
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        data = out.toByteArray();
    }

    public void seek(long offset) throws IOException {
        if (offset < 0 || offset > data.length) {
            throw new EOFException("Offset " + offset + " outside the font file");
        }
        position = (int) offset;
    }

    public long getPosition() {
        return position;
    }

    public byte[] readBytes(int length) throws IOException {
        if (length < 0 || position + length > data.length) {
            throw new EOFException("Font file ends early");
        }
        byte[] bytes = new byte[length];
        System.arraycopy(data, position, bytes, 0, length);
        position += length;
        return bytes;
    }

    public int readUInt16() throws IOException {
        byte[] b = readBytes(2);
        return ((b[0] & 0xff) << 8) | (b[1] & 0xff);
    }

    public long readUInt32() throws IOException {
        return ((long) readUInt16() << 16) | readUInt16();
    }
}
