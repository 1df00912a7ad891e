package com.android.launcher3;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.theming.TypographyFragment;

/**
 * Typography page actions. Rows: 0, 2, 4 pick the primary, secondary or smartspace font;
 * 1, 3, 5 reset it. Picker results: 6, 7, 8 install the picked file as that font.
 */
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
        if (action % 2 == 1) {
            TypographyState.INSTANCE.update(TypographyState.FONTS[action / 2]);
        } else if (action == 0) {
            fragment.getPrimaryFontName().launch(null);
        } else if (action == 2) {
            fragment.getSecondaryFontName().launch(null);
        } else {
            fragment.getSmartspaceFontName().launch(null);
        }
        return true;
    }

    @Override
    public void onActivityResult(Uri uri) {
        if (uri == null) {
            return;
        }
        String font = TypographyState.FONTS[action - 6];
        Context context = fragment.requireContext();
        File picked = new File(context.getCacheDir(), font + "_font.tmp");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(picked)) {
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            out.close();
            // Only a file whose name table reads is installed; the current font stays otherwise.
            FontFileParser parser = new FontFileParser();
            parser.input = new FontDataInput(new FileInputStream(picked));
            parser.readHeader();
            parser.readTables();
            if (!picked.renameTo(TypographyState.fontFile(context, font))) {
                throw new IOException("Cannot install " + font + " font");
            }
        } catch (IOException e) {
            picked.delete();
            Toast.makeText(context, R.string.g6_font_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        // Removed first so that picking the same file again still reports a change.
        App.getPrefs().prefs.edit().remove(font + "_font_id").apply();
        App.getPrefs().prefs.edit().putString(font + "_font_id", uri.toString()).apply();
        AppModel.reloadIfRunning();
    }
}
