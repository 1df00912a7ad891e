/*
 * Creates a temporary font file in the cache directory and fills it from a raw resource or a
 * stream, reporting failure with null or false instead of throwing.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.res.Resources;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FontFileUtils {

    public static File getTempFile(Context context) {
        try {
            return File.createTempFile(".font", null, context.getCacheDir());
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean copyResourceToFile(File file, Resources res, int id) {
        try (InputStream is = res.openRawResource(id)) {
            return copyStreamToFile(file, is);
        } catch (IOException | Resources.NotFoundException e) {
            return false;
        }
    }

    public static boolean copyStreamToFile(File file, InputStream is) {
        try {
            // REPLACE_EXISTING is needed because createTempFile has already created the target;
            // without it the copy fails with FileAlreadyExistsException.
            Files.copy(is, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
