/*
 * Enables or disables a group of text preferences (color, text size, dual label and color toggle)
 * to match the boolean value of a preference this listener is attached to. The constructor that is
 * called sets the mode. Both constructors store the same four preferences, and onPreferenceChange
 * applies the new value to every one of them.
 */
package com.android.launcher3

import androidx.preference.Preference
import androidx.preference.SwitchPreference
import projekt.launcher.preferences.ColorPickerPreference
import projekt.launcher.preferences.SeekBarPreference

class DependentPreferenceListener : Preference.OnPreferenceChangeListener {

    // 0: app drawer icon text preferences, 1: folder icon text preferences
    private val mode: Int

    private val colorPreference: ColorPickerPreference
    private val dualLabelPreference: Preference

    private val iconTextColorToggle: SwitchPreference
    private val textSizePreference: SeekBarPreference

    /**
     * Used for folder icon text (mode 1). It differs from the other constructor only in parameter
     * order, so the argument order at the call site chooses the mode.
     */
    constructor(
        colorPreference: ColorPickerPreference,
        iconTextColorToggle: SwitchPreference,
        textSizePreference: SeekBarPreference,
        dualLabelPreference: Preference,
    ) {
        this.mode = 1
        this.colorPreference = colorPreference
        this.iconTextColorToggle = iconTextColorToggle
        this.textSizePreference = textSizePreference
        this.dualLabelPreference = dualLabelPreference
    }

    constructor(
        colorPreference: ColorPickerPreference,
        textSizePreference: SeekBarPreference,
        dualLabelPreference: Preference,
        iconTextColorToggle: SwitchPreference
    ) {
        this.mode = 0
        this.colorPreference = colorPreference
        this.textSizePreference = textSizePreference
        this.dualLabelPreference = dualLabelPreference
        this.iconTextColorToggle = iconTextColorToggle
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (mode) {
            0 -> {
                // The cast throws if newValue is null or not a Boolean. After it, newValue is
                // smart-cast, so the later lines need no cast.
                colorPreference.isEnabled = newValue as Boolean
                textSizePreference.isEnabled = newValue
                dualLabelPreference.isEnabled = newValue
                iconTextColorToggle.isEnabled = newValue
            }
            else -> {
                colorPreference.isEnabled = newValue as Boolean
                iconTextColorToggle.isEnabled = newValue
                textSizePreference.isEnabled = newValue
                dualLabelPreference.isEnabled = newValue
                iconTextColorToggle.isEnabled = newValue
            }
        }
        // Returning true accepts the change, so the switch's new value is kept.
        return true
    }
}
