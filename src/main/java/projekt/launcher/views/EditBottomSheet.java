/*
 * An edit sheet for a launcher item. It holds a title row whose font follows the "secondary"
 * FontManager, and, for a folder, an icon button handled by MultiClickHandler. The font listener
 * is registered in populateAndShow and removed on detach. IconPicker builds a popup of icon packs
 * from IconographyFragment.IconAdapter and starts ChooseIconActivity with the picked pack, or with
 * null for system icons.
 */
package projekt.launcher.views;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.AttributeSet;
import android.view.Gravity;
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

import java.util.List;

import projekt.launcher.R;
import projekt.launcher.activities.ChooseIconActivity;
import projekt.launcher.fragments.theming.IconographyFragment;

public class EditBottomSheet extends LinearLayout {
    public final Activity activity;
    public final IconPicker iconPicker = new IconPicker();
    public ListPopupWindow iconPackPopup;
    private FontManager.Listener fontListener;

    public EditBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity, and populateAndShow further needs it to be a Launcher.
        activity = (Activity) context;
    }

    public void populateAndShow(ItemInfo itemInfo) {
        removeAllViews();
        TextView title = new TextView(getContext());
        title.setText(itemInfo.title);
        addView(title);
        // The listener is kept in a field so the same object can be removed in
        // onDetachedFromWindow.
        fontListener = new LauncherPreferenceListener(new TextView[]{title});
        FontManager.getInstance(getContext(), "secondary").addListener(fontListener);
        if (itemInfo instanceof FolderInfo) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(android.R.drawable.ic_menu_gallery);
            icon.setContentDescription(getContext().getString(R.string.edit_folder_icon));
            icon.setOnClickListener(new MultiClickHandler(this, (FolderInfo) itemInfo));
            addView(icon);
        }
        ((Launcher) activity).dragLayer.addView(this,
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FontManager.getInstance(getContext(), "secondary").removeListener(fontListener);
    }

    public final class IconPicker {
        /** The icon packs (system icons first if withSystemIcons); null when none. */
        public ListPopupWindow createIconPackPopup(ImageView anchor, FolderInfo folderInfo,
                ComponentName component, boolean withSystemIcons) {
            IconographyFragment.IconAdapter adapter = new IconographyFragment.IconAdapter(getContext());
            List<ApplicationInfo> packs = adapter.supportedPackages;
            if (!withSystemIcons) {
                // Removes the system placeholder from both the list and the adapter, so their
                // positions stay aligned and position 0 becomes the first real pack. It is the
                // same object in both, so the adapter's equality-based remove finds it.
                adapter.remove(packs.remove(0));
            }
            // With the system entry left out and no packs installed the list is empty, and the
            // method returns null, which callers must handle.
            if (packs.isEmpty()) {
                return null;
            }
            ListPopupWindow popup = new ListPopupWindow(getContext());
            popup.setAnchorView(anchor);
            // 240dp converted to pixels.
            popup.setContentWidth((int) (240 * getResources().getDisplayMetrics().density));
            popup.setAdapter(adapter);
            popup.setOnItemClickListener((parent, view, position, id) -> {
                popup.dismiss();
                iconPackPopup = null;
                String pack = packs.get(position).packageName;
                // The empty-name marker is turned into null, which is how system icons are passed
                // to ChooseIconActivity.
                ChooseIconActivity.start(getContext(), folderInfo, pack.isEmpty() ? null : pack, component);
            });
            return popup;
        }
    }
}
