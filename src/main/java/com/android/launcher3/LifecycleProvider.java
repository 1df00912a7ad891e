package com.android.launcher3;

import androidx.lifecycle.LifecycleOwner;

/** A lifecycle owner that is not an activity or fragment, e.g. the whole process. */
public interface LifecycleProvider extends LifecycleOwner {
}
