/*
 * readHeader must run first: it checks the sfnt version and finds the name table's offset, which
 * readTables then uses to read name record 1. Both methods read from input, which must be set
 * beforehand.
 */
package com.android.launcher3;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Reads a TrueType/OpenType font's family name (name id 1). */
public final class FontFileParser {
    public FontDataInput input;
    public String fontName;
    private long nameTable = -1;

    public void readHeader() throws IOException {
        long version = input.readUInt32();
        // 1.0 (TrueType), "OTTO" (CFF) or "true" (Apple)
        if (version != 0x00010000L && version != 0x4F54544FL && version != 0x74727565L) {
            throw new IOException("Not a TrueType or OpenType font");
        }
        int numTables = input.readUInt16();
        // Skips searchRange, entrySelector and rangeShift; each table record that follows is a
        // tag, a checksum, an offset and a length.
        input.readBytes(6);
        for (int i = 0; i < numTables; i++) {
            String tag = new String(input.readBytes(4), StandardCharsets.US_ASCII);
            input.readUInt32();
            long offset = input.readUInt32();
            input.readUInt32();
            if (tag.equals("name")) {
                nameTable = offset;
            }
        }
    }

    public void readTables() throws IOException {
        if (nameTable < 0) {
            throw new IOException("Font has no name table");
        }
        input.seek(nameTable);
        input.readUInt16();
        int count = input.readUInt16();
        // The string storage offset is relative to the start of the table: with the table at 0x100
        // and storage at 0x50, a string at offset 0x10 lies at 0x160.
        long strings = nameTable + input.readUInt16();
        // Stopping once fontName is set matters, because the seek below moves input away from the
        // record list.
        for (int i = 0; i < count && fontName == null; i++) {
            int platform = input.readUInt16();
            // Skips the 16-bit encoding and language ids with one 32-bit read.
            input.readUInt32();
            int nameId = input.readUInt16();
            int length = input.readUInt16();
            int offset = input.readUInt16();
            if (nameId == 1) {
                input.seek(strings + offset);
                // Macintosh names (platform 1) are single-byte, the others UTF-16.
                fontName = new String(input.readBytes(length),
                        platform == 1 ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_16BE);
            }
        }
    }
}
