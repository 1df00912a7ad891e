/*
 * An immutable call description built through its Builder. Only the remote call is copied by
 * build; the builder also carries features and a method key.
 */
package com.android.launcher3;

public final class ApiCall<T> {
    public final ResultListener<LocationClient, TaskCompletion<T>> remoteCall;

    private ApiCall(Builder<T> builder) {
        remoteCall = builder.remoteCall;
    }

    public static final class Builder<T> {
        public ResultListener<LocationClient, TaskCompletion<T>> remoteCall;
        public ApiFeature[] features;
        public int methodKey;

        public ApiCall<T> build() {
            return new ApiCall<>(this);
        }
    }
}
