package com.android.launcher3;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The typeface of the launcher's own texts (folder titles, drawer tabs): the primary font the
 * typography page stored as files/primary_font.ttf, or the system default without one.
 */
public final class FontManager {

    /** A view whose texts follow the launcher typeface. */
    public interface Listener {
        void setTypeface2(Typeface typeface);
    }

    private static FontManager sInstance;

    private final File fontFile;
    private final List<Listener> listeners = new ArrayList<>();
    private Typeface typeface;

    private FontManager(Context context) {
        fontFile = new File(context.getFilesDir(), "primary_font.ttf");
        typeface = load();
    }

    public static synchronized FontManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FontManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public final Typeface getTypeface() {
        return typeface;
    }

    /** Registers the listener and gives it the current typeface at once. */
    public final void addListener(Listener listener) {
        listeners.add(listener);
        listener.setTypeface2(typeface);
    }

    public final void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Reads the font file again and hands the typeface to every listener. */
    public final void reload() {
        typeface = load();
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.setTypeface2(typeface);
        }
    }

    private Typeface load() {
        if (fontFile.exists()) {
            try {
                return Typeface.createFromFile(fontFile);
            } catch (RuntimeException e) {
                // An unreadable font file falls back to the default.
            }
        }
        return Typeface.DEFAULT;
    }
}
