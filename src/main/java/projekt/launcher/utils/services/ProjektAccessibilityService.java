/*
 * An accessibility service that publishes its running instance in a static field, set when the
 * service connects and cleared when it is unbound. It ignores every event and interrupt.
 */
package projekt.launcher.utils.services;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

/** Locks the screen; instance is null while the service is off. */
public final class ProjektAccessibilityService extends AccessibilityService {
    /**
     * Static, so other code can reach the service without binding to it. Callers must check for
     * null.
     */
    public static ProjektAccessibilityService instance;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        instance = this;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        instance = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
