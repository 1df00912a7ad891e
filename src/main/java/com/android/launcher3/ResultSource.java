package com.android.launcher3;

/** Interface exposing result */
public interface ResultSource {
    /**
     * Returns the pending task whose eventual value is a String.
     */
    LocationTaskResult<String> getFuture();

}
