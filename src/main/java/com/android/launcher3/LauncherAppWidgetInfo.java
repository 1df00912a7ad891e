/*
 * A home screen item for a widget, holding its widget id and provider. The provider component is
 * reported as the item's target component.
 */
package com.android.launcher3;

import android.content.ComponentName;

public class LauncherAppWidgetInfo extends ItemInfo {
    public final int appWidgetId;
    public final ComponentName providerName;

    public LauncherAppWidgetInfo(int appWidgetId, ComponentName providerName) {
        this.appWidgetId = appWidgetId;
        this.providerName = providerName;
    }

    @Override
    public ComponentName getTargetComponent() {
        return providerName;
    }
}
