package com.android.launcher3;

/**
 * Marker interface exposing one shared do-nothing instance as INSTANCE.
 */
public interface NoOp {

    NoOp INSTANCE = new NoOp() {
    };
}
