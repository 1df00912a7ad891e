/*
 * Gesture settings page. The lock screen mode preference reports its changes to a
 * MultiTypeDelegate over this fragment, and each of the three gesture action lists gets a
 * MultiTargetListener holding the fragment and that list. The nested DeviceAdminReceiver subclass
 * adds nothing of its own. activityInfos gathers launchable activities from every user profile on
 * first access and keeps the result.
 */
package projekt.launcher.fragments.behaviour;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.Bundle;
import android.os.UserHandle;
import android.os.UserManager;

import androidx.preference.ListPreference;

import com.android.launcher3.MultiTargetListener;
import com.android.launcher3.MultiTypeDelegate;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import projekt.launcher.R;
import projekt.launcher.fragments.PreferenceBaseFragment;

public final class GesturesFragment extends PreferenceBaseFragment {

    /** The device admin right that locks the screen. */
    public static final class DeviceAdminHandler extends DeviceAdminReceiver {
    }

    /**
     * Computed on first get, which must happen while the fragment is attached because loading
     * calls requireContext.
     */
    public final Lazy<List<LauncherActivityInfo>> activityInfos = LazyKt.lazy(this::loadActivityInfos);

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.gestures_preferences);
        findPreference("pref_lock_screen_mode").setOnPreferenceChangeListener(new MultiTypeDelegate(this));
        for (String key : new String[]{"pref_double_tap_action", "pref_two_finger_double_tap_action",
                "pref_swipe_up_action"}) {
            ListPreference action = findPreference(key);
            action.setOnPreferenceChangeListener(new MultiTargetListener(this, action));
        }
    }

    private List<LauncherActivityInfo> loadActivityInfos() {
        Context context = requireContext().getApplicationContext();
        List<LauncherActivityInfo> infos = new ArrayList<>();
        // Profiles are appended in the order getUserProfiles returns them, and the null package
        // asks for the activities of every package.
        for (UserHandle user : context.getSystemService(UserManager.class).getUserProfiles()) {
            infos.addAll(context.getSystemService(LauncherApps.class).getActivityList(null, user));
        }
        return infos;
    }
}
