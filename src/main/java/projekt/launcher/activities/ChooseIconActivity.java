package projekt.launcher.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.ActionClickListener;
import com.android.launcher3.CustomIconManager;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.MultiTypeDelegate;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

/**
 * Picks a new icon for a home screen item: a grid of the installed apps' icons, or of every
 * drawable of an icon pack, filtered by the search field. A click saves the icon and closes.
 */
public final class ChooseIconActivity extends AppCompatActivity {
    public static final String EXTRA_ICON_PACK = "icon_pack";
    public static final String EXTRA_ICON_TARGET = "icon_target";

    /** The item whose icon is being chosen. */
    public static Supplier<ItemInfo> selectedItem = () -> null;

    public boolean showAppIcons;
    public CustomIconManager iconManager;
    public String iconPackPackage;
    /** The component the icon is saved for; null means the item's own component. */
    public Object iconTarget;

    private final List<String> allIcons = new ArrayList<>();
    private IconAdapter adapter;
    private SearchView searchView;

    /** Opens the chooser for item: the icons of iconPack, or the apps' icons when it is null. */
    public static void start(Context context, ItemInfo item, String iconPack, ComponentName target) {
        selectedItem = () -> item;
        context.startActivity(new Intent(context, ChooseIconActivity.class)
                .putExtra(EXTRA_ICON_PACK, iconPack).putExtra(EXTRA_ICON_TARGET, target)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The shown icons: package names of apps, or drawable names of the icon pack. */
    public static final class IconAdapter extends RecyclerView.Adapter<IconViewHolder> {
        public final ChooseIconActivity activity;
        public final List<String> packageNames = new ArrayList<>();

        IconAdapter(ChooseIconActivity activity) {
            this.activity = activity;
        }

        @Override
        public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 160));
            view.setPadding(16, 16, 16, 16);
            return new IconViewHolder(view);
        }

        @Override
        public void onBindViewHolder(IconViewHolder holder, int position) {
            ImageView view = (ImageView) holder.itemView;
            String name = packageNames.get(position);
            if (activity.showAppIcons) {
                view.setTag(null);
                try {
                    view.setImageDrawable(activity.getPackageManager().getApplicationIcon(name));
                } catch (PackageManager.NameNotFoundException e) {
                    view.setImageDrawable(null);
                }
            } else {
                // The tag marks an icon pack drawable, so its pack is saved with it.
                view.setTag(name);
                view.setImageDrawable(activity.iconManager.getIconPackDrawable(activity.iconPackPackage, name));
            }
            view.setContentDescription(name);
            view.setOnClickListener(new ActionClickListener(this, holder, packageNames));
        }

        @Override
        public int getItemCount() {
            return packageNames.size();
        }
    }

    public static final class IconViewHolder extends RecyclerView.ViewHolder {
        IconViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(projekt.launcher.R.string.g1_choose_icon);
        iconManager = new CustomIconManager(this);
        iconPackPackage = getIntent().getStringExtra(EXTRA_ICON_PACK);
        iconTarget = getIntent().getParcelableExtra(EXTRA_ICON_TARGET);
        showAppIcons = iconPackPackage == null;
        allIcons.addAll(showAppIcons ? loadAppPackages() : loadIconPackDrawables());

        searchView = new SearchView(this);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                updateIconList(false);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                updateIconList(false);
                return true;
            }
        });
        searchView.setOnCloseListener(new MultiTypeDelegate(this));
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 5));
        adapter = new IconAdapter(this);
        grid.setAdapter(adapter);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(searchView);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        updateIconList(true);
    }

    /** Shows every icon (showAll, e.g. when the search closes) or those matching the query. */
    public void updateIconList(boolean showAll) {
        String query = showAll ? "" : searchView.getQuery().toString().toLowerCase(Locale.ROOT);
        adapter.packageNames.clear();
        for (String name : allIcons) {
            if (name.toLowerCase(Locale.ROOT).contains(query)) {
                adapter.packageNames.add(name);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private List<String> loadAppPackages() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<String> packages = new ArrayList<>();
        getPackageManager().queryIntentActivities(main, 0).forEach(info -> {
            if (!packages.contains(info.activityInfo.packageName)) {
                packages.add(info.activityInfo.packageName);
            }
        });
        packages.sort(null);
        return packages;
    }

    /** The drawables an icon pack lists in its res/xml/drawable.xml. */
    private List<String> loadIconPackDrawables() {
        List<String> names = new ArrayList<>();
        try {
            Resources res = getPackageManager().getResourcesForApplication(iconPackPackage);
            int id = res.getIdentifier("drawable", "xml", iconPackPackage);
            if (id == 0) {
                return names;
            }
            XmlResourceParser parser = res.getXml(id);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                String name = event == XmlPullParser.START_TAG ? parser.getAttributeValue(null, "drawable") : null;
                if (name != null && !names.contains(name)) {
                    names.add(name);
                }
            }
        } catch (Exception e) {
            // A pack that is gone or has no readable list shows no icons.
        }
        return names;
    }
}
