/*
 * Resolves app icons through a process-wide cache keyed by flattened component name. The cache is
 * filled from a saved PNG under custom_icons, from an icon pack drawable named in the pack's
 * appfilter, or from the package manager. Each pack's appfilter is parsed once and kept in
 * sAppFilters. saveCustomIcon writes the PNG, drops the package's cached icons and records the
 * choice in preferences. setIconPack switches packs and empties the icon cache.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import projekt.launcher.App;

/** App icons: one saved for the app, else the icon pack's (by its appfilter), else the app's own. */
public class CustomIconManager {
    private static final Map<String, Drawable> sIcons = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, String>> sAppFilters = new ConcurrentHashMap<>();

    public final Context context;

    public CustomIconManager(Context context) {
        this.context = context;
    }

    public static void invalidate(String packageName) {
        // The trailing slash limits removal to one package: invalidating com.a leaves the icons of
        // com.ab in place.
        sIcons.keySet().removeIf(key -> key.startsWith(packageName + "/"));
    }

    public Drawable getIconPackDrawable(String iconPackPackage, String iconName) {
        try {
            Resources res = context.getPackageManager().getResourcesForApplication(iconPackPackage);
            int id = res.getIdentifier(iconName, "drawable", iconPackPackage);
            // getIdentifier returns 0 for an unknown name, which gives null just as a missing pack
            // does.
            return id == 0 ? null : res.getDrawable(id, null);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public Drawable getIcon(ComponentName component) {
        String key = component.flattenToString();
        Drawable icon = sIcons.get(key);
        if (icon != null) {
            // Callers get a new drawable built from the shared state, never the cached instance
            // itself.
            return icon.getConstantState().newDrawable();
        }
        File custom = iconFile(key);
        String pack = App.getPrefs().getIconPack();
        // With no pack chosen, the appfilter lookup is skipped.
        String name = pack.isEmpty() ? null : sAppFilters.computeIfAbsent(pack, this::appFilter).get(key);
        if (custom.exists()) {
            // A saved icon wins over the pack. If the file cannot be decoded, the app's own icon
            // is used.
            icon = Drawable.createFromPath(custom.getPath());
        } else if (name != null) {
            icon = getIconPackDrawable(pack, name);
        }
        if (icon == null) {
            try {
                icon = context.getPackageManager().getActivityIcon(component);
            } catch (PackageManager.NameNotFoundException e) {
                // A component the package manager cannot find gets the system default icon.
                icon = context.getPackageManager().getDefaultActivityIcon();
            }
        }
        sIcons.put(key, icon);
        // The second call hits the cache, so the first caller also receives a copy.
        return getIcon(component);
    }

    // iconTarget is a ComponentName, or null for the item's own component.
    public void saveCustomIcon(BitmapDrawable drawable, ItemInfo itemInfo, Object iconTarget,
            String tag, String iconPackPackage) {
        ComponentName component = iconTarget instanceof ComponentName
                ? (ComponentName) iconTarget : itemInfo.getTargetComponent();
        String key = component.flattenToString();
        File file = iconFile(key);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            drawable.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On a write failure, the cache and preferences are left as they were.
            return;
        }
        invalidate(component.getPackageName());
        // Records pack:tag for an icon taken from a pack, or an empty string when there is no tag.
        App.getPrefs().prefs.edit().putString("custom_icon_" + key,
                tag == null ? "" : iconPackPackage + ":" + tag).apply();
    }

    public void setIconPack(String packageName, boolean reloadLauncher) {
        App.getPrefs().setIconPack(packageName);
        // Any cached icon may come from the old pack, so all are dropped. Parsed appfilters stay,
        // since they are keyed by pack.
        sIcons.clear();
        if (reloadLauncher) {
            AppModel.reloadIfRunning();
        }
    }

    private File iconFile(String key) {
        // Characters other than letters, digits, dot, underscore and dash become an underscore,
        // e.g. com.a/com.a.Main gives com.a_com.a.Main.png.
        return new File(context.getFilesDir(), "custom_icons/" + key.replaceAll("[^A-Za-z0-9._-]", "_") + ".png");
    }

    // Items read <item component="ComponentInfo{pkg/cls}" drawable="name"/>, from res/xml or assets.
    private Map<String, String> appFilter(String pack) {
        Map<String, String> map = new HashMap<>();
        try {
            Resources res = context.getPackageManager().getResourcesForApplication(pack);
            int id = res.getIdentifier("appfilter", "xml", pack);
            // A compiled res/xml appfilter is preferred; otherwise assets/appfilter.xml is parsed
            // with a fresh pull parser.
            XmlPullParser parser = id != 0 ? res.getXml(id) : Xml.newPullParser();
            if (id == 0) {
                parser.setInput(res.getAssets().open("appfilter.xml"), null);
            }
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                String item = event == XmlPullParser.START_TAG
                        ? parser.getAttributeValue(null, "component") : null;
                if (item != null && item.startsWith("ComponentInfo{")) {
                    // Drops the 14-character ComponentInfo{ prefix and the closing brace, e.g.
                    // ComponentInfo{com.a/com.a.Main} gives com.a/com.a.Main. This matches the
                    // flattenToString keys.
                    map.put(item.substring(14, item.length() - 1), parser.getAttributeValue(null, "drawable"));
                }
            }
        } catch (Exception e) {
            // A pack without a readable appfilter maps nothing.
        }
        return map;
    }
}
