package com.android.launcher3;

/**
 * A call to make through the location client: the remote call that completes the task, the
 * service features it needs and the key of the method it stands for.
 */
public final class ApiCall<T> {
    public final ResultListener<LocationClient, TaskCompletion<T>> remoteCall;
    public final ApiFeature[] features;
    public final int methodKey;

    private ApiCall(Builder<T> builder) {
        this.remoteCall = builder.remoteCall;
        this.features = builder.features;
        this.methodKey = builder.methodKey;
    }

    public static final class Builder<T> {
        public ResultListener<LocationClient, TaskCompletion<T>> remoteCall;
        public ApiFeature[] features = new ApiFeature[0];
        public int methodKey;

        public ApiCall<T> build() {
            if (remoteCall == null) {
                throw new IllegalArgumentException("execute parameter required");
            }
            return new ApiCall<>(this);
        }
    }
}
