/*
 * Handles clicks from seven different launcher dialogs through one
 * DialogInterface.OnClickListener. Each constructor stores a fixed classId and two captured
 * objects. onClick casts those objects back according to classId and runs one action: removing a
 * package's workspace items, picking an app as a gesture action, resetting data for an import
 * source, adding a drawer folder or tab, deleting a tab, or choosing an icon pack. Any throwable
 * raised by an action is rethrown unwrapped to the dialog's caller.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;
import android.widget.EditText;

import java.util.HashSet;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.activities.ActionChooserActivity;
import projekt.launcher.activities.backupreset.BackupResetActivity;
import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;
import projekt.launcher.fragments.layout.pages.DrawerTabFragment;
import projekt.launcher.fragments.theming.IconographyFragment;
import projekt.launcher.providers.DrawerFolderInfo;

public final class ActionClickListener2 implements DialogInterface.OnClickListener {
   /**
    * Selects the branch in onClick. The constructors set 0 to 6; 0 to 5 have their own cases and
    * every other value, including 6, reaches the default case.
    */
   public final int classId;
   /**
    * Its runtime type depends on classId, and each constructor pairs it with the type the matching
    * case casts it to.
    */
   public final Object first;
   public final Object second;

   /**
    * Used by case 0, which removes the named package's items from the workspace.
    */
   public ActionClickListener2(Launcher launcher, String packageName) {
      this.classId = 0;
      this.first = launcher;
      this.second = packageName;
   }

   /**
    * Used by case 1, which turns the clicked app into a custom-app shortcut.
    */
   public ActionClickListener2(PackageAdapter adapter, ActionChooserActivity activity) {
      this.classId = 1;
      this.first = adapter;
      this.second = activity;
   }

   /**
    * Used by case 2, which stores the clicked package as the import source and resets the launcher
    * database.
    */
   public ActionClickListener2(List packages, BackupResetActivity activity) {
      this.classId = 2;
      this.first = packages;
      this.second = activity;
   }

   /**
    * Used by case 3, which creates a drawer folder titled with the field's text.
    */
   public ActionClickListener2(DrawerFolderFragment fragment, EditText editText) {
      this.classId = 3;
      this.first = fragment;
      this.second = editText;
   }

   /**
    * Used by case 4, which creates a drawer tab from the binding's edit text.
    */
   public ActionClickListener2(DrawerTabFragment fragment, LocationUpdateCallback dialogBinding) {
      this.classId = 4;
      this.first = fragment;
      this.second = dialogBinding;
   }

   /**
    * Used by case 5, which deletes the given tab.
    */
   public ActionClickListener2(DrawerTabFragment fragment, DrawerFolderInfo item) {
      this.classId = 5;
      this.first = fragment;
      this.second = item;
   }

   /**
    * Used by the default case, which applies the clicked icon pack.
    */
   public ActionClickListener2(IconographyFragment.IconAdapter adapter, IconographyFragment fragment) {
      this.classId = 6;
      this.first = adapter;
      this.second = fragment;
   }

   // Rethrows any throwable, checked or not, without wrapping it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowChecked(Throwable thrown) throws T {
      // The cast to T is unchecked, so it is erased at runtime and the original throwable is
      // thrown as is. The RuntimeException return type lets callers write "throw
      // rethrowChecked(...)" so the compiler treats the branch as ending.
      throw (T) thrown;
   }

   @Override
   public void onClick(final DialogInterface dialog, int position) {
      // Checked exceptions such as the NameNotFoundException from createPackageContext cannot be
      // declared by onClick. The catch below passes them on without wrapping.
      try {
         switch(this.classId) {
         case 0: {
            Launcher launcher = (Launcher)this.first;
            String packageName = (String)this.second;
            Workspace workspace = launcher.workspace;
            // Only the current process's user is matched, so items belonging to other profiles are
            // kept.
            UserHandle user = android.os.Process.myUserHandle();
            HashSet<String> packages = new HashSet<>(1);
            packages.add(packageName);
            ItemSelection selection = new UserItemSelection(packages, user);
            ModelWriter writer = workspace.launcher.modelWriter;
            // The selection picks the matching items out of the model's items by id. The delete is
            // queued on the writer before applySelection updates the workspace views.
            HashSet<ItemInfo> items = selection.filterItems(writer.dataModel.itemsById);
            writer.enqueueDelete(new DeleteItemsRunnable(writer, items));
            workspace.applySelection(selection);
            return;
         }
         case 1: {
            final PackageAdapter adapter = (PackageAdapter)this.first;
            final ActionChooserActivity activity = (ActionChooserActivity)this.second;
            // The position indexes adapter.activities. A null entry leaves appInfo null, and the
            // click then does nothing.
            final LauncherActivityInfo activityInfo = adapter.activities.get(position);
            ApplicationInfo appInfo;
            if (activityInfo == null) {
               appInfo = null;
            } else {
               appInfo = activityInfo.getApplicationInfo();
            }

            if (appInfo != null) {
               String launchPackage = appInfo.packageName;
               // Flags 0 give a plain context of the target package, so appInfo.icon resolves in
               // that package's resources. A missing package throws NameNotFoundException, which
               // is rethrown.
               Context packageContext = activity.createPackageContext(launchPackage, 0);
               // The shortcut points back at this launcher with action "custom_app" and the chosen
               // package as an extra.
               Intent intent = (new Intent("projekt.launcher.action.START_ACTION")).setPackage("projekt.launcher").putExtra("action", "custom_app").putExtra("package", launchPackage);
               Intrinsics.checkNotNullExpressionValue(intent, "Intent(ACTION)\n         …A_PACKAGE, launchPackage)");
               String label = activity.getString(R.string.gesture_action_custom_app_dynamic, appInfo.loadLabel(activity.getPackageManager()));
               Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(packageContext, appInfo.icon);
               Intrinsics.checkNotNullExpressionValue(icon, "fromContext(packageContext, appInfo.icon)");
               activity.setShortcut(intent, label, icon);
            }

            return;
         }
         case 2: {
            final List packages = (List)this.first;
            final BackupResetActivity activity = (BackupResetActivity)this.second;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // The position indexes the shown package list. For example, clicking position 1 stores
            // the second package.
            final String sourcePackage = (String)packages.get(position);
            SharedPreferences devicePrefs = activity.getSharedPreferences("projekt.launcher.device.prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = devicePrefs.edit();
            editor.putString("data_import_src_pkg", sourcePackage);
            // commit writes synchronously, so the source package is persisted before the database
            // reset starts.
            editor.commit();
            // When no app state exists yet, only the preference is saved and no reset happens.
            LauncherAppState state = LauncherAppState.getInstanceNoCreate();
            if (state != null) {
               LauncherProvider provider = state.provider;
               // Locking the provider keeps the reset from interleaving with other code that
               // synchronizes on it.
               synchronized (provider) {
                  LauncherProvider.DatabaseHelper helper = provider.databaseHelper;
                  helper.resetDatabase(helper.getWritableDatabase());
               }
               AppInfoLoader.refresh();
            }
            return;
         }
         case 3: {
            final DrawerFolderFragment fragment = (DrawerFolderFragment)this.first;
            EditText editText = (EditText)this.second;
            DrawerFolderInfo folder = new DrawerFolderInfo();
            // The text is used unchecked, so an empty field gives a folder with an empty title.
            folder.setTitle(editText.getText().toString());
            fragment.folders.add(folder);
            fragment.onFolderAdded(folder);
            fragment.adapterHolder.adapter.notifyChanged();
            // The folder is added, the fragment and adapter are updated, and the change is then
            // persisted.
            fragment.saveChanges();
            dialog.dismiss();
            return;
         }
         case 4: {
            final DrawerTabFragment fragment = (DrawerTabFragment)this.first;
            LocationUpdateCallback dialogBinding = (LocationUpdateCallback)this.second;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullParameter(dialogBinding, "$dialogBinding");
            Intrinsics.checkNotNullParameter(dialog, "dialogInterface");
            DrawerFolderInfo tab = new DrawerFolderInfo();
            tab.setTitle(dialogBinding.editText.getText().toString());
            // Tab ids come from a stored counter that starts at 100. The first tab ever gets 101
            // and the next gets 102; the counter is saved before the id is assigned.
            int nextTabId = App.getPrefs().prefs.getInt("last_drawer_tab_id", 100) + 1;
            App.getPrefs().prefs.edit().putInt("last_drawer_tab_id", nextTabId).apply();
            tab.tabId = nextTabId;
            // The position equals the count before adding, which places the tab last. For example,
            // with 3 tabs the new tab gets position 3.
            tab.position = fragment.getTabs().size();
            fragment.getTabs().addAll(new DrawerFolderInfo[]{tab});
            fragment.saveChanges();
            dialog.dismiss();
            return;
         }
         case 5: {
            DrawerTabFragment fragment = (DrawerTabFragment)this.first;
            DrawerFolderInfo item = (DrawerFolderInfo)this.second;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullParameter(item, "$item");
            Intrinsics.checkNotNullParameter(dialog, "$noName_0");
            fragment.getTabs().remove(item);
            fragment.saveChanges();
            // -1 is always kept valid because it is the value folders without a tab fall back to
            // below.
            HashSet<Integer> tabIds = new HashSet<>();
            tabIds.add(-1);
            for (DrawerFolderInfo tab : AppInfoLoader.getTabs()) {
               tabIds.add(tab.tabId);
            }

            // Folders whose tab no longer exists fall back to no tab
            boolean changed = false;
            List<DrawerFolderInfo> folders = AppInfoLoader.getFolders();
            for (DrawerFolderInfo folder : folders) {
               // For example, a folder pointing at tab 102 is set to -1 when 102 is absent from
               // tabIds.
               if (!tabIds.contains(folder.tabIdForFolder)) {
                  folder.tabIdForFolder = -1;
                  changed = true;
               }
            }

            // The folder list is rewritten only if at least one folder was reassigned.
            if (changed) {
               String serialized = AppInfoLoader.getSerializer().serialize(folders);
               App.getStore().save(serialized);
            }
            return;
         }
         default: {
            final IconographyFragment.IconAdapter adapter = (IconographyFragment.IconAdapter)this.first;
            final IconographyFragment fragment = (IconographyFragment)this.second;
            // The position indexes supportedPackages. The pack is applied with false, and the
            // icons are then reloaded.
            final String packageName = adapter.supportedPackages.get(position).packageName;
            Intrinsics.checkNotNullExpressionValue(packageName, "supportedPackages[position].packageName");
            fragment.iconManager.setIconPack(packageName, false);
            fragment.refreshIcons();
            return;
         }
         }
      } catch (Throwable thrown) {
         throw rethrowChecked(thrown);
      }
   }
}
