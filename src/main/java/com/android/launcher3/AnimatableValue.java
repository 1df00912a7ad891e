/*
 * Describes an animated value by its list of values and whether it stays static.
 */
package com.android.launcher3;

import java.util.List;

public interface AnimatableValue {

    List getValues();

    boolean isStatic();
}
