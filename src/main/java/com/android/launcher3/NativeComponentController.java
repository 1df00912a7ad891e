/*
 * Holds a NativeComponent that may arrive later through a DeferredValue and forwards crash-file
 * queries to it, answering with an empty list while none is set.
 */
package com.android.launcher3;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class NativeComponentController {
    public final AtomicReference<NativeComponent> availableComponent = new AtomicReference<>();

    public NativeComponentController(DeferredValue deferred) {
        // At construction, registers a MultiTypeDelegate bound to this controller with the
        // deferred value.
        deferred.whenAvailable(new MultiTypeDelegate(this));
    }

    public List<File> getCrashFiles() {
        NativeComponent component = availableComponent.get();
        return component == null ? List.of() : component.getCrashFiles();
    }
}
