/*
 * Callback base for location-client boolean task results, enabled by default.
 */
package com.android.launcher3;

public abstract class BooleanResultCallback implements ResultListener<LocationClient, TaskCompletion<Boolean>> {
    public boolean enabled = true;
}
