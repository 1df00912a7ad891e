/*
 * Lists every activity that answers the create-shortcut intent, sorted by display name, as dialog
 * rows with the app icon before the label. The list is built once, when the adapter is created;
 * each row reuses the platform select-dialog layout and then gets its icon and label.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public final class ShortcutAdapter extends ArrayAdapter<ResolveInfo> {
    private final PackageManager pm;
    private final int iconSize;

    public ShortcutAdapter(Context context) {
        super(context, android.R.layout.select_dialog_item, android.R.id.text1,
                loadCreators(context.getPackageManager()));
        pm = context.getPackageManager();
        iconSize = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
    }

    private static List<ResolveInfo> loadCreators(PackageManager pm) {
        // Flags 0 adds no extra match filtering; the returned list is sorted in place before it is
        // handed to the adapter.
        List<ResolveInfo> creators = pm.queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0);
        creators.sort(new ResolveInfo.DisplayNameComparator(pm));
        return creators;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        ResolveInfo info = getItem(position);
        Drawable icon = info.loadIcon(pm);
        // Bounds must be set because setCompoundDrawablesRelative draws the icon at its own bounds
        // rather than sizing it.
        icon.setBounds(0, 0, iconSize, iconSize);
        view.setText(info.loadLabel(pm));
        view.setCompoundDrawablesRelative(icon, null, null, null);
        // The padding is a third of the icon size, so a 48 px icon gets 16 px of space before the
        // text.
        view.setCompoundDrawablePadding(iconSize / 3);
        return view;
    }
}
