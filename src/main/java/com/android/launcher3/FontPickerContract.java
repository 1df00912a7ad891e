package com.android.launcher3;

import androidx.activity.result.contract.ActivityResultContracts;

/** Picks a font file with the document picker; the input is the MIME types offered. */
public final class FontPickerContract extends ActivityResultContracts.OpenDocument {
}
