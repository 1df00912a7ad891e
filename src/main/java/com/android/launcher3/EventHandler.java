/*
 * A single callback that receives each Event to handle.
 */
package com.android.launcher3;

public interface EventHandler {
    void handle(Event event);
}
