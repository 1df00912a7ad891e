/*
 * An immutable pair of a font family name and a style string.
 */
package com.android.launcher3;

public class Font {
    public final String family;
    public final String style;

    public Font(String family, String style) {
        this.family = family;
        this.style = style;
    }
}
