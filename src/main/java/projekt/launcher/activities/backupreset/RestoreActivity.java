/*
 * Asks for confirmation and then restores one backup file named by the launching intent. Without a
 * readable backup in the intent the activity finishes at once; otherwise it shows a message with
 * the backup's title and a restore button.
 */
package projekt.launcher.activities.backupreset;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.launcher3.BackupFileInfo;
import com.android.launcher3.MultiClickHandler;

import projekt.launcher.R;

public class RestoreActivity extends AppCompatActivity {
    private Button mRestore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BackupFileInfo info = BackupFileInfo.fromIntent(getIntent());
        // Returns after finish so that no views are built for a missing backup.
        if (info == null) {
            finish();
            return;
        }
        setTitle(R.string.restore_button);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText(getString(R.string.restore_message, info.getTitle()));
        root.addView(text);
        mRestore = new Button(this);
        mRestore.setText(R.string.restore_button);
        MultiClickHandler restore = new MultiClickHandler(this, info);
        mRestore.setOnClickListener(v -> {
            // Disabled before the click is handed on, so further taps are ignored while restoring.
            setBusy(true);
            restore.onClick(v);
        });
        root.addView(mRestore);
        setContentView(root);
    }

    public void setBusy(boolean busy) {
        mRestore.setEnabled(!busy);
    }
}
