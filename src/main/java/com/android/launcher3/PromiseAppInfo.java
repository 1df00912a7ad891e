/*
 * AppInfo for an app that is not yet installed; its only action is an intent that opens the app's
 * store listing.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.UserHandle;

/** An app still being installed; it can only lead to its store page. */
public class PromiseAppInfo extends AppInfo {
    public PromiseAppInfo(ComponentName componentName, CharSequence title, UserHandle user) {
        super(componentName, title, user);
    }

    public Intent getMarketIntent(Context context) {
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + componentName.getPackageName()))
                .putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + context.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
