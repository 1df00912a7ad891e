/*
 * An item describing one launchable activity, built either from a component, title and user, or
 * directly from a LauncherActivityInfo.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;

public class AppInfo extends ItemInfo {
    public ComponentName componentName;

    public AppInfo(ComponentName componentName, CharSequence title, UserHandle user) {
        this.componentName = componentName;
        this.title = title;
        this.user = user;
        // Builds a MAIN/LAUNCHER intent aimed at the component. NEW_TASK lets it start from a
        // non-activity context, and RESET_TASK_IF_NEEDED resets an existing task as needed when it
        // is brought forward.
        this.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    public AppInfo(LauncherActivityInfo info) {
        this(info.getComponentName(), info.getLabel(), info.getUser());
    }

    @Override
    public ComponentName getTargetComponent() {
        return componentName;
    }
}
