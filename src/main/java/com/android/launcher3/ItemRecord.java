/*
 * Converts items to and from ContentValues keyed by favorites columns. fromItemInfo picks the item
 * type from the item's class, and fromCursor copies a whole row. toItemInfo rebuilds the matching
 * subclass, taking the id and position from the caller rather than from the values.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.UserManager;

import java.net.URISyntaxException;

import projekt.launcher.App;

/** An item as one row of the favorites table, so worker threads never touch the live item. */
public final class ItemRecord {
    public static final int TYPE_SHORTCUT = 1;
    public static final int TYPE_FOLDER = 2;
    public static final int TYPE_WIDGET = 4;

    public final ContentValues values;

    private ItemRecord(ContentValues values) {
        this.values = values;
    }

    public static ItemRecord fromItemInfo(ItemInfo info) {
        ContentValues values = new ContentValues();
        values.put("title", info.title == null ? null : info.title.toString());
        values.put("container", info.container);
        // The user is stored as a profile serial number, which toItemInfo maps back to a
        // UserHandle.
        values.put("profileId", App.getContext().getSystemService(UserManager.class).getSerialNumberForUser(info.user));
        if (info instanceof LauncherAppWidgetInfo) {
            // For widgets, the intent column holds the flattened provider component instead of an
            // intent URI.
            values.put("intent", ((LauncherAppWidgetInfo) info).providerName.flattenToString());
            values.put("appWidgetId", ((LauncherAppWidgetInfo) info).appWidgetId);
            values.put("itemType", TYPE_WIDGET);
        } else {
            values.put("intent", info.intent == null ? null : info.intent.toUri(0));
            // Any info that is neither a widget nor a folder is stored as a shortcut.
            values.put("itemType", info instanceof FolderInfo ? TYPE_FOLDER : TYPE_SHORTCUT);
        }
        return new ItemRecord(values);
    }

    public static ItemRecord fromCursor(Cursor c) {
        ContentValues values = new ContentValues();
        DatabaseUtils.cursorRowToContentValues(c, values);
        return new ItemRecord(values);
    }

    /** Null when the intent is unreadable. */
    public ItemInfo toItemInfo(Context context, long id, int screen, int cellX, int cellY) {
        String intent = values.getAsString("intent");
        String title = values.getAsString("title");
        ItemInfo info;
        // The branches mirror fromItemInfo. Widgets unflatten the provider from the intent column,
        // folders need only the title, and everything else parses an intent URI.
        int type = values.getAsInteger("itemType");
        if (type == TYPE_WIDGET) {
            info = new LauncherAppWidgetInfo(values.getAsInteger("appWidgetId"), ComponentName.unflattenFromString(intent));
        } else if (type == TYPE_FOLDER) {
            info = new FolderInfo(title);
        } else {
            try {
                info = new ShortcutInfo(Intent.parseUri(intent, 0), title);
            } catch (URISyntaxException | NullPointerException e) {
                return null;
            }
        }
        info.id = id;
        // The title is set again for every type, including widgets, whose constructor does not
        // take one.
        info.title = title;
        info.container = values.getAsInteger("container");
        info.screenId = screen;
        info.cellX = cellX;
        info.cellY = cellY;
        info.user = context.getSystemService(UserManager.class).getUserForSerialNumber(values.getAsLong("profileId"));
        return info;
    }
}
