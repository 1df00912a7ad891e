package projekt.launcher.fragments.behaviour;

import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.Bundle;
import android.os.UserHandle;
import android.os.UserManager;

import androidx.core.content.ContextCompat;
import androidx.preference.ListPreference;

import com.android.launcher3.MultiTargetListener;
import com.android.launcher3.MultiTypeDelegate;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import projekt.launcher.R;
import projekt.launcher.fragments.PreferenceBaseFragment;

/**
 * Gestures page: the action of each gesture (an app or a shortcut can be picked for it) and how
 * the "lock screen" action locks: device admin, accessibility service or root.
 */
public final class GesturesFragment extends PreferenceBaseFragment {
    public static final String[] ACTION_KEYS = {"pref_double_tap_action",
            "pref_two_finger_double_tap_action", "pref_swipe_up_action"};

    /** Holds the device admin right the launcher uses to lock the screen. */
    public static final class DeviceAdminHandler extends DeviceAdminReceiver {

        /** Locks the screen when the launcher is an active device admin; false otherwise. */
        public static boolean lockScreen(Context context) {
            DevicePolicyManager dpm = ContextCompat.getSystemService(context, DevicePolicyManager.class);
            if (dpm == null || !dpm.isAdminActive(new ComponentName(context, DeviceAdminHandler.class))) {
                return false;
            }
            dpm.lockNow();
            return true;
        }
    }

    /** Every launchable activity of every profile, read on first use (off the main thread). */
    public final Lazy<List<LauncherActivityInfo>> activityInfos = LazyKt.lazy(this::loadActivityInfos);

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.gestures_preferences);
        findPreference("pref_lock_screen_mode").setOnPreferenceChangeListener(new MultiTypeDelegate(this));
        for (String key : ACTION_KEYS) {
            ListPreference action = findPreference(key);
            action.setOnPreferenceChangeListener(new MultiTargetListener(this, action));
        }
    }

    private List<LauncherActivityInfo> loadActivityInfos() {
        Context context = requireContext().getApplicationContext();
        LauncherApps launcherApps = ContextCompat.getSystemService(context, LauncherApps.class);
        UserManager userManager = ContextCompat.getSystemService(context, UserManager.class);
        List<LauncherActivityInfo> infos = new ArrayList<>();
        for (UserHandle user : userManager.getUserProfiles()) {
            infos.addAll(launcherApps.getActivityList(null, user));
        }
        return infos;
    }
}
