/*
 * Builds the app drawer as a vertical column: an optional search bar, personal and work tabs when
 * more than one user profile exists, and a grid of app icons with a fast scroller. loadApps fills
 * apps with the selected profile's launchable activities, sorted by title, and rebuilds labels
 * from them. The search holder reads labels and calls show with the matching titles, which narrows
 * apps into shown. The adapter and the fast-scroll list both read shown, so show notifies the
 * adapter after every change.
 */
package com.android.launcher3;

import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.allapps.PersonalWorkSlidingTabStrip;
import com.android.launcher3.views.RecyclerViewFastScroller;

import java.util.ArrayList;
import java.util.List;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.views.qsb.AllAppsQsbLayout;

public class ContentsView extends LinearLayout {
    public final AllAppsQsbLayout searchBar;
    private final Launcher launcher;
    /**
     * Every listed app of the current profile in title order; shown is the part of it the grid
     * displays, in the same order.
     */
    private final List<AppInfo> apps = new ArrayList<>();
    private final List<AppInfo> shown = new ArrayList<>();
    /**
     * The search holder is handed this same list object, so it is cleared and refilled in place
     * rather than replaced.
     */
    private final List<String> labels = new ArrayList<>();
    private final SearchHolder search;
    /**
     * The profile whose apps are listed starts as the running user; the tab buttons change it.
     */
    private UserHandle user = Process.myUserHandle();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<>() {
        @Override
        public int getItemCount() {
            return shown.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new Workspace.IconView(launcher)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Text colour is read from the preferences on every bind, so a new colour appears as
            // rows rebind.
            Workspace.bindIconView(launcher, holder.itemView, shown.get(position));
            ((TextView) holder.itemView).setTextColor(App.getPrefs().getCustomIconTextColor());
        }
    };

    public ContentsView(Launcher launcher) {
        super(launcher);
        this.launcher = launcher;
        setOrientation(VERTICAL);
        setBackgroundColor(App.getPrefs().getDrawerBackgroundColor());
        searchBar = new AllAppsQsbLayout(launcher, null);
        searchBar.setVisibility(App.getPrefs().isShowDrawerSearchBar() ? VISIBLE : GONE);
        // An empty query shows every label; otherwise only the matched titles are shown.
        search = new SearchHolder(searchBar.searchField, labels, (query, matches) -> show(query.isEmpty() ? labels : matches));
        AppsList list = new AppsList();
        list.setLayoutManager(new GridLayoutManager(launcher, App.getPrefs().getDrawerColumnsOrDefault(5)));
        list.setAdapter(adapter);
        FrameLayout frame = new FrameLayout(launcher);
        frame.addView(list);
        RecyclerViewFastScroller scroller = new RecyclerViewFastScroller(launcher, null);
        scroller.setId(R.id.fast_scroller);
        // 24 dp in pixels, e.g. a density of 2.75 gives 66.
        int width = (int) (24 * getResources().getDisplayMetrics().density);
        frame.addView(scroller, new FrameLayout.LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.END));
        TextView popup = new TextView(launcher);
        popup.setId(R.id.fast_scroller_popup);
        popup.setTextSize(32);
        popup.setVisibility(GONE);
        frame.addView(popup, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(searchBar);
        // With a work profile, tabs choose whose apps are listed.
        List<UserHandle> profiles = launcher.getSystemService(UserManager.class).getUserProfiles();
        if (profiles.size() > 1) {
            PersonalWorkSlidingTabStrip tabs = new PersonalWorkSlidingTabStrip(launcher, null);
            for (int i = 0; i < 2; i++) {
                Button tab = new Button(launcher);
                tab.setText(i == 0 ? R.string.all_apps_personal_tab : R.string.all_apps_work_tab);
                // Tab 0 is bound to the first profile in the list and tab 1 to the second; further
                // profiles get no tab.
                UserHandle profile = profiles.get(i);
                tab.setOnClickListener(v -> {
                    user = profile;
                    loadApps();
                });
                tabs.tabContainer.addView(tab);
            }
            addView(tabs);
        }
        // Height 0 with weight 1 gives the grid whatever space the search bar and tabs leave.
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    private final class AppsList extends FastScrollRecyclerView {
        AppsList() {
            super(launcher, null);
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }

        @Override
        public String getSectionName(float currentPos) {
            if (shown.isEmpty()) return "";
            // currentPos is a fraction of the list, e.g. 0.5 with 11 apps gives round(5.0),
            // position 5.
            int position = Math.round(currentPos * (shown.size() - 1));
            return shown.get(position).title.toString().substring(0, 1).toUpperCase();
        }

        @Override
        public void setCurrentSection(int position) {
            // Positions past the end of shown are ignored.
            if (position < shown.size()) scrollToPosition(position);
        }
    }

    public void loadApps() {
        apps.clear();
        for (LauncherActivityInfo info : launcher.getSystemService(LauncherApps.class)
                .getActivityList(null, user)) {
            // Hidden apps are stored as flattened component names in the pref_hidden_apps set; a
            // missing set hides nothing.
            if (!App.getPrefs().prefs.getStringSet("pref_hidden_apps", java.util.Set.of())
                    .contains(info.getComponentName().flattenToString())) apps.add(new AppInfo(info));
        }
        // Case is ignored, so "camera" sorts before "Clock".
        apps.sort((a, b) -> a.title.toString().compareToIgnoreCase(b.title.toString()));
        labels.clear();
        for (AppInfo app : apps) labels.add(app.title.toString());
        // labels must be rebuilt before this step because the search holder reads that list.
        new SwitchRunnable(search).run();
    }

    private void show(List<String> matches) {
        shown.clear();
        // Walks apps rather than matches, so shown keeps title order whatever order the matches
        // arrive in. Apps that share a matched title all appear.
        for (AppInfo app : apps) {
            if (matches.contains(app.title.toString())) shown.add(app);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Leaving the drawer clears the query, so the drawer reopens without an old search.
        if (visibility != VISIBLE) searchBar.searchField.setText("");
    }
}
