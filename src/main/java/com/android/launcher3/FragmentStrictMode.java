/*
 * Builds and installs the process-wide default fragment strict mode policy, replacing any earlier
 * one, so calling with "0" clears the detections set before.
 */
package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.strictmode.FragmentStrictMode.OnViolationListener;
import androidx.fragment.app.strictmode.FragmentStrictMode.Policy.Builder;

/** The fragment strict mode of the debugging page: "0" off, "1" log, "2" log and rethrow. */
public final class FragmentStrictMode {
    public static final int MODE_OFF = 0;

    public static final class Policy {
        public final OnViolationListener listener;

        Policy(OnViolationListener listener) {
            this.listener = listener;
        }
    }

    public static void apply(String mode) {
        // Null counts as off, a string that is not a number throws NumberFormatException, and any
        // number other than 1 or 2 installs an empty policy.
        int value = mode == null ? MODE_OFF : Integer.parseInt(mode);
        Builder builder = new Builder();
        if (value == 1 || value == 2) {
            Policy log = new Policy(violation -> Log.w("FragmentStrictMode", violation.getMessage()));
            Handler handler = new Handler(Looper.getMainLooper());
            builder.detectFragmentReuse().detectFragmentTagUsage().detectRetainInstanceUsage()
                    .detectSetUserVisibleHint().detectTargetFragmentUsage().detectWrongFragmentContainer()
                    .penaltyListener(violation -> {
                        // Each violation is posted to the main thread, so its handling runs later
                        // instead of inside the penalty listener.
                        handler.post(new ActionRunnable(log, violation));
                        // Mode 2 also posts a second runnable, built on the class name of the
                        // fragment.
                        if (value == 2) {
                            handler.post(new ActionRunnable(violation.getFragment().getClass().getName(), violation));
                        }
                    });
        }
        androidx.fragment.app.strictmode.FragmentStrictMode.INSTANCE.setDefaultPolicy(builder.build());
    }
}
