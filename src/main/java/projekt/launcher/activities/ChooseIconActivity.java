/*
 * Lets the user pick an icon from a five-column grid, either from the drawables an icon pack lists
 * or, when no pack package is given, from the icons of all launchable apps. start parks the item
 * in a static supplier and passes the pack and target component as extras. onCreate reads them,
 * fills allIcons once and puts a search box above the grid. Every query change rebuilds the
 * adapter's visible names by case-insensitive substring match, and taps go to an
 * ActionClickListener given the adapter, holder and that name list.
 */
package projekt.launcher.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Supplier;

public final class ChooseIconActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    /**
     * Static, so it outlives any one activity; start replaces it, and until then it yields null.
     */
    public static Supplier<ItemInfo> selectedItem = () -> null;

    /**
     * True when no icon_pack extra was given, in which case the names are app package names
     * instead of pack drawable names.
     */
    public boolean showAppIcons;
    public CustomIconManager iconManager;
    public String iconPackPackage;
    public Object iconTarget;
    /**
     * Every candidate name, filled once in onCreate; searching filters from it without changing
     * it.
     */
    private Set<String> allIcons;
    private final IconAdapter adapter = new IconAdapter();
    private SearchView searchView;

    public static void start(Context context, ItemInfo item, String iconPack, ComponentName target) {
        // A later call overwrites the supplier, also for an instance that is still open.
        selectedItem = () -> item;
        context.startActivity(new Intent(context, ChooseIconActivity.class).putExtra("icon_pack", iconPack)
                .putExtra("icon_target", target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public final class IconAdapter extends RecyclerView.Adapter<IconViewHolder> {
        public final ChooseIconActivity activity = ChooseIconActivity.this;
        public final List<String> iconNames = new ArrayList<>();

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
            String name = iconNames.get(position);
            // A tag marks an icon pack drawable.
            view.setTag(showAppIcons ? null : name);
            try {
                view.setImageDrawable(showAppIcons ? getPackageManager().getApplicationIcon(name)
                        : iconManager.getIconPackDrawable(iconPackPackage, name));
            } catch (PackageManager.NameNotFoundException e) {
                view.setImageDrawable(null);
            }
            view.setContentDescription(name);
            // Created at each bind with the live name list, so clicks see the current filter
            // result.
            view.setOnClickListener(new ActionClickListener(this, holder, iconNames));
        }

        @Override
        public int getItemCount() {
            return iconNames.size();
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
        setTitle(projekt.launcher.R.string.choose_icon);
        iconManager = new CustomIconManager(this);
        iconPackPackage = getIntent().getStringExtra("icon_pack");
        iconTarget = getIntent().getParcelableExtra("icon_target");
        showAppIcons = iconPackPackage == null;
        // Apps come out sorted by package name, while pack drawables keep their XML order. Either
        // set drops duplicates, so a package with several launcher activities appears once.
        allIcons = showAppIcons ? new TreeSet<>() : new LinkedHashSet<>();
        if (showAppIcons) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            for (ResolveInfo info : getPackageManager().queryIntentActivities(main, 0)) {
                allIcons.add(info.activityInfo.packageName);
            }
        } else {
            try {
                Resources res = getPackageManager().getResourcesForApplication(iconPackPackage);
                // Reads the pack's xml/drawable resource; when it is missing, getXml throws, and
                // the catch leaves the list empty.
                XmlResourceParser parser = res.getXml(res.getIdentifier("drawable", "xml", iconPackPackage));
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    // Any start tag with a drawable attribute counts, whatever the tag's name.
                    if (event == XmlPullParser.START_TAG && parser.getAttributeValue(null, "drawable") != null) {
                        allIcons.add(parser.getAttributeValue(null, "drawable"));
                    }
                }
            } catch (Exception e) {
                // An unreadable pack shows no icons.
            }
        }
        searchView = new SearchView(this);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(new MultiTypeDelegate(this));
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 5));
        grid.setAdapter(adapter);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(searchView);
        // A height of 0 with weight 1 gives the grid all the space left below the search box.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // showAll skips the search text, so the first fill lists everything.
        updateIconList(true);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The newText argument is unused; the query is read back from the search view.
        updateIconList(false);
        return true;
    }

    public void updateIconList(boolean showAll) {
        // Both sides are lowercased with Locale.ROOT, so the query "Cal" keeps "ic_calendar", and
        // an empty query keeps every name.
        String query = showAll ? "" : searchView.getQuery().toString().toLowerCase(Locale.ROOT);
        adapter.iconNames.clear();
        for (String name : allIcons) {
            if (name.toLowerCase(Locale.ROOT).contains(query)) {
                adapter.iconNames.add(name);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
