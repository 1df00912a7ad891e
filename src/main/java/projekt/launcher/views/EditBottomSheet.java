package projekt.launcher.views;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.android.launcher3.FolderInfo;
import com.android.launcher3.FontManager;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherPreferenceListener;
import com.android.launcher3.MultiClickHandler;

import java.util.ArrayList;
import java.util.List;

import projekt.launcher.R;
import projekt.launcher.activities.ChooseIconActivity;

/**
 * Sheet at the bottom of the home screen for editing an item. For a folder, its icon opens the
 * list of installed icon packs; picking one opens the icon chooser for the folder.
 */
public class EditBottomSheet extends LinearLayout {
    private static final String[] PACK_ACTIONS = {"org.adw.launcher.THEMES", "com.novalauncher.THEME"};

    public final Activity activity;
    public final IconPicker iconPicker = new IconPicker();
    /** The icon pack list while it is open. */
    public ListPopupWindow iconPackPopup;
    private FontManager.Listener fontListener;

    public EditBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        setOrientation(VERTICAL);
    }

    public void populateAndShow(ItemInfo itemInfo) {
        removeAllViews();
        TextView title = new TextView(getContext());
        title.setText(itemInfo.title);
        addView(title);
        // The title follows the launcher font, like folder titles do.
        fontListener = new LauncherPreferenceListener(new TextView[]{title});
        FontManager.getInstance(getContext()).addListener(fontListener);
        if (itemInfo instanceof FolderInfo) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(android.R.drawable.ic_menu_gallery);
            icon.setContentDescription(getContext().getString(R.string.edit_folder_icon));
            icon.setOnClickListener(new MultiClickHandler(this, (FolderInfo) itemInfo));
            addView(icon);
        }
        ((Launcher) activity).dragLayer.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (fontListener != null) {
            FontManager.getInstance(getContext()).removeListener(fontListener);
        }
    }

    /** Lists the icon packs for an item. */
    public final class IconPicker {
        /**
         * The popup of installed icon packs under anchor, with the apps' own icons first when
         * withSystemIcons; null when it would be empty.
         */
        public ListPopupWindow createIconPackPopup(ImageView anchor, FolderInfo folderInfo,
                ComponentName component, boolean withSystemIcons) {
            PackageManager pm = getContext().getPackageManager();
            List<String> packages = new ArrayList<>();
            List<CharSequence> labels = new ArrayList<>();
            if (withSystemIcons) {
                packages.add(null);
                labels.add(getContext().getString(R.string.icon_pack_system));
            }
            for (String action : PACK_ACTIONS) {
                for (ResolveInfo info : pm.queryIntentActivities(new Intent(action), 0)) {
                    if (!packages.contains(info.activityInfo.packageName)) {
                        packages.add(info.activityInfo.packageName);
                        labels.add(info.loadLabel(pm));
                    }
                }
            }
            if (packages.isEmpty()) {
                return null;
            }
            ListPopupWindow popup = new ListPopupWindow(getContext());
            popup.setAnchorView(anchor);
            popup.setContentWidth((int) (240 * getResources().getDisplayMetrics().density));
            popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, labels));
            popup.setOnItemClickListener((parent, view, position, id) -> {
                popup.dismiss();
                iconPackPopup = null;
                ChooseIconActivity.start(getContext(), folderInfo, packages.get(position), component);
            });
            return popup;
        }
    }
}
