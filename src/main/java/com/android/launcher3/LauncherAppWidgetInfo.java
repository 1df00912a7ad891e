package com.android.launcher3;

import android.content.ComponentName;

/**
 * A widget placed on the home screen: the id the widget host gave it and the provider drawing it.
 */
public class LauncherAppWidgetInfo extends ItemInfo {
    public final int appWidgetId;
    public final ComponentName providerName;

    public LauncherAppWidgetInfo(int appWidgetId, ComponentName providerName) {
        this.appWidgetId = appWidgetId;
        this.providerName = providerName;
    }
}
