/*
 * Maps an action key, from a gesture setting or a shortcut, to one launcher behaviour: a state
 * change, opening search, the notification shade, locking the screen, the settings screen, or
 * starting an app or a stored intent. performAction is the single entry point and runs on the
 * shared INSTANCE. startFrom and lockScreen are the helpers it calls for launches and for the lock
 * modes. Launches carry the touch point so the started activity can open from where the user
 * touched.
 */
package com.android.launcher3;

import android.accessibilityservice.AccessibilityService;
import android.app.ActivityOptions;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.Rect;
import android.widget.Toast;

import java.net.URISyntaxException;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.fragments.behaviour.GesturesFragment;
import projekt.launcher.utils.services.ProjektAccessibilityService;

/** Runs the launcher action chosen for a gesture or carried by a shortcut. */
public final class ActionHandler {
    /**
     * The class holds no state, so one shared instance serves every caller; the private
     * constructor keeps others from making more.
     */
    public static final ActionHandler INSTANCE = new ActionHandler();

    private ActionHandler() {
    }

    /**
     * For custom_app, packageName names a package to launch; for custom_shortcut it holds an
     * intent URI instead. touchPoint may be null, which launches with no source bounds and no
     * animation.
     */
    public void performAction(Launcher launcher, String action, String packageName, boolean fromShortcut,
            PointF touchPoint, boolean animate) {
        // Shortcut-triggered actions first return the launcher to the normal state, so an action
        // such as all_apps starts from a known state.
        if (fromShortcut) launcher.stateManager.goToState(LauncherState.NORMAL);
        // A null action becomes the empty string, which matches no case, so nothing happens;
        // unknown keys are ignored the same way.
        switch (action == null ? "" : action) {
            case "all_apps":
                launcher.stateManager.goToState(LauncherState.ALL_APPS);
                break;
            case "search":
                launcher.openSearch();
                break;
            case "notifications":
                try {
                    Object statusBar = launcher.getSystemService("statusbar");
                    // The status bar service is reached by reflection. A missing service comes
                    // back as null, and the resulting NullPointerException is caught along with
                    // the reflection errors.
                    statusBar.getClass().getMethod("expandNotificationsPanel").invoke(statusBar);
                } catch (ReflectiveOperationException | NullPointerException e) {
                    // No status bar service to open.
                }
                break;
            case "lock_screen":
                lockScreen(launcher);
                break;
            case "settings":
                launcher.startActivitySafely(null, new Intent(launcher, SettingsActivity.class), null);
                break;
            case "custom_app":
                // A null package, or a package with no launchable activity, leaves launchIntent
                // null, and a toast is shown instead.
                Intent launchIntent = packageName == null ? null
                        : launcher.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntent == null) {
                    Toast.makeText(launcher, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
                } else {
                    startFrom(launcher, launchIntent, touchPoint, animate);
                }
                break;
            case "custom_shortcut":
                try {
                    // Intent.parseUri rebuilds the stored intent. A null or malformed URI throws
                    // and is swallowed, so the action does nothing.
                    startFrom(launcher, Intent.parseUri(packageName, 0), touchPoint, animate);
                } catch (URISyntaxException | NullPointerException e) {
                    // An unreadable shortcut opens nothing.
                }
                break;
        }
    }

    /**
     * Tags the intent with the touch point as a zero-size source rectangle. For example, a touch
     * at (120.7, 300.2) becomes Rect(120, 300, 120, 300), because the int cast truncates.
     */
    private static void startFrom(Launcher launcher, Intent intent, PointF touchPoint, boolean animate) {
        if (touchPoint == null) {
            launcher.startActivitySafely(null, intent, null);
            return;
        }
        int x = (int) touchPoint.x;
        int y = (int) touchPoint.y;
        intent.setSourceBounds(new Rect(x, y, x, y));
        if (animate) {
            // This path starts the activity directly with options rather than through
            // startActivitySafely, so it sets the flag itself.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launcher.startActivity(intent,
                    ActivityOptions.makeScaleUpAnimation(launcher.workspace, x, y, 0, 0).toBundle());
        } else {
            launcher.startActivitySafely(null, intent, null);
        }
    }

    /** Lock mode: 2 accessibility service, 3 root, otherwise device admin. */
    private static void lockScreen(Launcher launcher) {
        // Mode values other than 2 and 3 fall through to the device admin path.
        switch (App.getPrefs().getLockScreenMode()) {
            case 2:
                ProjektAccessibilityService service = ProjektAccessibilityService.instance;
                // The lock goes through the service's static instance; when that is null, nothing
                // is sent and the user is asked to enable the accessibility service.
                if (service != null) {
                    service.performGlobalAction(
                            AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN);
                } else {
                    Toast.makeText(launcher, R.string.accessibility_service_toast, Toast.LENGTH_LONG).show();
                }
                break;
            case 3:
                RootActions.lockScreen(launcher);
                break;
            default:
                DevicePolicyManager dpm = launcher.getSystemService(DevicePolicyManager.class);
                // lockNow is called only while the app's admin receiver is active; otherwise a
                // toast explains the admin request.
                if (dpm.isAdminActive(new ComponentName(launcher, GesturesFragment.DeviceAdminHandler.class))) {
                    dpm.lockNow();
                } else {
                    Toast.makeText(launcher, R.string.device_admin_request_desc, Toast.LENGTH_LONG).show();
                }
        }
    }
}
