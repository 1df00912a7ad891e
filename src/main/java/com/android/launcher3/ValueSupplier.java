/*
 * Single-method supplier of an object, usable as a lambda.
 */
package com.android.launcher3;

public interface ValueSupplier {
    Object get();
}
