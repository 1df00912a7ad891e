/*
 * Serves as one click handler for five unrelated screens and picks its action from a mode set by
 * whichever constructor built it. Each constructor stores its three arguments in the shared
 * untyped fields, and onClick casts them back to the types that mode expects. The five actions are
 * saving a chosen icon and refreshing the model, toggling or editing a drawer folder, reloading an
 * icon preview, starting a configuration intent, and launching an app from its info sheet. The
 * fields are final, so a listener keeps one mode and one set of targets for its whole life.
 */
package com.android.launcher3;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.R;
import projekt.launcher.activities.ChooseIconActivity;
import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;
import projekt.launcher.preferences.IconPreviewPreference;
import projekt.launcher.providers.DrawerFolderInfo;
import projekt.launcher.views.AppInfoBottomSheet;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * These hold the three constructor arguments in order, and their real types depend on mode, so
     * a cast in onClick fails with ClassCastException if they do not match.
     */
    public final Object first, second, third;
    /**
     * This selects the onClick branch: 0 is icon choice, 1 is drawer folder, 2 is icon preview and
     * 3 is configuration intent, while 4 is the only other value the constructors set and falls to
     * default.
     */
    public final int mode;

    public ActionClickListener(Intent intent, Launcher launcher, ItemInfo itemInfo) {
        this.mode = 3;
        this.first = intent;
        this.second = launcher;
        this.third = itemInfo;
    }

    public ActionClickListener(PackageManager packageManager, String packageName, AppInfoBottomSheet appInfoBottomSheet) {
        this.mode = 4;
        this.first = packageManager;
        this.second = packageName;
        this.third = appInfoBottomSheet;
    }

    public ActionClickListener(ChooseIconActivity.IconAdapter iconAdapter, ChooseIconActivity.IconViewHolder holder, List icons) {
        this.mode = 0;
        this.first = iconAdapter;
        this.second = holder;
        this.third = icons;
    }

    public ActionClickListener(DrawerFolderFragment.FolderAdapter folderAdapter, CheckBox checkBox, DrawerFolderInfo drawerFolderInfo) {
        this.mode = 1;
        this.first = folderAdapter;
        this.second = checkBox;
        this.third = drawerFolderInfo;
    }

    public ActionClickListener(final IconPreviewPreference iconPreviewPreference, final LinearLayout linearLayout, final ProgressBar progressBar) {
        this.mode = 2;
        this.first = iconPreviewPreference;
        this.second = linearLayout;
        this.third = progressBar;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ChooseIconActivity.IconAdapter iconAdapter = (ChooseIconActivity.IconAdapter) this.first;
                ChooseIconActivity.IconViewHolder holder = (ChooseIconActivity.IconViewHolder) this.second;
                List icons = (List) this.third;
                Drawable drawable = null;
                // When app icons are shown, the clicked row's package name is looked up and its
                // installed icon is redrawn through IconFactory, and a package that is no longer
                // installed leaves drawable null.
                if (iconAdapter.activity.showAppIcons) {
                    String appPackage = iconAdapter.iconNames.get(holder.getAdapterPosition());
                    PackageManager pm = iconAdapter.activity.getPackageManager();
                    try {
                        CustomIconManager iconManager = iconAdapter.activity.iconManager;
                        Drawable pmIcon = pm.getApplicationIcon(appPackage);

                        // The factory is obtained and recycled around each use, so it is released
                        // before the second obtain further down.
                        IconFactory helper = IconFactory.obtain(iconManager.context);
                        Bitmap iconBitmap = helper.createIconBitmap(pmIcon);
                        helper.recycle();
                        drawable = new BitmapDrawable(iconManager.context.getResources(), iconBitmap);
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                } else {
                    // Otherwise the row's entry in icons is resolved as a drawable from the
                    // activity's chosen icon pack.
                    drawable = iconAdapter.activity.iconManager.getIconPackDrawable(iconAdapter.activity.iconPackPackage, (String) icons.get(holder.getAdapterPosition()));
                }
                if (drawable != null) {
                    // The item being edited comes from a static reference in ChooseIconActivity,
                    // and nothing is saved when it is empty.
                    ItemInfo itemInfo = ChooseIconActivity.selectedItem.get();
                    if (itemInfo != null) {
                        String tag = (String) view.getTag();
                        ChooseIconActivity chooseIconActivity = iconAdapter.activity;
                        String iconPackPackage = chooseIconActivity.iconPackPackage;
                        // A view without a tag saves the icon with no icon pack package.
                        if (tag == null) {
                            iconPackPackage = null;
                        }
                        IconFactory helper = IconFactory.obtain(chooseIconActivity);
                        // The drawable is scaled by the normalizer's factor before being drawn
                        // into a bitmap and saved for the item and the activity's icon target.
                        float scale = helper.getNormalizer().getScale(drawable, null, null, null);
                        Bitmap iconBitmap = helper.createScaledIconBitmap(drawable, scale, false);
                        helper.recycle();
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(iconAdapter.activity.getResources(), iconBitmap);
                        iconAdapter.activity.iconManager.saveCustomIcon(bitmapDrawable, itemInfo, iconAdapter.activity.iconTarget, tag, iconPackPackage);
                        try {
                            // After saving, the model is told the item's package changed and is
                            // reloaded. An item without a target component throws
                            // NullPointerException here, which skips the refresh but still lets
                            // the activity close.
                            AppModel model = LauncherAppState.getInstance(iconAdapter.activity).model;
                            ComponentName targetComponent = itemInfo.getTargetComponent();
                            String packageName = targetComponent.getPackageName();
                            model.onPackageChanged(packageName, itemInfo.user);
                            model.reload(-1);
                        } catch (NullPointerException ex) {
                        }
                    }
                }
                // The activity closes after every click, including when no icon could be made.
                iconAdapter.activity.finish();
                return;
            case 1:
                DrawerFolderFragment.FolderAdapter folderAdapter = (DrawerFolderFragment.FolderAdapter) this.first;
                CheckBox checkBox = (CheckBox) this.second;
                DrawerFolderInfo drawerFolderInfo = (DrawerFolderInfo) this.third;
                Objects.requireNonNull(folderAdapter);
                // An enabled, visible checkbox just flips its checked state, and any other state
                // opens the folder selection screen instead.
                if (!(checkBox.isEnabled() && checkBox.getVisibility() == View.VISIBLE)) {
                    DrawerFolderFragment drawerFolderFragment = folderAdapter.fragment;
                    final int requestCode = DrawerFolderFragment.REQUEST_CODE;
                    Objects.requireNonNull(drawerFolderFragment);
                    // This collects the target components of the folder's shortcuts, skips
                    // shortcuts without one, and records the folder as the fragment's editing
                    // folder. A null folder passes an empty array.
                    ArrayList arrayList = new ArrayList();
                    if (drawerFolderInfo != null) {
                        for (ShortcutInfo shortcutInfo : drawerFolderInfo.contents) {
                            ComponentName targetComponent = shortcutInfo.getTargetComponent();
                            if (targetComponent != null) {
                                arrayList.add(targetComponent);
                            }
                        }
                        drawerFolderFragment.editingFolder = drawerFolderInfo;
                    }
                    // The array becomes the "selected_items" parcelable array in the bundle handed
                    // to the navigation action.
                    ComponentName[] componentNameArr = (ComponentName[]) arrayList.toArray(new ComponentName[0]);
                    HashMap hashMap = new HashMap();
                    if (componentNameArr != null) {
                        hashMap.put("selected_items", componentNameArr);
                        NavController navController = NavHostFragment.findNavController(drawerFolderFragment);
                        Bundle bundle = new Bundle();
                        if (hashMap.containsKey("selected_items")) {
                            bundle.putParcelableArray("selected_items", (ComponentName[]) hashMap.get("selected_items"));
                        }
                        navController.navigate(R.id.action_drawerFolderFragment_to_drawerFolderSelectFragment, bundle);
                        return;
                    }
                    throw new IllegalArgumentException("Argument \"selected_items\" is marked as non-null but was passed a null value.");
                } else {
                    checkBox.setChecked(!checkBox.isChecked());
                }
                return;
            case 2:
                IconPreviewPreference iconPreviewPreference = (IconPreviewPreference) this.first;
                LinearLayout linearLayout = (LinearLayout) this.second;
                ProgressBar progressBar = (ProgressBar) this.third;
                // These checks throw NullPointerException naming the stored argument if any target
                // is null.
                Intrinsics.checkNotNullParameter(iconPreviewPreference, "this$0");
                Intrinsics.checkNotNullExpressionValue(linearLayout, "iconContainer");
                Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
                // The preview is reloaded into the stored container and progress bar.
                iconPreviewPreference.loadIconPreview(linearLayout, progressBar, true);
                return;
            case 3:
                Intent intent = (Intent) this.first;
                Launcher launcher = (Launcher) this.second;
                ItemInfo itemInfo = (ItemInfo) this.third;
                Intrinsics.checkNotNullParameter(intent, "$configIntent");
                Intrinsics.checkNotNullParameter(launcher, "$launcher");
                Intrinsics.checkNotNullParameter(itemInfo, "$itemInfo");
                // The flag is added to the stored intent itself, so it stays set for later clicks.
                // The launcher then starts it through startActivitySafely with the clicked view
                // and item.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                launcher.startActivitySafely(view, intent, itemInfo);
                return;
            default:
                PackageManager packageManager = (PackageManager) this.first;
                String packageName = (String) this.second;
                AppInfoBottomSheet appInfoBottomSheet = (AppInfoBottomSheet) this.third;
                Intrinsics.checkNotNullParameter(appInfoBottomSheet, "this$0");
                try {
                    // A package with no launch intent, or whose intent has no explicit component,
                    // does nothing, and ActivityNotFoundException thrown while launching is
                    // swallowed.
                    Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(packageName);
                    if (launchIntentForPackage != null) {
                        ComponentName component = launchIntentForPackage.getComponent();
                        if (component != null) {
                            appInfoBottomSheet.componentLauncher.launch(component, new ActionRunnable(appInfoBottomSheet, packageName));
                        }
                    }
                } catch (ActivityNotFoundException ignored) {
                }
                return;
        }
    }
}
