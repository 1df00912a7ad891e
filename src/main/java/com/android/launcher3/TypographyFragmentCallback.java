/*
 * Serves both as the click handler of a typography setting row and as the result callback of a
 * font picker, with action telling which. A click either stores the font to reset in
 * TypographyState and asks for confirmation, or launches the fragment's matching picker. A picked
 * file is read as a font, copied into app storage and recorded in preferences, and then the app
 * model reloads.
 */
package com.android.launcher3;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.theming.TypographyFragment;

/** Rows 0, 2, 4 pick the primary, secondary or smartspace font, 1, 3, 5 reset it; results 6-8 install it. */
public final class TypographyFragmentCallback implements ActivityResultCallback<Uri>,
        Preference.OnPreferenceClickListener {
    public final TypographyFragment fragment;
    public final int action;

    public TypographyFragmentCallback(TypographyFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Odd actions map to FONTS by halving: 1 is primary, 3 is secondary and 5 is smartspace.
        if (action % 2 == 1) {
            TypographyState.INSTANCE.pending = TypographyState.FONTS[action / 2];
            new ThemedAlertDialogBuilder(fragment.requireContext()).setTitle(preference.getTitle())
                    .setNegativeButton(android.R.string.cancel, DialogClickListener.DISMISS_SETTINGS)
                    .setPositiveButton(android.R.string.ok, DialogClickListener.RESET).show();
        } else {
            (action == 0 ? fragment.getPrimaryFontPicker() : action == 2 ? fragment.getSecondaryFontPicker()
                    : fragment.getSmartspaceFontPicker()).launch(new String[]{"font/*", "application/*"});
        }
        // Even actions choose the picker: 0 is primary, 2 is secondary and any other even value is
        // smartspace. Returning true marks the click as handled.
        return true;
    }

    @Override
    public void onActivityResult(Uri uri) {
        // A null uri returns with nothing copied or stored.
        if (uri == null) {
            return;
        }
        // Result actions 6, 7 and 8 index FONTS at 0, 1 and 2.
        String font = TypographyState.FONTS[action - 6];
        Context context = fragment.requireContext();
        // Only a file whose name table reads is installed.
        try {
            FontFileParser parser = new FontFileParser();
            parser.input = new FontDataInput(context.getContentResolver().openInputStream(uri));
            parser.readHeader();
            parser.readTables();
            // A second stream is opened for copying because parsing has already read from the
            // first. REPLACE_EXISTING overwrites an earlier install of the same font.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                Files.copy(in, TypographyState.fontFile(context, font).toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            // An IOException from parsing or copying shows a toast and leaves the stored font id
            // untouched.
            Toast.makeText(context, R.string.font_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        // Removed first so that picking the same file again still reports a change.
        App.getPrefs().prefs.edit().remove(font + "_font_id").apply();
        // The stored id is the string form of the picked uri, kept under "<font>_font_id".
        App.getPrefs().prefs.edit().putString(font + "_font_id", uri.toString()).apply();
        AppModel.reloadIfRunning();
    }
}
