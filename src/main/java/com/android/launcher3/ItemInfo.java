/*
 * Base record for a placed item. It holds the database id (-1 until stored), the container
 * (desktop by default), screen, cell, title, intent and owning user (the current process user by
 * default).
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import android.os.UserHandle;

public class ItemInfo {
    public static final int CONTAINER_DESKTOP = -100;

    public long id = -1;
    public int container = CONTAINER_DESKTOP;
    public int screenId;
    public int cellX;
    public int cellY;
    public CharSequence title;
    public Intent intent;
    public UserHandle user = Process.myUserHandle();

    public ComponentName getTargetComponent() {
        return intent == null ? null : intent.getComponent();
    }
}
