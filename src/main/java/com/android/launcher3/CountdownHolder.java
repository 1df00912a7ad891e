/*
 * Wraps a single public mutable int count in an object.
 */
package com.android.launcher3;

public class CountdownHolder {
    public int mCount;
}
