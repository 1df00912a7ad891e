/*
 * Runs runTask with the current thread renamed to a name formatted once at construction, and
 * restores the previous name afterwards even if the task throws.
 */
package com.android.launcher3;

/** Base task runnable */
public abstract class NamedRunnable implements Runnable {
  public final String threadName;

  public abstract void runTask();

  @Override
  public final void run() {
    String previousName = Thread.currentThread().getName();
    Thread.currentThread().setName(threadName);
    try {
      runTask();
    } finally {
      Thread.currentThread().setName(previousName);
    }
  }

  public NamedRunnable(String format, Object... args) {
    threadName = StringFormat.format(format, args);
  }
}
