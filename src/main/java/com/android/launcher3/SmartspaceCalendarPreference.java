/*
 * List preference whose choices are refilled from the device's calendars on every click, just
 * before its dialog opens. Entries show the display names and the stored values are the calendar
 * ids as strings, kept at matching indexes.
 */
package com.android.launcher3;

import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import java.util.ArrayList;
import java.util.List;

public class SmartspaceCalendarPreference extends ListPreference {
    public SmartspaceCalendarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick() {
        List<CharSequence> names = new ArrayList<>();
        List<CharSequence> ids = new ArrayList<>();
        String[] columns = {CalendarContract.Calendars._ID,
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME};
        try (Cursor cursor = getContext().getContentResolver().query(
                CalendarContract.Calendars.CONTENT_URI, columns, null, null, null)) {
            // A null cursor from the resolver leaves both lists empty, just as a missing
            // permission does.
            while (cursor != null && cursor.moveToNext()) {
                ids.add(String.valueOf(cursor.getLong(0)));
                names.add(cursor.getString(1));
            }
        } catch (SecurityException e) {
            // Without READ_CALENDAR the list stays empty.
        }
        setEntries(names.toArray(new CharSequence[0]));
        setEntryValues(ids.toArray(new CharSequence[0]));
        // The entries are set before super.onClick so the dialog shows the freshly loaded list.
        super.onClick();
    }
}
