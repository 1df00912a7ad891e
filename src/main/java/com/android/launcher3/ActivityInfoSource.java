/*
 * Supplies launcher activities as an untyped iterable for a consumer to filter.
 */
package com.android.launcher3;

/** Lists launcher activities; the receiver skips other elements. */
public interface ActivityInfoSource {
    Iterable<?> getActivityInfos();
}
