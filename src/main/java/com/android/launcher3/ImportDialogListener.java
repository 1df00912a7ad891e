package com.android.launcher3;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import projekt.launcher.activities.backupreset.BackupResetActivity;

/**
 * The rows of the import dialog: one home app each, shown by its name and icon (the package name
 * when it has none).
 */
public final class ImportDialogListener extends ArrayAdapter<Object> {
    private final PackageManager packageManager;

    @SuppressWarnings("unchecked")
    public ImportDialogListener(BackupResetActivity activity, List<?> homePackages) {
        super(activity, android.R.layout.select_dialog_item, android.R.id.text1, (List<Object>) homePackages);
        this.packageManager = activity.getPackageManager();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        String packageName = (String) getItem(position);
        try {
            view.setText(packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)));
            Drawable icon = packageManager.getApplicationIcon(packageName);
            int size = (int) (view.getTextSize() * 2);
            icon.setBounds(0, 0, size, size);
            view.setCompoundDrawablesRelative(icon, null, null, null);
            view.setCompoundDrawablePadding(size / 2);
        } catch (PackageManager.NameNotFoundException e) {
            view.setText(packageName);
        }
        return view;
    }
}
