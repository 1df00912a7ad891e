/*
 * Shows the drawer tabs in a SortedList ordered by `position`. The list's callback forwards
 * inserts, removals and moves to TabAdapter, so the RecyclerView updates without manual notify
 * calls. Tabs are loaded once in onCreate. saveChanges copies them in sorted order into a plain
 * list and stores it through the preferences. Adding opens a name dialog and a long press opens a
 * removal confirmation, and each positive button gets an ActionClickListener2 built with this
 * fragment.
 */
package projekt.launcher.fragments.layout.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import com.android.launcher3.ActionClickListener2;
import com.android.launcher3.AppInfoLoader;
import com.android.launcher3.LocationUpdateCallback;
import com.android.launcher3.ThemedAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.PreferenceBaseFragment;
import projekt.launcher.providers.DrawerFolderInfo;

/** Drawer tabs page: the tabs in strip order (long press removes one) and the tab settings. */
public final class DrawerTabFragment extends Fragment {
    /**
     * Must be declared before `tabs`, whose initializer passes `adapter` to its callback; in the
     * other order the callback would get null.
     */
    private final TabAdapter adapter = new TabAdapter();
    private final SortedList<DrawerFolderInfo> tabs = new SortedList<>(DrawerFolderInfo.class,
            new SortedListAdapterCallback<DrawerFolderInfo>(adapter) {
                @Override
                public int compare(DrawerFolderInfo a, DrawerFolderInfo b) {
                    // Tabs with equal positions compare as equal and have no fixed order between
                    // them.
                    return Integer.compare(a.position, b.position);
                }

                @Override
                public boolean areContentsTheSame(DrawerFolderInfo a, DrawerFolderInfo b) {
                    // Only the title is compared, so a change in any other field does not cause a
                    // row rebind.
                    return Objects.equals(a.getTitle(), b.getTitle());
                }

                @Override
                public boolean areItemsTheSame(DrawerFolderInfo a, DrawerFolderInfo b) {
                    // Identity is the tabId, which SortedList uses to tell an updated tab apart
                    // from a new one.
                    return a.tabId == b.tabId;
                }
            });

    public SortedList<DrawerFolderInfo> getTabs() {
        return tabs;
    }

    public void saveChanges() {
        List<DrawerFolderInfo> list = new ArrayList<>();
        // SortedList is copied by index, which yields the tabs in ascending position order.
        for (int i = 0; i < tabs.size(); i++) list.add(tabs.get(i));
        App.getPrefs().setDrawerTabs(AppInfoLoader.getSerializer().serialize(list));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list sorts the loaded tabs itself, whatever order the loader returns them in.
        tabs.addAll(AppInfoLoader.getTabs());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button add = new Button(requireContext());
        add.setText(R.string.drawer_tab_add);
        add.setOnClickListener(v -> {
            // The dialog's input field comes from this object and is also handed to the OK
            // listener.
            LocationUpdateCallback binding = new LocationUpdateCallback(requireContext());
            binding.editText.setHint(R.string.drawer_folder_name);
            new ThemedAlertDialogBuilder(requireContext())
                    .setTitle(R.string.drawer_tab_add)
                    .setView(binding.editText)
                    .setPositiveButton(android.R.string.ok, new ActionClickListener2(this, binding))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        });
        // Reuses the folder page's list-plus-button layout.
        return DrawerFolderFragment.pageLayout(this, adapter, add);
    }

    private final class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return tabs.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DrawerFolderInfo tab = tabs.get(position);
            ((TextView) holder.itemView).setText(tab.getTitle());
            // The long press only asks for confirmation; cancel just dismisses and the tab stays.
            holder.itemView.setOnLongClickListener(v -> {
                new ThemedAlertDialogBuilder(requireContext())
                        .setMessage(getString(R.string.drawer_tab_remove, tab.getTitle()))
                        .setPositiveButton(android.R.string.ok, new ActionClickListener2(DrawerTabFragment.this, tab))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                return true;
            });
        }
    }

    /** Named by the search's page check; the page has no settings rows. */
    public abstract static class PreferencesFragment extends PreferenceBaseFragment {
    }
}
