package com.android.launcher3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Lets the user pick a font file with the system document picker; the result is its Uri, or null
 * when nothing was picked.
 */
public final class FontPickerContract extends ActivityResultContract<Void, Uri> {
    private static final String[] FONT_TYPES = {"font/ttf", "font/otf", "font/sfnt",
            "application/x-font-ttf", "application/x-font-otf", "application/octet-stream"};

    @Override
    public Intent createIntent(Context context, Void input) {
        return new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, FONT_TYPES);
    }

    @Override
    public Uri parseResult(int resultCode, Intent intent) {
        return resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null;
    }
}
