package com.android.launcher3;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Reads font families from font XML resources: a font-family element with its font elements. */
public final class FontFamilyResources {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /** The font files of one family. */
    public static final class FamilyEntry {
        public final FontVariant[] fonts;

        public FamilyEntry(FontVariant[] fonts) {
            this.fonts = fonts;
        }
    }

    public static FamilyEntry parse(Resources res, int xmlId) throws XmlPullParserException, IOException {
        List<FontVariant> fonts = new ArrayList<>();
        TypedValue value = new TypedValue();
        try (XmlResourceParser parser = res.getXml(xmlId)) {
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG || !"font".equals(parser.getName())) {
                    continue;
                }
                int id = parser.getAttributeResourceValue(ANDROID_NS, "font", 0);
                res.getValue(id, value, false);
                fonts.add(new FontVariant(null, id, String.valueOf(value.string),
                        parser.getAttributeIntValue(ANDROID_NS, "fontWeight", 400),
                        parser.getAttributeIntValue(ANDROID_NS, "fontStyle", 0) == 1));
            }
        }
        return new FamilyEntry(fonts.toArray(new FontVariant[0]));
    }
}
