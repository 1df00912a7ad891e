/*
 * Holds FamilyEntry, which groups the FontVariant entries of one font family.
 */
package com.android.launcher3;

public final class FontFamilyResources {

    public static final class FamilyEntry {
        public final FontVariant[] fonts;

        public FamilyEntry(FontVariant[] fonts) {
            this.fonts = fonts;
        }
    }
}
