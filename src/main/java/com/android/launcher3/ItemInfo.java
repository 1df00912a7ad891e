package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import android.os.UserHandle;

/** An item of the home screen or the drawer: where it sits, what it shows and what it opens. */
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

    /** The component this item opens, or null when its intent names none. */
    public ComponentName getTargetComponent() {
        return intent == null ? null : intent.getComponent();
    }
}
