/*
 * Writes user actions as debug lines under the UserEvent tag.
 */
package com.android.launcher3;

import android.util.Log;
import android.view.View;

public final class UserEventDispatcher {
    private static final String TAG = "UserEvent";

    public void logActionOnControl(int action, int controlType, View v, int parentContainer) {
        // The view's simple class name is added only for a non-null view. For example, with v null
        // the line reads "action 1 on control 2 in container 3".
        Log.d(TAG, "action " + action + " on control " + controlType
                + (v == null ? "" : " (" + v.getClass().getSimpleName() + ")")
                + " in container " + parentContainer);
    }

    public void logTaskLaunch(int action, int direction, int taskIndex, Object componentKey) {
        Log.d(TAG, "action " + action + " direction " + direction + " launched task " + taskIndex
                + " " + componentKey);
    }
}
