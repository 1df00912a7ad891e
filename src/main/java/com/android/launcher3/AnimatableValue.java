package com.android.launcher3;

import java.util.List;

/** A value given by a list of keyframes; static when it never changes. */
public interface AnimatableValue {

    List getValues();

    boolean isStatic();
}
