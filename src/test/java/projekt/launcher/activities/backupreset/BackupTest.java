/*
 * Exercises backup, restore and import from the backup page against the launcher database's
 * favorites table and the app preferences. A marker int v and the purchase state are written
 * before a backup and changed before each restore, so their values afterwards show whether a file
 * was applied. await polls while idling the main looper, because the results and toasts arrive
 * after the clicks return.
 */
package projekt.launcher.activities.backupreset;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.*;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import androidx.appcompat.app.AlertDialog;
import com.android.launcher3.*;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import projekt.launcher.App;

/** Backup, restore and import from the backup page. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    private final SQLiteDatabase db = LauncherAppState.getInstance(RuntimeEnvironment.getApplication()).provider.databaseHelper.getWritableDatabase();
    private final SharedPreferences prefs = App.getPrefs().prefs;

    /**
     * Polls up to 200 times with 10 ms sleeps, about two seconds, idling the main looper each
     * round so posted results and toasts are delivered; on timeout it returns without failing and
     * leaves the caller's assertions to fail.
     */
    public static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Walks child indexes down from the content view, so every index in the path must land on a
     * ViewGroup.
     */
    private static ViewGroup view(Activity a, int... path) {
        ViewGroup v = a.findViewById(android.R.id.content);
        for (int i : path) v = (ViewGroup) v.getChildAt(i);
        return v;
    }

    private long rows() {
        return DatabaseUtils.queryNumEntries(db, "favorites");
    }

    private boolean restore(Intent intent) throws Exception {
        // Sets v to 2, removes the purchase state and empties favorites, so a successful restore
        // shows in all three.
        prefs.edit().putInt("v", 2).remove("pro_purchase_state").commit();
        db.delete("favorites", null, null);
        var restore = Robolectric.buildActivity(RestoreActivity.class, intent).setup().get();
        view(restore, 0).getChildAt(1).performClick();
        // Restore ends either by finishing the activity or by a second toast; the result is true
        // on finish or once the restore button has been disabled.
        await(() -> restore.isFinishing() || ShadowToast.shownToastCount() > 1);
        return restore.isFinishing() || !view(restore, 0).getChildAt(1).isEnabled();
    }

    @Test
    public void backupRestoreDamaged() throws Exception {
        db.insert("favorites", "title", new ContentValues());
        prefs.edit().putInt("v", 1).putInt("pro_purchase_state", 1).commit();
        long rows = rows();
        var page = Robolectric.setupActivity(BackupResetActivity.class);
        view(page, 0, 0).getChildAt(0).performClick();
        await(() -> ShadowToast.shownToastCount() > 0);
        // The toast names the first listed backup file, the one just written.
        assertEquals("Backup saved to " + BackupFileInfo.list(page).get(0).file, ShadowToast.getTextOfLatestToast());
        view(page, 0, 0, 3).getChildAt(0).performClick();
        assertTrue(restore(shadowOf(page).getNextStartedActivity()));
        // v back at 1 and the favorites count back to its earlier value show the backup was
        // applied, while the purchase state is not restored.
        assertEquals(1, prefs.getInt("v", 0));
        assertFalse(projekt.launcher.payments.PaymentsFragment.isPro());
        assertEquals(rows, rows());

        var bad = new java.io.File(page.getFilesDir(), "x.bak");
        // A one-byte file is no valid backup, so the restore fails with a toast, the button stays
        // enabled and v keeps the 2 set just before.
        Files.write(bad.toPath(), new byte[]{1});
        assertFalse(restore(new Intent().putExtra(BackupFileInfo.EXTRA_PATH, bad.getPath())));
        assertEquals("Restore failed", ShadowToast.getTextOfLatestToast());
        assertEquals(2, prefs.getInt("v", 0));
    }

    @Test
    public void importChoice() throws Exception {
        // While a launcher state exists, the import empties favorites and leaves 0 rows.
        assertEquals(0, importChoice(true));
        ShadowLooper.idleMainLooper();
        // Setting the static instance to null by reflection leaves no launcher state for the
        // second run.
        var field = LauncherAppState.class.getDeclaredField("sInstance");
        field.setAccessible(true);
        field.set(null, null);
        // With no launcher state, only the choice is stored and the database is not reset.
        assertEquals(1, importChoice(false));
        assertNull(LauncherAppState.getInstanceNoCreate());
    }

    private long importChoice(boolean state) {
        // The package name differs for each call, so each run registers a distinct home app that
        // the stored choice is compared with.
        ResolveInfo home = new ResolveInfo();
        (home.activityInfo = new ActivityInfo()).packageName = "org.other" + state;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        db.insert("favorites", "title", new ContentValues());
        var page = Robolectric.setupActivity(BackupResetActivity.class);
        view(page, 0, 0).getChildAt(1).performClick();
        var list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The last list item is the other home app, and picking it stores its package in the
        // device preferences.
        shadowOf(list).performItemClick(list.getCount() - 1);
        assertEquals("org.other" + state, page.getSharedPreferences("projekt.launcher.device.prefs", 0).getString("data_import_src_pkg", ""));
        return rows();
    }
}
