/*
 * Builds a bottom sheet for one launcher item in code, attaches it to the launcher's drag layer
 * and slides it up into view. The title row gets the activity icon, loaded by BitmapLoader. The
 * open, details and uninstall rows are added only when the item has a target component.
 * ComponentLauncher and InfoLoader close the sheet after a successful launch or when the target
 * app is gone. close slides the sheet down by its own height, then removes it from its parent.
 */
package projekt.launcher.views;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher3.ActionClickListener;
import com.android.launcher3.BitmapLoader;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.MultiClickHandler;

import projekt.launcher.R;

/** Bottom sheet for one app: open, app details, uninstall. Its rows are built here. */
public class AppInfoBottomSheet extends LinearLayout {
    public final ComponentLauncher componentLauncher = new ComponentLauncher();
    public final InfoLoader appInfoLoader = new InfoLoader();

    public AppInfoBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public final class ComponentLauncher {
        /**
         * Starts the component with ACTION_MAIN and closes the sheet with animation on success. An
         * ActivityNotFoundException or SecurityException runs onFail instead and leaves the sheet
         * open.
         */
        public void launch(ComponentName component, Runnable onFail) {
            try {
                getContext().startActivity(new Intent(Intent.ACTION_MAIN).setComponent(component)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                close(true);
            } catch (ActivityNotFoundException | SecurityException e) {
                onFail.run();
            }
        }
    }

    /** Runs the callback if the app is still installed, else closes the sheet. */
    public final class InfoLoader {
        public void loadAppInfo(ComponentName component, Runnable callback) {
            Handler main = new Handler(Looper.getMainLooper());
            // The package lookup runs on a new thread. The result, either the callback or the
            // close, is always posted to the main looper, so views are only touched there.
            new Thread(() -> {
                boolean installed;
                try {
                    // Called only to see whether it throws; its return value is not used.
                    getContext().getPackageManager().getActivityInfo(component, 0);
                    installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                    installed = false;
                }
                main.post(installed ? callback : () -> close(true));
            }).start();
        }
    }

    /**
     * The context must be a Launcher. The sheet must not already have a parent, because
     * ViewGroup.addView throws for a child that has one.
     */
    public void populateAndShow(ItemInfo itemInfo) {
        Context context = getContext();
        ComponentName component = itemInfo.getTargetComponent();
        removeAllViews();
        // The title row has no click listener.
        TextView title = row(itemInfo.title, null);
        if (component != null) {
            String packageName = component.getPackageName();
            PackageManager pm = context.getPackageManager();
            int size = getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
            // When the bitmap arrives it is set as the title's start drawable. The size passed is
            // the system app-icon size in pixels.
            new BitmapLoader(bitmap -> title.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    new BitmapDrawable(getResources(), bitmap), null, null, null))
                    .load(() -> {
                        try {
                            return pm.getActivityIcon(component);
                        } catch (PackageManager.NameNotFoundException e) {
                            // A component that is no longer there falls back to the default
                            // activity icon.
                            return pm.getDefaultActivityIcon();
                        }
                    }, size);
            row(context.getString(R.string.app_info_open), new ActionClickListener(pm, packageName, this));
            row(context.getString(R.string.app_info_details), new MultiClickHandler(this, itemInfo));
            row(context.getString(R.string.app_info_uninstall), new MultiClickHandler(this, packageName));
        }
        ((Launcher) context).dragLayer.addView(this,
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Starts one screen height below its resting place, and the animation that follows brings
        // it up to a translation of 0.
        setTranslationY(getResources().getDisplayMetrics().heightPixels);
        animate().translationY(0);
    }

    private TextView row(CharSequence text, View.OnClickListener listener) {
        TextView row = new TextView(getContext());
        // 16dp converted to pixels. At density 2.0 this is 32px, so each row gets 96px of side
        // padding and 32px at the top and bottom.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        row.setPadding(padding * 3, padding, padding * 3, padding);
        row.setCompoundDrawablePadding(padding);
        row.setText(text);
        row.setOnClickListener(listener);
        addView(row);
        return row;
    }

    public void close(boolean animate) {
        if (animate) {
            // The view is removed only after the slide ends, so the motion stays visible.
            animate().translationY(getHeight()).withEndAction(this::removeFromParent);
        } else {
            removeFromParent();
        }
    }

    private void removeFromParent() {
        // The parent check makes repeated close calls harmless.
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }
}
