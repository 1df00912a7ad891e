/*
 * Shows the icons of up to five launchable apps as CustomIconManager draws them, so the user can
 * preview the current icon pack. Each bind loads the first five apps in the order the package
 * manager lists them. A click on the row goes to an ActionClickListener that is given the icon row
 * and the progress bar. loadIconPreview takes a shuffle flag that picks a random five instead.
 */
package projekt.launcher.preferences;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.android.launcher3.ActionClickListener;
import com.android.launcher3.CustomIconManager;

import java.util.Collections;
import java.util.List;

import projekt.launcher.R;

public class IconPreviewPreference extends Preference {
    public IconPreviewPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.icon_preview_preference);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        LinearLayout icons = (LinearLayout) holder.findViewById(R.id.icon_container);
        ProgressBar progress = (ProgressBar) holder.findViewById(R.id.progress);
        // A new listener is set on every bind, replacing the one left on a recycled view.
        holder.itemView.setOnClickListener(new ActionClickListener(this, icons, progress));
        loadIconPreview(icons, progress, false);
    }

    public final void loadIconPreview(LinearLayout iconContainer, ProgressBar progressBar, boolean shuffle) {
        // The query and the icon loads all run synchronously on the calling thread, so the
        // progress bar is shown and hidden within one pass.
        progressBar.setVisibility(View.VISIBLE);
        iconContainer.removeAllViews();
        List<ResolveInfo> apps = getContext().getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        if (shuffle) {
            Collections.shuffle(apps);
        }
        // A new manager for each load, so the icons follow the pack in effect at that moment.
        CustomIconManager iconManager = new CustomIconManager(getContext());
        int size = getContext().getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        // Math.min covers a device with fewer than five launchable apps: with three, the list is
        // subList(0, 3).
        for (ResolveInfo app : apps.subList(0, Math.min(5, apps.size()))) {
            ImageView view = new ImageView(getContext());
            view.setImageDrawable(iconManager.getIcon(
                    new ComponentName(app.activityInfo.packageName, app.activityInfo.name)));
            // Width 0 with weight 1 splits the row evenly among the icons, and the height is the
            // system app-icon size.
            iconContainer.addView(view, new LinearLayout.LayoutParams(0, size, 1f));
        }
        progressBar.setVisibility(View.GONE);
    }
}
