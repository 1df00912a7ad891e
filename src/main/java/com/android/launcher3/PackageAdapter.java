/*
 * Builds chooser rows from the LauncherActivityInfo entries of a mixed list, sorted by label. In
 * single-choice mode it marks the row whose package matches a stored preference.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import projekt.launcher.App;

/** App chooser rows sorted by label; with showSelection the package stored under selectionKey is checked. */
public final class PackageAdapter extends ArrayAdapter<Object> {
    public final List<LauncherActivityInfo> activities = new ArrayList<>();
    private final String selectedPackage;
    private final boolean showSelection;

    public PackageAdapter(Context context, List items, String selectionKey, boolean showSelection) {
        super(context, showSelection ? android.R.layout.select_dialog_singlechoice
                : android.R.layout.select_dialog_item);
        // Items of other types are dropped, so adapter positions index activities directly, as
        // getView and PackageSelectionCallback expect.
        for (Object item : items) {
            if (item instanceof LauncherActivityInfo) activities.add((LauncherActivityInfo) item);
        }
        // The comparison ignores case, so for example "alarm" sorts before "Browser".
        activities.sort((a, b) -> a.getLabel().toString().compareToIgnoreCase(b.getLabel().toString()));
        addAll(activities);
        this.showSelection = showSelection;
        // Read once here. With a null selectionKey or no stored value, no row is checked, because
        // equals(null) is false.
        this.selectedPackage = selectionKey == null ? null
                : App.getPrefs().prefs.getString(selectionKey, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both layouts have a TextView root, and the single-choice layout's root is a
        // CheckedTextView, which the cast below needs.
        TextView view = (TextView) super.getView(position, convertView, parent);
        LauncherActivityInfo info = activities.get(position);
        view.setText(info.getLabel());
        if (showSelection) {
            ((CheckedTextView) view).setChecked(
                    info.getComponentName().getPackageName().equals(selectedPackage));
        }
        return view;
    }
}
