/*
 * Installs a default uncaught-exception handler that writes the thread name and stack trace to a
 * file in crash_reports. Every pending file is then handed to an EventStore, and the TaskRunner is
 * asked to schedule an upload. Pending files are the native crash files from the
 * NativeComponentController plus the plain files in the report directory. Each file is read,
 * persisted and scheduled as one task on a TaskChain over the common ForkJoinPool. install also
 * reschedules stored events at startup and registers the same work for JobInfoSchedulerService.
 */
package com.android.launcher3;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ForkJoinPool;

import projekt.launcher.App;

/** Crash reports and native dumps go into the event store for upload; a file is deleted once enqueued. */
public final class CrashReportSender {
    private static CrashReportSender sInstance;

    private final File reportDir;
    private final EventStore store;
    private final TaskRunner runner;
    private final NativeComponentController nativeController;
    private final TaskChain chain = new TaskChain(ForkJoinPool.commonPool());
    /** Files already handed to the store in this process, so none is enqueued twice. */
    private final Set<String> queued = ConcurrentHashMap.newKeySet();

    private CrashReportSender(Context context) {
        store = new EventStore(context);
        runner = new TaskRunner(store, new TransportBackend(40000), App.getPrefs().prefs);
        reportDir = new File(context.getFilesDir(), "crash_reports");
        reportDir.mkdirs();
        // The NativeComponent is created only through the provider, so the native directory is not
        // touched while constructing.
        DeferredValue nativeComponent = new DeferredValue();
        nativeController = new NativeComponentController(nativeComponent);
        nativeComponent.provide(new ComponentProvider(() -> new NativeComponent(new File(reportDir, "native"))));
    }

    public static synchronized void install(Context context) {
        // Later calls return here, so the handler is chained only once per process.
        if (sInstance != null) {
            return;
        }
        CrashReportSender sender = new CrashReportSender(context);
        sInstance = sender;
        // The previous handler runs after the report step, so the usual crash handling still
        // follows.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            sender.onUncaughtException(thread, error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
        new StartupRescheduler(sender.store, sender.runner).run();
        JobInfoSchedulerService.uploadTask = new StartupRescheduler(sender.store, sender.runner)::run;
        JobInfoSchedulerService.schedule(context, 1, 0);
        // Queues reports left by earlier runs.
        sender.sendPending();
    }

    private List<PendingTask> sendPending() {
        List<File> files = new ArrayList<>(nativeController.getCrashFiles());
        // Only plain files count, so the native subdirectory is skipped. listFiles gives null if
        // the directory cannot be read.
        File[] reports = reportDir.listFiles(File::isFile);
        if (reports != null) {
            Collections.addAll(files, reports);
        }
        List<PendingTask> tasks = new ArrayList<>();
        for (File file : files) {
            // add is false for a path already queued in this process. For example, when the crash
            // handler calls this after install, only the new crash file gets a task.
            if (queued.add(file.getPath())) {
                tasks.add(chain.run(() -> {
                    String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                    // Stored under the crash_reports type with the file name as its identifier.
                    store.persist("crash_reports", content, Collections.singletonMap("identifier", file.getName()));
                    runner.schedule("crash_reports", 1);
                    return new QueuedReport(file.getName(), file);
                }).addListener(new MultiTypeDelegate(this)));
            }
        }
        // Returns only the tasks started by this call, so the crash handler waits just for those.
        return tasks;
    }

    private void onUncaughtException(Thread thread, Throwable error) {
        // The millisecond time gives each report its own name.
        File file = new File(reportDir, "crash_" + System.currentTimeMillis() + ".txt");
        try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
            out.println("Thread: " + thread.getName());
            error.printStackTrace(out);
        } catch (IOException e) {
            // If the report cannot be written, nothing is queued; the previous handler still runs
            // afterwards.
            return;
        }
        try {
            // The process is going down: give the report a moment to reach the store.
            TaskChain.awaitAll(sendPending(), 2000);
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the previous handler.
            Thread.currentThread().interrupt();
        }
    }
}
