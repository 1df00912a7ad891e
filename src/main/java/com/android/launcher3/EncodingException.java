package com.android.launcher3;

/** A value could not be encoded for a request. */
public final class EncodingException extends Exception {
    public EncodingException(String message) {
        super(message);
    }
}
