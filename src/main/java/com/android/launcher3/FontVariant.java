/*
 * Describes one font file by uri or resource id, with its name, weight and italic flag;
 * FontManager builds one with weight 400 and not italic.
 */
package com.android.launcher3;

import android.net.Uri;

public class FontVariant {
    public final Uri uri;
    public final int resourceId;
    public final String fileName;
    public final int weight;
    public final boolean italic;

    public FontVariant(Uri uri, int resourceId, String fileName, int weight, boolean italic) {
        this.uri = uri;
        this.resourceId = resourceId;
        this.fileName = fileName;
        this.weight = weight;
        this.italic = italic;
    }
}
