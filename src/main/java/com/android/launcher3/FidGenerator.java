/*
 * Generates and caches an installation id for callers that ask for it asynchronously.
 * setBusy(false) hands mCachedFid to every queued listener and clears the queue, so
 * updateCachedFid must be called before it, or listeners get the old value, which is null at
 * first.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class FidGenerator {
    public static final Object sLock = new Object();

    public final Context mApp;
    public final InstallationStore mStore;
    public final Executor mExecutor;
    private final List<Consumer<String>> mListeners = new ArrayList<>();
    private String mCachedFid;
    private boolean mGenerating;

    public FidGenerator(Context context, Executor executor) {
        mApp = context.getApplicationContext();
        mStore = new InstallationStore(mApp);
        mExecutor = executor;
    }

    public synchronized void getId(Consumer<String> listener) {
        mListeners.add(listener);
        // Calls made while a run is in progress only queue their listener, and the same run
        // answers them.
        if (!mGenerating) {
            mGenerating = true;
            mExecutor.execute(new SwitchRunnable(this));
        }
    }

    /** 22 URL-safe base64 characters of random bits after the 0111 prefix. */
    public String createFid(InstallationEntry entry) {
        byte[] bytes = new byte[17];
        new SecureRandom().nextBytes(bytes);
        // The first random byte is copied to the end before its high nibble is overwritten: 0xA5
        // becomes 0x75, and 0xA5 is kept at index 16.
        bytes[16] = bytes[0];
        bytes[0] = (byte) (0x70 | (bytes[0] & 0x0F));
        // 17 bytes encode to 23 unpadded characters, and keeping 22 of them drops the last four
        // bits.
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING).substring(0, 22);
    }

    public synchronized void updateCachedFid(InstallationEntry entry) {
        mCachedFid = entry.getFid();
    }

    public synchronized void setBusy(boolean busy) {
        mGenerating = busy;
        if (!busy) {
            mListeners.forEach(listener -> listener.accept(mCachedFid));
            mListeners.clear();
        }
    }
}
