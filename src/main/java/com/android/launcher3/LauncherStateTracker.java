package com.android.launcher3;

/** Remembers which state the home screen is in, so views created later start in it. */
public final class LauncherStateTracker {

    /** Marks an object whose look follows the home screen state. */
    public interface Callback {
    }

    private LauncherState state = LauncherState.NORMAL;

    public final LauncherState getState() {
        return state;
    }

    public final void setState(LauncherState state) {
        this.state = state;
    }
}
