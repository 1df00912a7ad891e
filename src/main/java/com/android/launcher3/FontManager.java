/*
 * Keeps one FontManager per font name for the whole process. Each one holds a loaded Typeface and
 * pushes it to its listeners when they register and on every reload. Loading prefers the font
 * file; without it the base is condensed sans-serif or the default, as the preferences say, and
 * the text style preference is applied on top.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import projekt.launcher.App;

/** The typeface of one of TypographyState.FONTS: its file or the default. */
public final class FontManager {

    public interface Listener {
        void setTypeface(Typeface typeface);
    }

    private static final Map<String, FontManager> sInstances = new HashMap<>();

    private final Context context;
    private final File fontFile;
    private final List<Listener> listeners = new ArrayList<>();
    private Typeface typeface;

    private FontManager(Context context, String font) {
        this.context = context;
        fontFile = TypographyState.fontFile(context, font);
        typeface = load();
    }

    public static FontManager getInstance(Context context) {
        return getInstance(context, "primary");
    }

    public static synchronized FontManager getInstance(Context context, String font) {
        // The application context is stored so that a cached instance holds no activity, and the
        // first caller's context is the one kept.
        return sInstances.computeIfAbsent(font, f -> new FontManager(context.getApplicationContext(), f));
    }

    public final void addListener(Listener listener) {
        listeners.add(listener);
        listener.setTypeface(typeface);
    }

    public final void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public final void reload() {
        typeface = load();
        // The loop runs over a copy, so a listener may remove itself inside setTypeface.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.setTypeface(typeface);
        }
    }

    private Typeface load() {
        try {
            Typeface base = fontFile.exists() ? new TypefaceLoader().createFromFontInfo(context, null,
                    new FontVariant[]{new FontVariant(Uri.fromFile(fontFile), 0, null, 400, false)}, Typeface.NORMAL) : null;
            LauncherPrefs prefs = App.getPrefs();
            return Typeface.create(base != null ? base : prefs.isUseCondensedText()
                    ? Typeface.create("sans-serif-condensed", Typeface.NORMAL) : Typeface.DEFAULT, prefs.getTextStyle());
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }
}
