package projekt.launcher.utils.services;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

/**
 * Accessibility service that lets the launcher lock the screen without device admin rights.
 * {@link #instance} is the running service, or null while the user has not turned it on.
 */
public final class ProjektAccessibilityService extends AccessibilityService {
    public static ProjektAccessibilityService instance;

    /** Locks the screen through the running service; false when it is not running. */
    public static boolean lockScreen() {
        ProjektAccessibilityService service = instance;
        return service != null && service.performGlobalAction(GLOBAL_ACTION_LOCK_SCREEN);
    }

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
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Only global actions are used; window events are not followed.
    }

    @Override
    public void onInterrupt() {
        // Nothing runs that could be interrupted.
    }
}
