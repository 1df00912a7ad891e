/*
 * Shows three actions above the list of saved backups: create a backup, import from another home
 * app, and reset all launcher settings. The backup list is rebuilt from BackupFileInfo.list on
 * every resume, and each entry opens RestoreActivity with only the file path as an extra. Reset
 * runs only after OK in a confirmation dialog. It clears all launcher preferences synchronously
 * and recreates the running launcher activity if there is one.
 */
package projekt.launcher.activities.backupreset;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.launcher3.AlertDialogBuilder;
import com.android.launcher3.BackupFileInfo;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.MultiClickHandler;

import java.util.ArrayList;
import java.util.List;

import projekt.launcher.App;
import projekt.launcher.R;

public class BackupResetActivity extends AppCompatActivity {
    private LinearLayout backups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.page_backup);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        addButton(root, getText(R.string.backup_create)).setOnClickListener(
                v -> new MultiClickHandler(this, BackupFileInfo.create(this)).onClick(v));
        List<String> homePackages = homePackages();
        Button importButton = addButton(root, getText(R.string.backup_import_dialog_title));
        // Disabled when no other app answers the home intent.
        importButton.setEnabled(!homePackages.isEmpty());
        importButton.setOnClickListener(new MultiClickHandler(this, homePackages));
        addButton(root, getText(R.string.backup_reset)).setOnClickListener(v -> new AlertDialogBuilder(this)
                .setTitle(R.string.backup_reset)
                .setMessage(R.string.backup_reset_message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> reset())
                .show());
        // Container under the buttons that showBackups empties and refills.
        backups = new LinearLayout(this);
        backups.setOrientation(LinearLayout.VERTICAL);
        root.addView(backups);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on each resume also picks up backups added or removed while away; BackupTask
        // also calls showBackups after writing.
        showBackups();
    }

    public final void showBackups() {
        backups.removeAllViews();
        for (BackupFileInfo info : BackupFileInfo.list(this)) {
            addButton(backups, info.getTitle()).setOnClickListener(v -> startActivity(
                    new Intent(this, RestoreActivity.class).putExtra(BackupFileInfo.EXTRA_PATH, info.file.getPath())));
        }
    }

    private Button addButton(LinearLayout parent, CharSequence text) {
        Button button = new Button(this);
        button.setText(text);
        parent.addView(button);
        return button;
    }

    private List<String> homePackages() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        List<String> packages = new ArrayList<>();
        for (ResolveInfo info : getPackageManager().queryIntentActivities(home, 0)) {
            String pkg = info.activityInfo.packageName;
            // Skips this launcher and repeats, so a package with several home activities is listed
            // once.
            if (!pkg.equals(getPackageName()) && !packages.contains(pkg)) packages.add(pkg);
        }
        return packages;
    }

    private void reset() {
        // commit writes synchronously, so the cleared prefs are on disk before the launcher is
        // recreated.
        App.getPrefs().prefs.edit().clear().commit();
        LauncherAppState state = LauncherAppState.getInstanceNoCreate();
        // Recreation is skipped when there is no launcher state or no launcher activity.
        if (state != null && state.launcher != null) {
            state.launcher.recreate();
        }
    }
}
