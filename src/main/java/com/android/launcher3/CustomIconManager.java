package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import projekt.launcher.App;

/**
 * App icons as the user chose them: an icon saved for one app, else the chosen icon pack's
 * drawable (mapped by the pack's appfilter.xml), else the app's own icon.
 */
public class CustomIconManager {
    private static final Map<String, Drawable> sIcons = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, String>> sAppFilters = new ConcurrentHashMap<>();

    public final Context context;

    public CustomIconManager(Context context) {
        this.context = context;
    }

    /** Forgets the cached icons of a package, e.g. after it was updated or given a custom icon. */
    public static void invalidate(String packageName) {
        sIcons.keySet().removeIf(key -> key.startsWith(packageName + "/"));
    }

    public Drawable getIconPackDrawable(String iconPackPackage, String iconName) {
        try {
            Resources res = context.getPackageManager().getResourcesForApplication(iconPackPackage);
            int id = res.getIdentifier(iconName, "drawable", iconPackPackage);
            return id == 0 ? null : res.getDrawable(id, null);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public Drawable getIcon(ComponentName component) {
        String key = component.flattenToString();
        Drawable icon = sIcons.get(key);
        if (icon == null) {
            File custom = iconFile(key);
            String pack = App.getPrefs().getIconPack();
            String name = pack.isEmpty() ? null : appFilter(pack).get(key);
            if (custom.exists()) {
                icon = new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(custom.getPath()));
            } else if (name != null) {
                icon = getIconPackDrawable(pack, name);
            }
            if (icon == null) {
                try {
                    icon = context.getPackageManager().getActivityIcon(component);
                } catch (PackageManager.NameNotFoundException e) {
                    icon = context.getPackageManager().getDefaultActivityIcon();
                }
            }
            sIcons.put(key, icon);
        }
        return icon;
    }

    /**
     * Stores drawable as the icon of iconTarget (a ComponentName; null means the item's own
     * component). tag and iconPackPackage record which pack drawable it came from; both are null
     * for an app's own icon.
     */
    public void saveCustomIcon(BitmapDrawable drawable, ItemInfo itemInfo, Object iconTarget,
            String tag, String iconPackPackage) {
        ComponentName component = iconTarget instanceof ComponentName
                ? (ComponentName) iconTarget : itemInfo.getTargetComponent();
        String key = component.flattenToString();
        File file = iconFile(key);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            drawable.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("CustomIconManager", "Cannot save the icon of " + key, e);
            return;
        }
        App.getPrefs().prefs.edit().putString("custom_icon_" + key,
                tag == null ? "" : iconPackPackage + ":" + tag).apply();
        invalidate(component.getPackageName());
    }

    /** Makes packageName the icon pack; reloadLauncher rebinds the home screen right away. */
    public void setIconPack(String packageName, boolean reloadLauncher) {
        App.getPrefs().setIconPack(packageName);
        sIcons.clear();
        if (reloadLauncher) {
            AppModel.reloadIfRunning();
        }
    }

    private File iconFile(String key) {
        return new File(new File(context.getFilesDir(), "custom_icons"),
                key.replaceAll("[^A-Za-z0-9._-]", "_") + ".png");
    }

    /** The pack's mapping from "package/class" to drawable name (its res/xml or assets appfilter). */
    private Map<String, String> appFilter(String pack) {
        Map<String, String> map = sAppFilters.get(pack);
        if (map != null) {
            return map;
        }
        map = new HashMap<>();
        try {
            Resources res = context.getPackageManager().getResourcesForApplication(pack);
            int id = res.getIdentifier("appfilter", "xml", pack);
            XmlPullParser parser = id != 0 ? res.getXml(id) : Xml.newPullParser();
            if (id == 0) {
                parser.setInput(res.getAssets().open("appfilter.xml"), null);
            }
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String item = parser.getAttributeValue(null, "component");
                String drawable = parser.getAttributeValue(null, "drawable");
                // Items are written <item component="ComponentInfo{pkg/cls}" drawable="name"/>
                if (item != null && drawable != null
                        && item.startsWith("ComponentInfo{") && item.endsWith("}")) {
                    ComponentName cn = ComponentName.unflattenFromString(item.substring(14, item.length() - 1));
                    if (cn != null) {
                        map.put(cn.flattenToString(), drawable);
                    }
                }
            }
        } catch (Exception e) {
            Log.w("CustomIconManager", "Icon pack " + pack + " has no readable appfilter", e);
        }
        sAppFilters.put(pack, map);
        return map;
    }
}
