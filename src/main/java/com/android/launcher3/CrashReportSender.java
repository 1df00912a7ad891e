package com.android.launcher3;

import android.content.Context;
import android.util.Log;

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
import java.util.concurrent.Executors;

import projekt.launcher.App;

/**
 * Crash reports: an uncaught exception is written to a report file, and every report file (and
 * native crash dump) is put into the event store for upload; the file is deleted once enqueued.
 */
public final class CrashReportSender {
    public static final String TRANSPORT_CONTEXT = "crash_reports";
    private static CrashReportSender sInstance;

    private final File reportDir;
    private final EventStore store;
    private final TaskRunner runner;
    private final TaskChain chain = new TaskChain(Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "crash-reports");
        thread.setDaemon(true);
        return thread;
    }));
    private final NativeComponentController nativeController;
    /** Files already handed to the store in this process, so none is enqueued twice. */
    private final Set<String> queued = ConcurrentHashMap.newKeySet();

    public CrashReportSender(File reportDir, EventStore store, TaskRunner runner, DeferredValue nativeComponent) {
        this.reportDir = reportDir;
        this.store = store;
        this.runner = runner;
        this.nativeController = new NativeComponentController(nativeComponent);
        reportDir.mkdirs();
    }

    /** Sets up crash reporting once per process and sends the reports left from earlier runs. */
    public static synchronized CrashReportSender install(Context context) {
        if (sInstance != null) {
            return sInstance;
        }
        EventStore store = EventStore.open(context);
        TaskRunner runner = new TaskRunner(store, new TransportBackend(40000), App.getPrefs().prefs);
        File dir = new File(context.getFilesDir(), "crash_reports");
        DeferredValue nativeComponent = new DeferredValue();
        sInstance = new CrashReportSender(dir, store, runner, nativeComponent);
        nativeComponent.provide(new ComponentProvider(() -> new NativeComponent(new File(dir, "native"))));
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            sInstance.onUncaughtException(thread, error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
        new StartupRescheduler(store, runner).run();
        sInstance.sendPending();
        return sInstance;
    }

    public final List<PendingTask> sendPending() {
        List<File> files = new ArrayList<>(nativeController.getCrashFiles());
        File[] reports = reportDir.listFiles(File::isFile);
        if (reports != null) {
            Collections.addAll(files, reports);
        }
        List<PendingTask> tasks = new ArrayList<>();
        for (File file : files) {
            if (queued.add(file.getPath())) {
                tasks.add(send(new QueuedReport(file.getName(), file)));
            }
        }
        return tasks;
    }

    public final PendingTask send(QueuedReport report) {
        return chain.run(() -> {
            String content = new String(Files.readAllBytes(report.getReportFile().toPath()), StandardCharsets.UTF_8);
            store.persist(TRANSPORT_CONTEXT, content, Collections.singletonMap("identifier", report.getIdentifier()));
            runner.schedule(TRANSPORT_CONTEXT, 1);
            return report;
        }).addListener(new MultiTypeDelegate(this));
    }

    private void onUncaughtException(Thread thread, Throwable error) {
        File file = new File(reportDir, "crash_" + System.currentTimeMillis() + ".txt");
        try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
            out.println("Thread: " + thread.getName());
            error.printStackTrace(out);
        } catch (IOException e) {
            Log.w("FirebaseCrashlytics", "Could not write crash report", e);
            return;
        }
        try {
            // The process is going down: give the report a moment to reach the store.
            TaskChain.awaitAll(sendPending(), 2000);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
    }
}
