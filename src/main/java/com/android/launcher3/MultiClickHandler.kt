/*
 * Turns one View.OnClickListener class into thirteen different click actions, chosen by an integer
 * that each constructor fixes along with two untyped arguments. onClick switches on that integer
 * and casts the two arguments back to the types that constructor accepted, so each branch relies
 * on the fields having been set together by the matching constructor. The actions cover recents
 * tasks, the settings and search screens, backup and restore, app lists, app info sheets, folder
 * icon packs and snackbars. Some branches hand work to other objects: a posted runnable, a dialog
 * adapter, or a coroutine on the IO dispatcher.
 */
package com.android.launcher3

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment

import com.android.quickstep.TaskSystemShortcut
import com.android.quickstep.TaskUtils
import com.android.quickstep.views.TaskView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import projekt.launcher.ProjektLauncher
import projekt.launcher.R
import projekt.launcher.activities.ActionChooserActivity
import projekt.launcher.activities.SettingsActivity
import projekt.launcher.activities.backupreset.BackupResetActivity
import projekt.launcher.activities.backupreset.BackupTask
import projekt.launcher.activities.backupreset.RestoreActivity
import projekt.launcher.fragments.SearchFragment
import projekt.launcher.views.AppInfoBottomSheet
import projekt.launcher.views.EditBottomSheet

// Click listener shared by several screens; actionKind picks the action that runs.
class MultiClickHandler : View.OnClickListener {
    /**
     * Values 0 to 11 each have their own branch in onClick; 12 is set only by the Runnable and
     * SnackbarWrapper constructor and is handled by the else branch.
     */
    @JvmField
    val actionKind: Int
    /**
     * Typed as Any? because every constructor stores a different pair of types here; onClick casts
     * them back per actionKind.
     */
    @JvmField
    val firstArg: Any?
    @JvmField
    val secondArg: Any?

    constructor(listener: AppListReceiver?, appInfoSource: ActivityInfoSource?) {
        actionKind = 7
        firstArg = listener
        secondArg = appInfoSource
    }

    /**
     * Both this constructor and the next take a TaskView first, and Kotlin picks between them by
     * the second argument's type: TaskItemInfo gives kind 0, which kills the task, and Context
     * gives kind 1, which launches it.
     */
    constructor(taskView: TaskView?, taskItemInfo: TaskItemInfo?) {
        actionKind = 0
        firstArg = taskView
        secondArg = taskItemInfo
    }

    constructor(taskView: TaskView?, context: Context?) {
        actionKind = 1
        firstArg = taskView
        secondArg = context
    }

    constructor(onActionClicked: Runnable?, snackbarWrapper: SnackbarWrapper?) {
        actionKind = 12
        firstArg = onActionClicked
        secondArg = snackbarWrapper
    }

    constructor(
        item: ActionChooserActivity.ActionChooserItem?,
        entry: ActionChooserActivity.ActionChooserItem.ActionChooserEntry?
    ) {
        actionKind = 2
        firstArg = item
        secondArg = entry
    }

    constructor(settingsActivity: SettingsActivity?, fragment: NavHostFragment?) {
        actionKind = 3
        firstArg = settingsActivity
        secondArg = fragment
    }

    /**
     * Kind 4 (a list) and kind 5 (a BackupFileInfo) both take a BackupResetActivity, and the
     * second argument's type decides between the import dialog and a backup task.
     */
    constructor(backupResetActivity: BackupResetActivity?, events: List<*>?) {
        actionKind = 4
        firstArg = backupResetActivity
        secondArg = events
    }

    constructor(backupResetActivity: BackupResetActivity?, info: BackupFileInfo?) {
        actionKind = 5
        firstArg = backupResetActivity
        secondArg = info
    }

    constructor(restoreActivity: RestoreActivity?, info: BackupFileInfo?) {
        actionKind = 6
        firstArg = restoreActivity
        secondArg = info
    }

    constructor(callback: SearchFragment.SearchFragmentCallback?, actionId: Int?) {
        actionKind = 8
        firstArg = callback
        secondArg = actionId
    }

    /**
     * Both AppInfoBottomSheet constructors differ only by the second argument: an ItemInfo gives
     * kind 10, which loads app info, and a String gives kind 9, which uninstalls.
     */
    constructor(sheet: AppInfoBottomSheet?, itemInfo: ItemInfo?) {
        actionKind = 10
        firstArg = sheet
        secondArg = itemInfo
    }

    constructor(sheet: AppInfoBottomSheet?, packageName: String?) {
        actionKind = 9
        firstArg = sheet
        secondArg = packageName
    }

    constructor(sheet: EditBottomSheet?, folderInfo: FolderInfo?) {
        actionKind = 11
        firstArg = sheet
        secondArg = folderInfo
    }

    override fun onClick(v: View) {
        when (actionKind) {
            // The clicked view is passed along with the task view and its item info.
            0 -> TaskSystemShortcut.KillTask.killTask(
                firstArg as TaskView,
                secondArg as TaskItemInfo, v
            )
            1 -> {
                val taskView = firstArg as TaskView
                val context = secondArg as Context
                // Nothing is launched or logged when the view has no task, and the later !! is
                // reached only after this check.
                if (taskView.task != null) {
                    taskView.launchTask(true)
                    // The logged position is the task view's child index inside its RecentsView,
                    // and the component key is derived from the task's key.
                    LauncherAppState.fromContext(context).getUserEventDispatcher().logTaskLaunch(
                        0, 0,
                        taskView.getRecentsView().indexOfChild(taskView),
                        TaskUtils.getLaunchComponentKeyForTask(
                            taskView.task!!.key
                        )
                    )
                }
            }
            2 -> {
                val actionChooserItem = firstArg as ActionChooserActivity.ActionChooserItem
                val chooserEntry = secondArg as ActionChooserActivity.ActionChooserItem.ActionChooserEntry
                // The clicked entry's adapter position indexes the item's values list, so the list
                // order must match the order the entries were bound in.
                actionChooserItem.onActionSelected(
                    actionChooserItem.values
                    [chooserEntry.adapterPosition]
                )
            }
            3 -> {
                val settingsActivity = firstArg as SettingsActivity
                val navHostFragment = secondArg as NavHostFragment
                // Preload the settings fragments only on the first click
                if (ProjektLauncher.preloadSettingsFragments) {
                    // The flag is cleared before any fragment is created, so a failure inside the
                    // loop does not cause another attempt on the next click.
                    ProjektLauncher.preloadSettingsFragments = false
                    try {
                        val uiHandler = Handler(Looper.getMainLooper())
                        val fragmentArguments = Bundle()
                        // One Bundle instance is set as the arguments of every preloaded fragment.
                        fragmentArguments.putBoolean("key_preference_load_start", true)
                        for (fragmentClass in SettingsActivity.fragmentClasses) {
                            val fragment =
                                fragmentClass.newInstance() as Fragment
                            var fragmentTag =
                                fragment.javaClass.name
                            fragment.arguments = fragmentArguments
                            val transaction = settingsActivity.supportFragmentManager
                                .beginTransaction()
                            // A container id of 0 adds the fragment to the manager without placing
                            // it in any view container, and its tag is its class name.
                            transaction.add(
                                0,
                                fragment,
                                fragmentTag
                            )
                            transaction.commit()
                            // One ActionRunnable per fragment is posted to the main looper, so
                            // each runs after this click handler returns, in loop order.
                            uiHandler.post(ActionRunnable(settingsActivity, fragment))
                        }
                    } catch (e: InstantiationException) {
                        Log.e("SettingsActivity", "failed to load fragment", e)
                    } catch (e: IllegalAccessException) {
                        Log.e("SettingsActivity", "failed to load fragment", e)
                    }
                }
                // Navigation to the search screen happens on every click, whether or not
                // preloading ran.
                navHostFragment.navController.navigate(R.id.searchFragment, null)
                settingsActivity.setSearchButtonVisible(false)
            }
            4 -> {
                val backupResetActivity = firstArg as BackupResetActivity
                // The same list is given to both the adapter and the click listener, so a clicked
                // position refers to the same element in each.
                val homePackages = secondArg as List<*>
                val alertDialogBuilder =
                    AlertDialogBuilder(backupResetActivity)
                alertDialogBuilder.setTitle(R.string.backup_import_dialog_title)
                val adapter =
                    ImportDialogListener(backupResetActivity, homePackages)
                // The list adapter and its click listener are set on the builder
                alertDialogBuilder.setAdapter(
                    adapter, ActionClickListener2(homePackages, backupResetActivity))
                alertDialogBuilder.show()
            }
            5 -> {
                val backupResetActivity = firstArg as BackupResetActivity
                val backupFileInfo = secondArg as BackupFileInfo
                // The backup runs as a coroutine on the IO dispatcher within the activity's
                // lifecycleScope, so it is cancelled if that lifecycle is destroyed.
                backupResetActivity.lifecycleScope
                    .launch(Dispatchers.IO, block = BackupTask(
                        v,
                        backupResetActivity,
                        backupFileInfo
                    ))
            }
            6 -> {
                val restoreActivity = firstArg as RestoreActivity
                val info = secondArg as BackupFileInfo
                // The restore is launched the same way as the backup, on the IO dispatcher in the
                // activity's lifecycleScope, but without the clicked view.
                restoreActivity.lifecycleScope
                    .launch(Dispatchers.IO, block = RestoreTask(
                        restoreActivity,
                        info
                    ))
            }
            7 -> {
                val sourceReceiver = firstArg as AppListReceiver
                val appInfoSource =
                    secondArg as ActivityInfoSource
                val destination: MutableCollection<LauncherActivityInfo> =
                    ArrayList()
                // Elements that are not LauncherActivityInfo are skipped, so an empty or mixed
                // source can yield an empty list.
                for (element in appInfoSource.getActivityInfos()) if (element is LauncherActivityInfo) destination.add(
                    element
                )
                // The cast to List succeeds because the collection was created as an ArrayList.
                sourceReceiver.setApps(destination as List<LauncherActivityInfo>)
            }
            8 -> {
                val searchFragmentCallback =
                    firstArg as SearchFragment.SearchFragmentCallback
                val id = secondArg as Int
                // Popping to homeFragment without removing it, then navigating, leaves the back
                // stack as home followed by the chosen destination.
                NavHostFragment.findNavController(searchFragmentCallback.fragment)
                    .popBackStack(R.id.homeFragment, false)
                NavHostFragment.findNavController(searchFragmentCallback.fragment)
                    .navigate(id, null as Bundle?)
                val settingsActivity = searchFragmentCallback.fragment.requireActivity() as SettingsActivity
                val inputMethodManager =
                    settingsActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                var currentFocus =
                    settingsActivity.currentFocus
                if (currentFocus == null) {
                    // When nothing has focus, a new View is created only so there is some view to
                    // ask for a window token.
                    currentFocus = View(settingsActivity)
                }
                inputMethodManager?.hideSoftInputFromWindow(currentFocus.windowToken, 0)
            }
            9 -> {
                val sheet = firstArg as AppInfoBottomSheet
                // The package name may be null; string interpolation would then produce the text
                // "package:null" in the URI.
                val packageName = secondArg as String?
                val intent = Intent(Intent.ACTION_DELETE)
                intent.setData(Uri.parse("package:$packageName"))
                sheet.context.startActivity(intent)
                // The sheet is closed right after the uninstall activity is started.
                sheet.close(true)
            }
            10 -> {
                val sheet = firstArg as AppInfoBottomSheet
                val itemInfo =
                    secondArg as ItemInfo
                // targetComponent must be non-null here or !! throws; the ActionRunnable receives
                // the sheet and item to act on once the info is loaded.
                sheet.appInfoLoader.loadAppInfo(
                    itemInfo.targetComponent!!,
                    ActionRunnable(sheet, itemInfo)
                )
            }
            11 -> {
                val editBottomSheet = firstArg as EditBottomSheet
                val folderInfo =
                    secondArg as FolderInfo
                // Folders have no real component, so a placeholder one is passed
                editBottomSheet.iconPackPopup =
                    editBottomSheet.iconPicker.createIconPackPopup(
                        v as ImageView,
                        folderInfo, ComponentName("folder", ""), false
                    )
                // The popup is kept on the sheet as well as shown, and a null result from
                // createIconPackPopup leads to the toast branch.
                val iconPackPopup: ListPopupWindow? = editBottomSheet.iconPackPopup
                if (iconPackPopup != null) {
                    iconPackPopup.show()
                } else {
                    // No popup means the icon pack is missing
                    val activity = editBottomSheet.activity
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.icon_pack_missing), Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {
                // This branch runs for kind 12 and for any other value; the Runnable is optional,
                // but the SnackbarWrapper cast requires a non-null wrapper.
                val onActionClicked = firstArg as Runnable?
                val snackbarWrapper = secondArg as SnackbarWrapper
                onActionClicked?.run()
                // The dismissal callback is cleared before close(true), so the close that follows
                // finds no onDismissed callback set.
                snackbarWrapper.onDismissed = null
                snackbarWrapper.close(true)
            }
        }
    }
}
