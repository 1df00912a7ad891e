package com.android.launcher3;

import android.content.ComponentName;

/** What the icon service is asked about: the icon of one app component. */
public final class LookupQuery {
    public final ComponentName component;

    public LookupQuery(ComponentName component) {
        this.component = component;
    }
}
