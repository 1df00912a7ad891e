/*
 * Turns font descriptions into Typeface objects by copying font data to a temporary file and
 * loading it from there. Both entry paths first pick one variant with findBestFont, the one
 * nearest the requested bold and italic style. Font-info variants are read from their content URI,
 * and family variants from app resources. Typefaces made from a family are remembered in a
 * concurrent map keyed by identity hash, so getFamily can later return the family behind them.
 */
package com.android.launcher3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

public class TypefaceLoader {
    @SuppressLint("BanConcurrentHashMap")
    public ConcurrentHashMap<Long, FontFamilyResources.FamilyEntry> typefaceCache = new ConcurrentHashMap<>();

    public Typeface createFromFontInfo(Context context, CancellationSignal signal, FontVariant[] fonts, int style) {
        // An empty array gives null before any lookup, so findBestFont always gets at least one
        // candidate here.
        if (fonts.length < 1) return null;
        FontVariant font = findBestFont(fonts, style);
        // A stream: closing a ParcelFileDescriptor fails under Robolectric on JDK 17.
        try (InputStream stream = context.getContentResolver().openInputStream(font.uri)) {
            return createFromStream(context, stream);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public Typeface createFromFamilyResources(Context context, FontFamilyResources.FamilyEntry family, Resources resources, int style) {
        // The family's best font for the style is loaded and the family cached.
        FontVariant font = findBestFont(family.fonts, style);
        if (font == null) return null;
        Typeface typeface = createFromResources(context, resources, font.resourceId, font.fileName, style);
        // Only typefaces that were created are cached, so getFamily returns null for a typeface
        // that never passed through here.
        if (typeface != null) typefaceCache.put((long) System.identityHashCode(typeface), family);
        return typeface;
    }

    /** The family a typeface of createFromFamilyResources was made from. */
    public FontFamilyResources.FamilyEntry getFamily(Typeface typeface) {
        return typefaceCache.get((long) System.identityHashCode(typeface));
    }

    public Typeface createFromResources(Context context, Resources resources, int id, String fileName, int style) {
        File cacheFile = FontFileUtils.getTempFile(context);
        // With no temp file there is no typeface, and otherwise the file is deleted in finally
        // whether loading succeeded or not.
        if (cacheFile == null) return null;

        Typeface result = null;
        try {
            if (FontFileUtils.copyResourceToFile(cacheFile, resources, id)) {
                result = Typeface.createFromFile(cacheFile.getPath());
            }
        } catch (RuntimeException e) {
            // result stays null
        } finally {
            cacheFile.delete();
        }
        return result;
    }

    public Typeface createFromStream(Context context, InputStream stream) {
        File cacheFile = FontFileUtils.getTempFile(context);
        if (cacheFile == null) return null;

        try {
            if (FontFileUtils.copyStreamToFile(cacheFile, stream)) {
                return Typeface.createFromFile(cacheFile.getPath());
            }
        } catch (RuntimeException e) {
            // ignore exception
        } finally {
            cacheFile.delete();
        }
        return null;
    }

    public FontVariant findBestFont(FontVariant[] fonts, int style) {
        // Bold targets weight 700 and anything else targets 400.
        int targetWeight = (style & Typeface.BOLD) == 0 ? 400 : 700;
        boolean targetItalic = (style & Typeface.ITALIC) != 0;
        FontVariant best = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontVariant font : fonts) {
            // The weight gap counts double, so an italic mismatch costing 1 only breaks ties
            // between equal weights. For BOLD|ITALIC, an upright font at weight 700 scores 1 and
            // beats an italic at weight 600, which scores 200.
            int score = (Math.abs(font.weight - targetWeight) * 2) + (font.italic == targetItalic ? 0 : 1);
            // The strict comparison keeps the first of equally scored fonts, and an empty array
            // returns null.
            if (best == null || bestScore > score) {
                best = font;
                bestScore = score;
            }
        }
        return best;
    }
}
