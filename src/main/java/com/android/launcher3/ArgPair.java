package com.android.launcher3;

/**
 * A key and its string value, put into a Bundle by LifecycleScopeProvider.wrapArgs.
 */
public final class ArgPair {
    public final String first;
    public final String second;

    public ArgPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
