package com.android.launcher3;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Holds the native crash component once it is available; until then it has no crash files. */
public final class NativeComponentController {
    public final AtomicReference<NativeComponent> availableComponent = new AtomicReference<>();

    public NativeComponentController(DeferredValue deferred) {
        deferred.whenAvailable(new MultiTypeDelegate(this));
    }

    public final List<File> getCrashFiles() {
        NativeComponent component = availableComponent.get();
        return component == null ? new ArrayList<>() : component.getCrashFiles();
    }
}
