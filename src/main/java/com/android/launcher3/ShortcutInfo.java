package com.android.launcher3;

import android.content.Intent;

/** An icon placed on the home screen or in a folder; it opens its intent. */
public class ShortcutInfo extends ItemInfo {
    public ShortcutInfo(Intent intent, CharSequence title) {
        this.intent = intent;
        this.title = title;
    }

    public ShortcutInfo(AppInfo app) {
        this(new Intent(app.intent), app.title);
        this.user = app.user;
    }
}
