/*
 * Shows each home package in a simple dialog row under its installed app label, falling back to
 * the raw package name when the package is not installed.
 */
package com.android.launcher3;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import projekt.launcher.activities.backupreset.BackupResetActivity;

/** The import dialog's adapter: one home app per row. */
public final class ImportDialogListener extends ArrayAdapter<Object> {
    @SuppressWarnings("unchecked")
    public ImportDialogListener(BackupResetActivity activity, List<?> homePackages) {
        // The list is cast unchecked, so getView expects every element to be a String package
        // name.
        super(activity, android.R.layout.select_dialog_item, (List<Object>) homePackages);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row view comes from ArrayAdapter, and its text is then replaced by the label.
        TextView view = (TextView) super.getView(position, convertView, parent);
        String packageName = (String) getItem(position);
        PackageManager pm = getContext().getPackageManager();
        try {
            view.setText(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)));
        } catch (PackageManager.NameNotFoundException e) {
            view.setText(packageName);
        }
        return view;
    }
}
