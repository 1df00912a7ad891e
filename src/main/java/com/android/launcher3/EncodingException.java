/*
 * A checked exception that carries only a message, with no cause attached.
 */
package com.android.launcher3;

public final class EncodingException extends Exception {
    public EncodingException(String message) {
        super(message);
    }
}
