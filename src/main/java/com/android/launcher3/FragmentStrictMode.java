package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.strictmode.Violation;

/**
 * The app's fragment strict mode, chosen on the debugging page. androidx detects the violations;
 * each one is handed to this policy's listener on the main thread and, with penalty death, is
 * rethrown there after logging.
 */
public final class FragmentStrictMode {
    public static final int MODE_OFF = 0;
    public static final int MODE_LOG = 1;
    public static final int MODE_DEATH = 2;

    public static final class Policy {
        public final androidx.fragment.app.strictmode.FragmentStrictMode.OnViolationListener listener;
        public final boolean penaltyDeath;

        public Policy(androidx.fragment.app.strictmode.FragmentStrictMode.OnViolationListener listener,
                boolean penaltyDeath) {
            this.listener = listener;
            this.penaltyDeath = penaltyDeath;
        }
    }

    /**
     * Applies a stored mode ("0" off, "1" log, "2" log and throw); null or unknown values mean off.
     */
    public static void apply(String mode) {
        int value = mode == null ? MODE_OFF : Integer.parseInt(mode);
        androidx.fragment.app.strictmode.FragmentStrictMode.Policy policy =
                androidx.fragment.app.strictmode.FragmentStrictMode.Policy.LAX;
        if (value == MODE_LOG || value == MODE_DEATH) {
            Policy appPolicy = new Policy(violation -> Log.w("FragmentStrictMode", violation.getMessage()),
                    value == MODE_DEATH);
            Handler handler = new Handler(Looper.getMainLooper());
            policy = new androidx.fragment.app.strictmode.FragmentStrictMode.Policy.Builder()
                    .detectFragmentReuse().detectFragmentTagUsage().detectRetainInstanceUsage()
                    .detectSetUserVisibleHint().detectTargetFragmentUsage().detectWrongFragmentContainer()
                    .penaltyListener(violation -> report(handler, appPolicy, violation))
                    .build();
        }
        androidx.fragment.app.strictmode.FragmentStrictMode.INSTANCE.setDefaultPolicy(policy);
    }

    private static void report(Handler handler, Policy policy, Violation violation) {
        handler.post(new ActionRunnable(policy, violation));
        if (policy.penaltyDeath) {
            handler.post(new ActionRunnable(violation.getFragment().getClass().getName(), violation));
        }
    }
}
