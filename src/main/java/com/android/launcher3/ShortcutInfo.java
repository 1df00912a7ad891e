/*
 * Item data for a shortcut that launches an intent under a title. The app constructor copies the
 * app's intent, so later changes do not touch the app's own, and keeps the app's user.
 */
package com.android.launcher3;

import android.content.Intent;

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
