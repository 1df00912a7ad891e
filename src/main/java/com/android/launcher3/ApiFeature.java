/*
 * Pairs a feature name with a version number as an immutable value.
 */
package com.android.launcher3;

public final class ApiFeature {
    public final String name;
    public final long version;

    public ApiFeature(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
