package com.android.launcher3;

/** Marks the views that show one app's icon on the home screen (collected by the workspace). */
public interface AppIconView {
}
