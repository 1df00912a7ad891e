/*
 * Exclusive lock on a named file in the app's files directory, held through a FileLock. release
 * closes the channel, which frees the lock.
 */
package com.android.launcher3;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public final class ProcessFileLock {
    private final FileLock mLock;

    private ProcessFileLock(FileLock lock) {
        mLock = lock;
    }

    /** Blocks until locked; null when the file cannot be locked. */
    public static ProcessFileLock acquire(Context context, String name) {
        try {
            // Mode "rw" creates the file if it is absent, and lock() waits until no other process
            // holds the lock.
            FileChannel channel = new RandomAccessFile(new File(context.getFilesDir(), name), "rw").getChannel();
            return new ProcessFileLock(channel.lock());
        } catch (IOException | Error e) {
            return null;
        }
    }

    public void release() {
        try {
            mLock.channel().close();
        } catch (IOException ignored) {
        }
    }
}
