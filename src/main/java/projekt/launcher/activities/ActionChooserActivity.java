/*
 * Lists the launcher actions from two parallel string arrays in a single-column RecyclerView and
 * hands the pick back to the caller as a legacy shortcut result. An ordinary entry becomes an
 * ACTION_START intent restricted to this package, with the entry's value as the "action" extra;
 * setShortcut then sets RESULT_OK and finishes. The custom_app entry instead shows an
 * indeterminate progress dialog, stores it in progressDialog, and starts a SwitchRunnable for this
 * activity on a new thread.
 */
package projekt.launcher.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.MultiClickHandler;
import com.android.launcher3.SwitchRunnable;

import java.util.Arrays;

import projekt.launcher.R;

/** Makes a shortcut that runs one launcher action; "Open an app" then asks which app. */
public final class ActionChooserActivity extends Activity {
    public static final String ACTION_START = "projekt.launcher.action.START_ACTION";

    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.action_chooser_title);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ActionChooserItem(this));
        setContentView(list);
    }

    public void setShortcut(Intent intent, String label, Intent.ShortcutIconResource icon) {
        // The result carries the launch intent, display name and icon resource under the legacy
        // shortcut extras, and finishing right after delivers it.
        setResult(RESULT_OK, new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent)
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, label)
                .putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon));
        finish();
    }

    public static final class ActionChooserItem extends RecyclerView.Adapter<ActionChooserItem.ActionChooserEntry> {
        /**
         * Entries of action_chooser_values, where labels[i] is the text for values[i], so both
         * arrays need the same length and order.
         */
        public final Object[] values;
        private final String[] labels;
        private final ActionChooserActivity activity;

        ActionChooserItem(ActionChooserActivity activity) {
            this.activity = activity;
            this.values = activity.getResources().getStringArray(R.array.action_chooser_values);
            this.labels = activity.getResources().getStringArray(R.array.action_chooser_entries);
        }

        public void onActionSelected(Object value) {
            if ("custom_app".equals(value)) {
                activity.progressDialog = ProgressDialog.show(activity, null,
                        activity.getString(R.string.loading_apps), true);
                // The dialog is stored before the thread starts, so it is already set whenever
                // that runnable runs; this path returns without setting a result.
                new Thread(new SwitchRunnable(activity)).start();
                return;
            }
            Intent intent = new Intent(ACTION_START).setPackage(activity.getPackageName())
                    .putExtra("action", (String) value);
            // The label is looked up by the value's position, so the third value gives index 2 and
            // labels[2]. The icon is the platform default app icon.
            activity.setShortcut(intent, labels[Arrays.asList(values).indexOf(value)],
                    Intent.ShortcutIconResource.fromContext(activity, android.R.drawable.sym_def_app_icon));
        }

        @Override
        public int getItemCount() {
            return values.length;
        }

        @Override
        public ActionChooserEntry onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // 16 dp converted to pixels and truncated, so density 2.625 gives 42 px.
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ActionChooserEntry(row);
        }

        @Override
        public void onBindViewHolder(ActionChooserEntry holder, int position) {
            ((TextView) holder.itemView).setText(labels[position]);
            // A fresh handler is made at each bind, so a recycled row acts for its current holder.
            holder.itemView.setOnClickListener(new MultiClickHandler(this, holder));
        }

        public static final class ActionChooserEntry extends RecyclerView.ViewHolder {
            public ActionChooserEntry(View itemView) {
                super(itemView);
            }
        }
    }
}
