/*
 * Lists icon pack choices as centred text-over-icon cells and applies the one tapped. Three
 * parallel lists hold the package, label and icon at the same index. The constructor fills them
 * once, starting with the system entry. The selection is re-read from preferences on every bind.
 */
package com.android.launcher3;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;

/** The icon pack strip: system icons, then each installed pack (or a store link). */
public final class IconPackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ProjektLauncher launcher;
    private final MultiTypeDelegate delegate;
    private final List<String> packages = new ArrayList<>();
    private final List<CharSequence> labels = new ArrayList<>();
    private final List<Drawable> icons = new ArrayList<>();

    public IconPackAdapter(ProjektLauncher launcher, MultiTypeDelegate delegate) {
        this.launcher = launcher;
        this.delegate = delegate;
        PackageManager pm = launcher.getPackageManager();
        add("", launcher.getString(R.string.icon_pack_system), launcher.getApplicationInfo().loadIcon(pm));
        // Packs that answer either theme action are listed, and the contains check stops a pack
        // that answers both from appearing twice.
        for (String action : new String[]{"org.adw.launcher.THEMES", "com.novalauncher.THEME"}) {
            for (ResolveInfo info : pm.queryIntentActivities(new Intent(action), 0)) {
                if (!packages.contains(info.activityInfo.packageName)) {
                    add(info.activityInfo.packageName, info.loadLabel(pm), info.loadIcon(pm));
                }
            }
        }
        // A size of 1 means only the system entry was added. In that case an entry with a null
        // package and no icon is appended, and onClick treats null as the store link.
        if (packages.size() == 1) {
            add(null, launcher.getString(R.string.icon_pack_missing), null);
        }
    }

    private void add(String packageName, CharSequence label, Drawable icon) {
        packages.add(packageName);
        labels.add(label);
        icons.add(icon);
    }

    public int getSelectedPosition() {
        // indexOf gives -1 when the saved pack is no longer listed, and max maps that to 0, the
        // system entry.
        return Math.max(0, packages.indexOf(App.getPrefs().getIconPack()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        // These padding values are raw pixels, not dp.
        view.setPadding(24, 16, 24, 16);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(labels.get(position));
        view.setCompoundDrawablesWithIntrinsicBounds(null, icons.get(position), null, null);
        view.setSelected(position == getSelectedPosition());
        // The position is read at click time, not captured at bind, so a holder that has moved
        // still reports its current row.
        view.setOnClickListener(v -> onClick(packages.get(holder.getAdapterPosition())));
    }

    private void onClick(String packageName) {
        if (packageName == null) {
            Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=icon%20pack"));
            launcher.startActivity(store, delegate.createActivityOptions(
                    new Handler(Looper.getMainLooper()), 0).toBundle());
            return;
        }
        // Choosing a pack applies it and hides the launcher's icon pack view. The store link
        // leaves the view open.
        new CustomIconManager(launcher).setIconPack(packageName, true);
        launcher.iconPackView.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }
}
