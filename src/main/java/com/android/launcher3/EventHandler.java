package com.android.launcher3;

/** Receives app change events, on the executor it was registered with. */
public interface EventHandler {
    void handle(Event event);
}
