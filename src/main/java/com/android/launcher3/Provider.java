/*
 * Single-method supplier. OptionalProvider implements it and also wraps one as its delegate.
 */
package com.android.launcher3;

public interface Provider {
    Object get();
}
