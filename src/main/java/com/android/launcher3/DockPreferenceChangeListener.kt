/*
 * Enables, disables or hides related launcher settings when a switch changes, with one listener
 * class covering three groups chosen by which constructor builds it. Each constructor stores its
 * arguments into the same six untyped fields and fixes mode, and onPreferenceChange casts the
 * fields back to that constructor's types. Modes 0 and 2 update their dependent preferences at
 * once and accept the change. Mode 1 starts a calendar permission check through Dexter and rejects
 * the immediate change.
 */
package com.android.launcher3

import android.Manifest
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.karumi.dexter.Dexter
import projekt.launcher.fragments.layout.pages.InterfaceDockFragment
import projekt.launcher.fragments.layout.widgets.Smartspace
import projekt.launcher.preferences.ColorPickerPreference
import projekt.launcher.preferences.SeekBarPreference

class DockPreferenceChangeListener : Preference.OnPreferenceChangeListener {

    val switchPreference: SwitchPreference
    /**
     * Held as Any? because each constructor puts a different type into this slot; only the branch
     * matching the stored mode casts it back correctly.
     */
    val secondaryPreference: Any?
    val tertiaryPreference: Any?
    val extraPreference: Any?
    val host: Any?
    val sizePreference: Any?

    // Selects which group of preferences this listener updates
    val mode: Int

    /**
     * Mode 0, the dock group; newValue is expected to be a Boolean.
     */
    constructor(
        switchPreference: SwitchPreference,
        secondaryPreference: Preference,
        tertiaryPreference: Preference,
        extraPreference: Preference,
        host: InterfaceDockFragment,
        sizePreference: SeekBarPreference
    ) {
        mode = 0
        this.switchPreference = switchPreference
        this.secondaryPreference = secondaryPreference
        this.tertiaryPreference = tertiaryPreference
        this.extraPreference = extraPreference
        this.host = host
        this.sizePreference = sizePreference
    }

    /**
     * Mode 1: parameter order differs from field order, so each value lands in a slot whose name
     * fits another role.
     */
    constructor(
        tertiaryPreference: Smartspace,
        switchPreference: SwitchPreference,
        extraPreference: SwitchPreference,
        host: SmartspaceCalendarPreference,
        secondaryPreference: Preference,
        sizePreference: SwitchPreference
    ) {
        mode = 1

        this.tertiaryPreference = tertiaryPreference
        this.switchPreference = switchPreference
        this.extraPreference = extraPreference
        this.host = host
        this.secondaryPreference = secondaryPreference
        this.sizePreference = sizePreference
    }

    constructor(
        switchPreference: SwitchPreference,
        sizePreference: SeekBarPreference,
        secondaryPreference: ColorPickerPreference,
        tertiaryPreference: SeekBarPreference,
        extraPreference: SwitchPreference,
        host: SwitchPreference
    ) {
        mode = 2

        this.switchPreference = switchPreference
        this.sizePreference = sizePreference
        this.secondaryPreference = secondaryPreference
        this.tertiaryPreference = tertiaryPreference
        this.extraPreference = extraPreference
        this.host = host
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (mode) {
            0 -> {
                val dockShadow = switchPreference
                val twoRowDock = secondaryPreference as Preference
                val appDrawerIcon = tertiaryPreference as Preference
                val dockStyle = extraPreference as Preference
                val dockFragment = host as InterfaceDockFragment
                val dockHeight = sizePreference as SeekBarPreference

                // Throws ClassCastException if newValue is not a Boolean; after the cast, the
                // lines below use it as a Boolean directly.
                dockShadow.isEnabled = newValue as Boolean
                twoRowDock.isEnabled = newValue
                appDrawerIcon.isEnabled = newValue
                dockStyle.isEnabled = newValue
                // Blur stays off unless the group is enabled, the dock is not hidden and
                // DrawerFolders.isFolderEnabled() returns false, so enabling while the dock is
                // hidden still leaves blur disabled.
                dockFragment.blurPreference.isEnabled =
                    newValue && !dockFragment.isDockHidden && !DrawerFolders.isFolderEnabled()
                dockFragment.predictionsPreference.isEnabled = newValue
                // Height is hidden rather than disabled.
                dockHeight.isVisible = newValue

                return true
            }
            1 -> {
                val smartspace = tertiaryPreference as Smartspace
                val timeInSmartspace = switchPreference
                val dateInSmartspace = extraPreference as SwitchPreference
                val smartspaceCalendar = host as SmartspaceCalendarPreference
                val calendarPicker = secondaryPreference as Preference
                val showCalendarEvents = sizePreference as SwitchPreference

                // newValue goes to the permission listener with the affected preferences, since
                // applying it waits on the READ_CALENDAR result.
                val listener = CalendarPermissionListener(
                    timeInSmartspace,
                    newValue,
                    dateInSmartspace,
                    smartspace,
                    smartspaceCalendar,
                    calendarPicker,
                    showCalendarEvents
                )

                Dexter.withContext(smartspace.requireContext())
                    .withPermission(Manifest.permission.READ_CALENDAR)
                    .withListener(listener)
                    .check()

                // Returning false tells the preference framework not to store newValue now.
                return false
            }
            else -> {
                val showLabel = switchPreference
                val dockIconSize = sizePreference as SeekBarPreference
                val dockIconTextColor = secondaryPreference as ColorPickerPreference
                val dockIconTextSize = tertiaryPreference as SeekBarPreference
                val shadowPreference = extraPreference as SwitchPreference
                val iconTextColorToggle = host as SwitchPreference
                val enabled = newValue as Boolean
                // Label settings need the new value and the label switch already checked; for
                // example, newValue true with showLabel unchecked enables the label switch and
                // icon size but keeps the other four disabled.
                val labelEnabled = enabled && showLabel.isChecked

                showLabel.isEnabled = enabled
                dockIconSize.isEnabled = enabled
                dockIconTextColor.isEnabled = labelEnabled
                dockIconTextSize.isEnabled = labelEnabled
                shadowPreference.isEnabled = labelEnabled
                iconTextColorToggle.isEnabled = labelEnabled
                return true
            }
        }
    }
}
