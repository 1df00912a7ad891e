/*
 * Receives the Dexter result for the calendar permission and sets the related smartspace switches
 * to match. Both outcomes go through one apply step, so the switch states stay consistent with
 * each other.
 */
package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import projekt.launcher.fragments.layout.widgets.Smartspace;

/** Applies the calendar events switch once READ_CALENDAR is answered (a denial leaves events off). */
public final class CalendarPermissionListener implements PermissionListener {
    public final SwitchPreference timeInSmartspace;
    /**
     * Expected to be a Boolean, the value the user tried to set; the cast in onPermissionGranted
     * fails otherwise.
     */
    public final Object requestedValue;
    public final SwitchPreference dateInSmartspace;
    public final SmartspaceCalendarPreference calendarPref;
    public final Preference calendarPicker;
    public final SwitchPreference showCalendarEvents;

    public CalendarPermissionListener(SwitchPreference timeInSmartspace, Object requestedValue,
            SwitchPreference dateInSmartspace, Smartspace smartspace,
            SmartspaceCalendarPreference calendarPref, Preference calendarPicker,
            SwitchPreference showCalendarEvents) {
        this.timeInSmartspace = timeInSmartspace;
        this.requestedValue = requestedValue;
        this.dateInSmartspace = dateInSmartspace;
        this.calendarPref = calendarPref;
        this.calendarPicker = calendarPicker;
        this.showCalendarEvents = showCalendarEvents;
    }

    /**
     * Showing events and showing date/time exclude each other. Turning events on enables the
     * calendar preference and picker and disables the date and time switches; turning them off
     * reverses all four.
     */
    private void apply(boolean showEvents) {
        showCalendarEvents.setChecked(showEvents);
        calendarPref.setEnabled(showEvents);
        calendarPicker.setEnabled(showEvents);
        dateInSmartspace.setEnabled(!showEvents);
        timeInSmartspace.setEnabled(!showEvents);
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        // A grant applies exactly what was requested, so turning the switch off also passes
        // through here. For example, true shows events and greys out the date and time switches.
        apply((Boolean) requestedValue);
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        apply(false);
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {
        // Continues the request right away, without showing a rationale first.
        token.continuePermissionRequest();
    }
}
