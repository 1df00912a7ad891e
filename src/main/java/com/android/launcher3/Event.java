/*
 * An immutable package event: one of the three type constants, the package name and the user it
 * happened for.
 */
package com.android.launcher3;

import android.os.UserHandle;

public final class Event {
    public static final int PACKAGE_ADDED = 1;
    public static final int PACKAGE_REMOVED = 2;
    public static final int PACKAGE_CHANGED = 3;

    public final int type;
    public final String packageName;
    public final UserHandle user;

    public Event(int type, String packageName, UserHandle user) {
        this.type = type;
        this.packageName = packageName;
        this.user = user;
    }
}
