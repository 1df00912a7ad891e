package com.android.launcher3;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The typeface of the launcher's own texts: files/primary_font.ttf or the default. */
public final class FontManager {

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

    public final void addListener(Listener listener) {
        listeners.add(listener);
        listener.setTypeface2(typeface);
    }

    public final void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public final void reload() {
        typeface = load();
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.setTypeface2(typeface);
        }
    }

    private Typeface load() {
        try {
            return fontFile.exists() ? Typeface.createFromFile(fontFile) : Typeface.DEFAULT;
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }
}
