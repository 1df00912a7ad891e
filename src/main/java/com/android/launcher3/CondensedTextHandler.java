/*
 * Reuses the text style preference listener as its only member.
 */
package com.android.launcher3;

import androidx.preference.Preference;

// Handled like the text style: labels are redrawn.
public final class CondensedTextHandler {
    public static final Preference.OnPreferenceChangeListener instance = TextStyleHandler.instance;
}
