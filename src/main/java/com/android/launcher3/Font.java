package com.android.launcher3;

import android.graphics.Typeface;

/** A font a {@link Composition} names; the typeface is resolved when text layers are drawn. */
public class Font {
    public final String family;
    public final String name;
    public final String style;
    public final float ascent;
    public Typeface typeface;

    public Font(String family, String name, String style, float ascent) {
        this.family = family;
        this.name = name;
        this.style = style;
        this.ascent = ascent;
    }

    /** The family's typeface in the weight and slant that {@link #style} names. */
    public Typeface resolve() {
        if (typeface == null) {
            String s = style.toLowerCase();
            int flags = (s.contains("bold") ? Typeface.BOLD : 0) | (s.contains("italic") ? Typeface.ITALIC : 0);
            typeface = Typeface.create(family, flags);
        }
        return typeface;
    }
}
