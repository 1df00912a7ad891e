package com.android.launcher3;

/** Supplies a value when asked, e.g. a view or service built on first use. */
public interface Provider {
    Object get();
}
