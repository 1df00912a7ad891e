package com.android.launcher3;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/** A lock file in the app's files folder, held across processes until released. */
public final class ProcessFileLock {
    private final FileChannel mChannel;
    private final FileLock mLock;

    private ProcessFileLock(FileChannel channel, FileLock lock) {
        mChannel = channel;
        mLock = lock;
    }

    /** Blocks until the lock is held; null when the file cannot be locked. */
    public static ProcessFileLock acquire(Context context, String name) {
        FileChannel channel = null;
        try {
            channel = new RandomAccessFile(new File(context.getFilesDir(), name), "rw").getChannel();
            return new ProcessFileLock(channel, channel.lock());
        } catch (IOException | Error e) {
            Log.e("ProcessFileLock", "Cannot lock " + name, e);
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {
                    // The lock failed already; the close error adds nothing.
                }
            }
            return null;
        }
    }

    public void release() {
        try {
            mLock.release();
            mChannel.close();
        } catch (IOException e) {
            Log.e("ProcessFileLock", "Cannot release lock", e);
        }
    }
}
