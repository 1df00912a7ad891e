/*
 * Keeps an editable list of drawer folders, loaded once in onCreate and shown through
 * FolderAdapter. After every change the whole list is serialized and written to the app store.
 * onFolderAdded makes a new folder the editing target. The apps chosen for that folder come back
 * from AppSelectionFragment as a fragment result under REQUEST_KEY and replace its contents. A
 * long press toggles selection mode, in which the bottom button deletes the checked folders
 * instead of adding one.
 */
package projekt.launcher.fragments.layout.pages;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.ActionClickListener;
import com.android.launcher3.ActionClickListener2;
import com.android.launcher3.AppInfoLoader;
import com.android.launcher3.DialogClickListener;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.ThemedAlertDialogBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.PreferenceBaseFragment;
import projekt.launcher.providers.DrawerFolderInfo;

/** Drawer folders page: tap a folder to choose its apps, long press to select folders to delete. */
public final class DrawerFolderFragment extends Fragment {
    public static final int REQUEST_CODE = 0;
    /**
     * Evaluates to "drawer_folder_apps_0"; AppSelectionFragment sends its result under this same
     * constant, so both sides stay matched.
     */
    public static final String REQUEST_KEY = "drawer_folder_apps_" + REQUEST_CODE;
    /**
     * Marks a newly added folder as belonging to no tab.
     */
    public static final int DEFAULT_VALUE = -1;

    /**
     * The adapter reads rows straight from this list by position, so every change must be followed
     * by a notify on the adapter.
     */
    public final List<DrawerFolderInfo> folders = new ArrayList<>();
    /**
     * The folder that the next app-selection result fills; while it is null, results are ignored.
     */
    public DrawerFolderInfo editingFolder;
    public final AdapterHolder adapterHolder = new AdapterHolder();
    /**
     * Created in onCreateView; setSelecting writes its text, so selection mode must not change
     * before the view exists.
     */
    private Button actionButton;

    public static final class AdapterHolder {
        public FolderAdapter adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From here on, edits apply to this copy and reach storage only through saveChanges.
        folders.addAll(AppInfoLoader.getFolders());
        adapterHolder.adapter = new FolderAdapter(this);
        // Tied to this fragment's lifecycle, so a result that arrives while the page is stopped is
        // delivered once it starts again.
        getParentFragmentManager().setFragmentResultListener(REQUEST_KEY, this,
                (key, result) -> onAppsSelected(result.getParcelableArray("selected_items")));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        actionButton = new Button(requireContext());
        actionButton.setText(R.string.drawer_folder_add);
        // One button serves two roles, picked by the adapter's mode at click time.
        actionButton.setOnClickListener(v -> {
            if (adapterHolder.adapter.selecting) deleteSelected();
            else showAddDialog();
        });
        return pageLayout(this, adapterHolder.adapter, actionButton);
    }

    /** A list and its action button; shared with the tab page. */
    static View pageLayout(Fragment host, RecyclerView.Adapter<?> adapter, Button button) {
        Context context = host.requireContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // Zero height with weight 1 lets the list take all the space above the button.
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private void showAddDialog() {
        EditText editText = new EditText(requireContext());
        editText.setHint(R.string.drawer_folder_name);
        new ThemedAlertDialogBuilder(requireContext())
                .setTitle(R.string.drawer_folder_add)
                .setView(editText)
                .setPositiveButton(android.R.string.ok, new ActionClickListener2(this, editText))
                .setNegativeButton(android.R.string.cancel, DialogClickListener.DRAWER_FOLDER)
                .show();
    }

    public void onFolderAdded(DrawerFolderInfo folder) {
        // The folder starts outside any tab and becomes the target of the next selection result;
        // it is not added to `folders` here.
        folder.tabIdForFolder = DEFAULT_VALUE;
        editingFolder = folder;
    }

    public void saveChanges() {
        // Writes the whole list every time, replacing what was stored.
        App.getStore().save(AppInfoLoader.getSerializer().serialize(folders));
    }

    private void deleteSelected() {
        // Removal matches by DrawerFolderInfo equality; setSelecting then clears the checked set,
        // resets the button text and rebinds the rows.
        folders.removeAll(adapterHolder.adapter.selected);
        adapterHolder.adapter.setSelecting(false);
        saveChanges();
    }

    private void onAppsSelected(Parcelable[] selected) {
        // Ignored when no folder is being edited or the result carries no array.
        if (editingFolder == null || selected == null) return;
        PackageManager pm = requireContext().getPackageManager();
        // Contents are replaced, not merged, because AppSelectionFragment sends the complete
        // selection each time.
        editingFolder.contents.clear();
        for (Parcelable item : selected) {
            ComponentName component = (ComponentName) item;
            CharSequence label;
            try {
                // The label is read from the package manager, so the item shows the app's current
                // name.
                label = pm.getActivityInfo(component, 0).loadLabel(pm);
            } catch (PackageManager.NameNotFoundException e) {
                // A component that no longer resolves is skipped, so the folder can end up with
                // fewer items than were chosen.
                continue;
            }
            editingFolder.contents.add(new ShortcutInfo(new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component), label));
        }
        saveChanges();
        // A full rebind, because the item count shown in the row titles has changed.
        adapterHolder.adapter.notifyChanged();
    }

    public static final class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final DrawerFolderFragment fragment;
        /**
         * Folders checked in selection mode; emptied on every mode change.
         */
        final Set<DrawerFolderInfo> selected = new HashSet<>();
        boolean selecting;

        public FolderAdapter(DrawerFolderFragment fragment) {
            this.fragment = fragment;
        }

        public void notifyChanged() {
            notifyDataSetChanged();
        }

        /**
         * Entering or leaving the mode both clear the checks, so a deletion only covers boxes
         * ticked during the current round.
         */
        void setSelecting(boolean selecting) {
            this.selecting = selecting;
            selected.clear();
            fragment.actionButton.setText(selecting ? R.string.drawer_folder_delete : R.string.drawer_folder_add);
            notifyChanged();
        }

        @Override
        public int getItemCount() {
            return fragment.folders.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            // 16 dp in pixels; for example, a density of 2.0 gives 32 px.
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            // The check box must be child 0 and the label child 1, because onBindViewHolder
            // fetches them by these indexes.
            row.addView(new CheckBox(parent.getContext()));
            row.addView(new TextView(parent.getContext()));
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DrawerFolderInfo folder = fragment.folders.get(position);
            LinearLayout row = (LinearLayout) holder.itemView;
            CheckBox checkBox = (CheckBox) row.getChildAt(0);
            // The old listener is cleared first so that setting the state of a recycled row does
            // not add or remove the previous folder.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(selected.contains(folder));
            // Boxes show only in selection mode, but the `selected` set is consulted either way.
            checkBox.setVisibility(selecting ? View.VISIBLE : View.GONE);
            checkBox.setOnCheckedChangeListener((button, checked) -> {
                if (checked) selected.add(folder);
                else selected.remove(folder);
            });
            ((TextView) row.getChildAt(1)).setText(folder.getTitle() + " (" + folder.contents.size() + ")");
            row.setOnClickListener(new ActionClickListener(this, checkBox, folder));
            // A long press on any row flips the mode for the whole list.
            row.setOnLongClickListener(v -> {
                setSelecting(!selecting);
                return true;
            });
        }
    }

    /** Named by the search's page check; the page has no settings rows. */
    public abstract static class PreferencesFragment extends PreferenceBaseFragment {
    }
}
