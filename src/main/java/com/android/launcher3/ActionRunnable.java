/*
 * Packs one deferred launcher or settings action into a Runnable. Each constructor records a fixed
 * kind code together with a target object and an argument, and run() switches on that code, casts
 * both fields back to the types that constructor accepted, and performs the action. The instance
 * carries no other state and its fields are final, so it can be built early and handed to a
 * handler, executor or callback to run later, and running it again repeats the same action.
 * Actions include strict-mode violation reporting, drag-drop completion, notification footers,
 * lazy providers, service callbacks, preference bookkeeping, gesture actions and the app info
 * sheet.
 */
package com.android.launcher3;

import android.animation.AnimatorSet;
import android.app.ProgressDialog;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.Violation;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.notification.NotificationFooterLayout;
import com.android.launcher3.notification.NotificationItemView;
import com.android.launcher3.popup.PopupContainerWithArrow;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.activities.ActionChooserActivity;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.fragments.advanced.DebuggingFragment;
import projekt.launcher.fragments.advanced.IntegrationsFragment;
import projekt.launcher.fragments.behaviour.AnimationsFragment;
import projekt.launcher.fragments.behaviour.GesturesFragment;
import projekt.launcher.fragments.layout.GridFragment;
import projekt.launcher.fragments.layout.InterfaceFragment;
import projekt.launcher.fragments.layout.WidgetFragment;
import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;
import projekt.launcher.fragments.layout.pages.DrawerTabFragment;
import projekt.launcher.fragments.layout.pages.InterfaceDesktopFragment;
import projekt.launcher.fragments.layout.pages.InterfaceDockFragment;
import projekt.launcher.fragments.layout.pages.InterfaceDrawerFragment;
import projekt.launcher.fragments.layout.pages.InterfaceRecentsFragment;
import projekt.launcher.fragments.layout.widgets.Qsb;
import projekt.launcher.fragments.layout.widgets.Smartspace;
import projekt.launcher.fragments.theming.ColorFragment;
import projekt.launcher.fragments.theming.IconographyFragment;
import projekt.launcher.fragments.theming.TypographyFragment;
import projekt.launcher.views.AppInfoBottomSheet;
import projekt.launcher.views.qsb.AllAppsQsbLayout;

public final class ActionRunnable implements Runnable {
    // Selects which action run() performs; set by the constructor that was used.
    public final int kind;
    /**
     * Object the action is performed on; run() casts it to the type its constructor accepted, so
     * the pairing of kind and field types must stay in step with the switch.
     */
    public final Object target;
    /**
     * Second value the action needs, such as the payload passed to the target; it is cast the same
     * way as target in the branch chosen by kind.
     */
    public final Object argument;

    /**
     * Kind 4: run() adds every animator in the collection to this set to play together, then
     * starts the set.
     */
    public ActionRunnable(AnimatorSet target, Collection argument) {
        this.kind = 4;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 16 reports a null binding for the component, while the Pair overload below is kind 15
     * and reports a disconnect; the argument type alone picks which callback runs.
     */
    public ActionRunnable(ServiceConnection target, ComponentName argument) {
        this.kind = 16;
        this.target = target;
        this.argument = argument;
    }

    public ActionRunnable(ServiceConnection target, Pair argument) {
        this.kind = 15;
        this.target = target;
        this.argument = argument;
    }

    public ActionRunnable(Preference target, String argument) {
        this.kind = 20;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 3: finishes a drop on a button drop target, then ends the drag and returns the launcher
     * to its normal state.
     */
    public ActionRunnable(ButtonDropTarget target, DropTarget.DragObject argument) {
        this.kind = 3;
        this.target = target;
        this.argument = argument;
    }

    public ActionRunnable(LazySet target, Provider argument) {
        this.kind = 12;
        this.target = target;
        this.argument = argument;
    }

    public ActionRunnable(Launcher target, ItemInfo argument) {
        this.kind = 9;
        this.target = target;
        this.argument = argument;
    }

    public ActionRunnable(BitmapLoader target, Bitmap argument) {
        this.kind = 2;
        this.target = target;
        this.argument = argument;
    }

    public ActionRunnable(GestureHandler.TwoFingerDoubleTapListener target, PointF argument) {
        this.kind = 23;
        this.target = target;
        this.argument = argument;
    }

    public ActionRunnable(GestureHandler.DoubleTapListener target, PointF argument) {
        this.kind = 22;
        this.target = target;
        this.argument = argument;
    }

    public ActionRunnable(OptionalProvider target, Provider argument) {
        this.kind = 11;
        this.target = target;
        this.argument = argument;
    }

    public ActionRunnable(ContentsView target, Workspace argument) {
        this.kind = 21;
        this.target = target;
        this.argument = argument;
    }

    public ActionRunnable(FragmentStrictMode.Policy target, Violation argument) {
        this.kind = 0;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 7 updates a single folder, while the Iterable overload below is kind 6 and updates a
     * group of items; both hand an update task to the updater's executor.
     */
    public ActionRunnable(ItemUpdater target, FolderInfo argument) {
        this.kind = 7;
        this.target = target;
        this.argument = argument;
    }

    public ActionRunnable(ItemUpdater target, Iterable argument) {
        this.kind = 6;
        this.target = target;
        this.argument = argument;
    }

    public ActionRunnable(PopupContainerWithArrow target, List argument) {
        this.kind = 8;
        this.target = target;
        this.argument = argument;
    }

    public ActionRunnable(JobInfoSchedulerService target, JobParameters argument) {
        this.kind = 10;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 5 runs target and then argument, in that order, on the calling thread.
     */
    public ActionRunnable(Runnable target, Runnable argument) {
        this.kind = 5;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 1 is the fatal strict-mode penalty: run() logs and then throws the violation.
     */
    public ActionRunnable(String target, Violation argument) {
        this.kind = 1;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 14 disconnects the entry's key as a ServiceConnection; the Event overload below is kind
     * 13 and hands the event to the entry's key as an EventHandler. Neither reads the entry's
     * value.
     */
    public ActionRunnable(Map.Entry target, ComponentName argument) {
        this.kind = 14;
        this.target = target;
        this.argument = argument;
    }

    public ActionRunnable(Map.Entry target, Event argument) {
        this.kind = 13;
        this.target = target;
        this.argument = argument;
    }

    public ActionRunnable(ActionChooserActivity target, List argument) {
        this.kind = 17;
        this.target = target;
        this.argument = argument;
    }

    public ActionRunnable(SettingsActivity target, Fragment argument) {
        this.kind = 18;
        this.target = target;
        this.argument = argument;
    }

    public ActionRunnable(Smartspace target, ProgressDialog argument) {
        this.kind = 19;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 25 opens the system app details screen for the item, while the String overload below is
     * kind 24 and opens a store listing for a package name.
     */
    public ActionRunnable(AppInfoBottomSheet target, ItemInfo argument) {
        this.kind = 25;
        this.target = target;
        this.argument = argument;
    }

    public ActionRunnable(AppInfoBottomSheet target, String argument) {
        this.kind = 24;
        this.target = target;
        this.argument = argument;
    }

    public ActionRunnable(AllAppsQsbLayout target, View argument) {
        this.kind = 26;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // The constructors set 27 distinct codes from 0 to 26, and cases 0 to 25 each appear once,
        // so code 26 is the one that reaches the default branch.
        switch (this.kind) {
            case 0: {
                FragmentStrictMode.Policy policy = (FragmentStrictMode.Policy) this.target;
                Violation violation = (Violation) this.argument;
                // The listener gets the violation directly; nothing is logged or thrown here,
                // unlike kind 1.
                policy.listener.onViolation(violation);
                return;
            }
            case 1: {
                String fragmentName = (String) this.target;
                Violation violation = (Violation) this.argument;
                // The message names the fragment from target; the violation is attached so its
                // stack trace is logged before it is rethrown.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + fragmentName, violation);
                // Violation is unchecked, so it propagates out of run() and fails whatever thread
                // is running this unless a caller catches it.
                throw violation;
            }
            case 2: {
                BitmapLoader loader = (BitmapLoader) this.target;
                Bitmap bitmap = (Bitmap) this.argument;
                // Delivers the loaded bitmap to the loader's callback on whatever thread runs
                // this.
                loader.callback.onBitmapLoaded(bitmap);
                return;
            }
            case 3: {
                ButtonDropTarget dropTarget = (ButtonDropTarget) this.target;
                DropTarget.DragObject dragObject = (DropTarget.DragObject) this.argument;
                // The drop is completed before the drop target bar ends the drag and the launcher
                // is moved to NORMAL, so the drop sees the drag state that was active when it
                // happened.
                dropTarget.completeDrop(dragObject);
                dropTarget.dropTargetBar.onDragEnd();
                dropTarget.launcher.stateManager.goToState(LauncherState.NORMAL);
                return;
            }
            case 4: {
                AnimatorSet animators = (AnimatorSet) this.target;
                Collection animations = (Collection) this.argument;
                // The animators must be added before start(); a set started with no children would
                // end at once without playing them.
                animators.playTogether(animations);
                animators.start();
                return;
            }
            case 5: {
                Runnable first = (Runnable) this.target;
                Runnable second = (Runnable) this.argument;
                // If first throws, second is never run.
                first.run();
                second.run();
                return;
            }
            case 6: {
                ItemUpdater updater = (ItemUpdater) this.target;
                Iterable items = (Iterable) this.argument;
                // A new ResultHandler is made for each run; as an inner-class instance it is bound
                // to this updater, and the update task itself runs on the updater's executor
                // rather than here.
                ItemUpdater.ResultHandler handler = updater.new ResultHandler();
                updater.executor.execute(new ItemUpdateTask(updater, items, handler));
                return;
            }
            case 7: {
                ItemUpdater updater = (ItemUpdater) this.target;
                FolderInfo folderInfo = (FolderInfo) this.argument;
                ItemUpdater.ResultHandler handler = updater.new ResultHandler();
                // Same path as kind 6, but the task is given one folder instead of an iterable of
                // items.
                updater.executor.execute(new ItemUpdateTask(updater, folderInfo, handler));
                return;
            }
            case 8: {
                PopupContainerWithArrow container = (PopupContainerWithArrow) this.target;
                List notificationInfos = (List) this.argument;
                NotificationItemView itemView = container.notificationItemView;
                // Fails with NullPointerException if the popup has no notification item view,
                // before any list work is done.
                Objects.requireNonNull(itemView);
                // An empty list leaves both the main view and the footer unchanged.
                if (!notificationInfos.isEmpty()) {
                    NotificationInfo mainNotification = (NotificationInfo) notificationInfos.get(0);
                    // Index 0 becomes the main notification and is never added to the footer.
                    itemView.mainView.applyNotificationInfo(mainNotification, false);
                    // The first notification is shown in the main view, the rest go to the footer.
                    for (int i = 1; i < notificationInfos.size(); i++) {
                        // Each later info goes to the visible list while it has fewer than 5
                        // entries, otherwise to overflow; with an empty footer and 8 infos, info 0
                        // goes to the main view, infos 1 to 5 fill the visible list and infos 6
                        // and 7 overflow.
                        NotificationFooterLayout footer = itemView.footer;
                        NotificationInfo info = (NotificationInfo) notificationInfos.get(i);
                        (footer.notifications.size() < 5
                                ? footer.notifications
                                : footer.overflowNotifications).add(info);
                    }
                    NotificationFooterLayout footer = itemView.footer;
                    // The icon row is cleared and rebuilt from the visible list, so icons are not
                    // doubled and overflow entries never get an icon.
                    footer.iconRow.removeAllViews();
                    for (int i = 0; i < footer.notifications.size(); i++) {
                        footer.addNotificationIconForInfo(footer.notifications.get(i));
                    }
                    // The ellipsis is the only sign of overflow entries, so it is shown exactly
                    // when the overflow list is non-empty.
                    footer.overflowEllipsis.setVisibility(footer.overflowNotifications.isEmpty()
                            ? View.GONE : View.VISIBLE);
                }
                return;
            }
            case 9: {
                Launcher launcher = (Launcher) this.target;
                // The item info is turned into a record first, and the add task is queued on the
                // launcher's model task runner instead of being run here.
                ItemRecord record = ItemRecord.fromItemInfo((ItemInfo) this.argument);
                ModelTaskRunner taskRunner = launcher.modelTaskRunner;
                taskRunner.enqueue(new AddItemTask(taskRunner, record));
                return;
            }
            case 10: {
                JobService jobService = (JobInfoSchedulerService) this.target;
                JobParameters parameters = (JobParameters) this.argument;
                // Passing false tells the job scheduler the work is done and need not be
                // rescheduled.
                jobService.jobFinished(parameters, false);
                return;
            }
            case 11: {
                OptionalProvider optionalProvider = (OptionalProvider) this.target;
                Provider provider = (Provider) this.argument;
                // The delegate stays EMPTY_PROVIDER until the first provide, so a second call
                // throws here before touching the handler.
                if (optionalProvider.delegate != OptionalProvider.EMPTY_PROVIDER) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Deferred.DeferredHandler handler;
                // Taking and clearing the handler and setting the delegate under the provider's
                // monitor means the stored handler is read and released in one step.
                synchronized (optionalProvider) {
                    handler = optionalProvider.handler;
                    optionalProvider.handler = null;
                    optionalProvider.delegate = provider;
                }
                // The handler is called after the lock is released, so its work does not hold the
                // provider's monitor.
                handler.handle(provider);
                return;
            }
            case 12: {
                LazySet lazySet = (LazySet) this.target;
                Provider provider = (Provider) this.argument;
                Object item = provider;
                // The null check on actualSet and the add happen together under the set's monitor,
                // so an item cannot slip between the two states.
                synchronized (lazySet) {
                    // Until the set is materialized, providers are collected instead of their values.
                    Set set;
                    if (lazySet.actualSet == null) {
                        set = lazySet.providers;
                    } else {
                        set = lazySet.actualSet;
                        // Once the real set exists, the provider is resolved right away and its
                        // value is stored instead of the provider.
                        item = provider.get();
                    }
                    set.add(item);
                }
                return;
            }
            case 13: {
                Map.Entry handlerEntry = (Map.Entry) this.target;
                // The entry's key is the EventHandler that receives the event.
                Event event = (Event) this.argument;
                ((EventHandler) handlerEntry.getKey()).handle(event);
                return;
            }
            case 14: {
                Map.Entry connectionEntry = (Map.Entry) this.target;
                // The entry's key is the ServiceConnection to notify of the disconnect for this
                // component.
                ComponentName componentName = (ComponentName) this.argument;
                ((ServiceConnection) connectionEntry.getKey()).onServiceDisconnected(componentName);
                return;
            }
            // The component name comes from the ConnectionRecord held as the pair's first element;
            // the pair's second element is not read.
            case 15:
                ((ServiceConnection) this.target)
                        .onServiceDisconnected(((ServiceBinderRegistry.ConnectionRecord) ((Pair) this.argument).first).mComponentName);
                return;
            // onNullBinding is the ServiceConnection callback for a bind whose service returned no
            // binder.
            case 16:
                ((ServiceConnection) this.target).onNullBinding((ComponentName) this.argument);
                return;
            case 17: {
                ActionChooserActivity activity = (ActionChooserActivity) this.target;
                List items = (List) this.argument;
                // Nothing is shown once the activity is destroyed, so no dialog is attached to a
                // window that is gone; the progress dialog is then left as it is.
                if (!activity.isDestroyed()) {
                    ProgressDialog dialog = activity.progressDialog;
                    // The progress dialog may not have been created, so it is dismissed only when
                    // present.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    PackageAdapter packageAdapter = new PackageAdapter(activity, items, null, false);
                    AlertDialog.Builder builder = new ThemedAlertDialogBuilder(activity);
                    ActionClickListener2 clickListener = new ActionClickListener2(packageAdapter, activity);
                    builder.setAdapter(packageAdapter, clickListener);
                    // The chooser cannot be dismissed by back or an outside touch, so the user
                    // must pick an entry.
                    builder.setCancelable(false);
                    builder.show();
                }
                return;
            }
            case 18: {
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                Fragment fragment = (Fragment) this.argument;
                // Fragments that are not preference fragments are ignored.
                if (fragment instanceof PreferenceFragmentCompat) {
                    PreferenceGroup screen = ((PreferenceFragmentCompat) fragment).getPreferenceScreen();
                    int count = screen.getPreferenceCount();
                    for (int i = 0; i < count; i++) {
                        // Only direct children of the screen that are PreferenceCategory are
                        // walked, one level deep; preferences outside a category or nested further
                        // are not recorded.
                        Preference category = PreferenceGroupUtils.getPreference(screen, i);
                        if (category instanceof PreferenceCategory) {
                            PreferenceGroup group = (PreferenceGroup) category;
                            int subCount = group.getPreferenceCount();
                            for (int j = 0; j < subCount; j++) {
                                Preference preference = PreferenceGroupUtils.getPreference(group, j);
                                // The map is static on SettingsActivity, so entries added from one
                                // fragment stay visible to later runs and other fragments.
                                LinkedHashMap<Preference, Integer> fragmentIds = SettingsActivity.preferenceFragmentIds;
                                // Remember which settings page each preference belongs to.
                                if (!fragmentIds.containsKey(preference)) {
                                    // Fragment class maps to its settings destination id, with the
                                    // first matching instanceof winning; an unlisted fragment
                                    // throws, but only when it has a categorized preference not
                                    // yet in the map.
                                    int fragmentId;
                                    if (fragment instanceof DebuggingFragment) {
                                        fragmentId = R.id.debuggingFragment;
                                    } else if (fragment instanceof IntegrationsFragment) {
                                        fragmentId = R.id.integrationsFragment;
                                    } else if (fragment instanceof AnimationsFragment) {
                                        fragmentId = R.id.animationsFragment;
                                    } else if (fragment instanceof GesturesFragment) {
                                        fragmentId = R.id.gesturesFragment;
                                    } else if (fragment instanceof GridFragment) {
                                        fragmentId = R.id.gridFragment;
                                    } else if (fragment instanceof InterfaceFragment) {
                                        fragmentId = R.id.interfaceFragment;
                                    } else if (fragment instanceof WidgetFragment) {
                                        fragmentId = R.id.widgetFragment;
                                    } else if (fragment instanceof DrawerFolderFragment.PreferencesFragment) {
                                        fragmentId = R.id.drawerFolderFragment;
                                    } else if (fragment instanceof DrawerTabFragment.PreferencesFragment) {
                                        fragmentId = R.id.drawerTabFragment;
                                    } else if (fragment instanceof InterfaceDockFragment) {
                                        fragmentId = R.id.interfaceDockFragment;
                                    } else if (fragment instanceof InterfaceDrawerFragment) {
                                        fragmentId = R.id.interfaceDrawerFragment;
                                    } else if (fragment instanceof InterfaceRecentsFragment) {
                                        fragmentId = R.id.interfaceRecentsFragment;
                                    } else if (fragment instanceof TypographyFragment) {
                                        fragmentId = R.id.typographyFragment;
                                    } else if (fragment instanceof InterfaceDesktopFragment) {
                                        fragmentId = R.id.interfaceDesktopFragment;
                                    } else if (fragment instanceof ColorFragment) {
                                        fragmentId = R.id.colorFragment;
                                    } else if (fragment instanceof IconographyFragment) {
                                        fragmentId = R.id.iconographyFragment;
                                    } else if (fragment instanceof Qsb) {
                                        fragmentId = R.id.qsb;
                                    } else if (fragment instanceof Smartspace) {
                                        fragmentId = R.id.smartspace;
                                    } else {
                                        throw new IllegalArgumentException("Unexpected fragment " + fragment);
                                    }
                                    // Each preference keeps the first id it was recorded with, and
                                    // the LinkedHashMap keeps them in the order they were first
                                    // seen.
                                    fragmentIds.put(preference, fragmentId);
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 19: {
                Smartspace smartspace = (Smartspace) this.target;
                ProgressDialog backgroundDialog = (ProgressDialog) this.argument;
                Preference calendarToLaunchPref = smartspace.getCalendarToLaunchPref();
                Context context = smartspace.requireContext();
                AlertDialog.Builder builder = new ThemedAlertDialogBuilder(context);
                // The current value of the activity info list feeds an adapter tied to the
                // pref_calendar_app key, and the click listener gets the calendar preference so a
                // pick can update it.
                List activityInfos = (List) smartspace.activityInfos.getValue();
                PackageAdapter packageAdapter = new PackageAdapter(context, activityInfos,
                        "pref_calendar_app", true);
                CalendarClickListener clickListener = new CalendarClickListener(packageAdapter, smartspace,
                        calendarToLaunchPref);
                builder.setAdapter(packageAdapter, clickListener);
                builder.show();
                // The background progress dialog is dismissed only after the chooser has been
                // shown.
                backgroundDialog.dismiss();
                return;
            }
            case 20: {
                Preference preference = (Preference) this.target;
                String summary = (String) this.argument;
                // Replaces the preference's summary with the given text.
                preference.setSummary(summary);
                return;
            }
            case 21: {
                View contents = (ContentsView) this.target;
                Workspace workspace = (Workspace) this.argument;
                // The view is hidden and the workspace flag cleared together, so the flag matches
                // what is on screen.
                contents.setVisibility(View.GONE);
                workspace.contentsShown = false;
                return;
            }
            case 22: {
                GestureHandler.DoubleTapListener listener = (GestureHandler.DoubleTapListener) this.target;
                PointF touchPoint = (PointF) this.argument;
                Launcher launcher = listener.handler.launcher;
                // Action and package are read from the shared preferences, with an empty string
                // when a key has no value.
                String action = App.getPrefs().prefs
                        .getString("pref_double_tap_action", "");
                String packageName = App.getPrefs().prefs
                        .getString("pref_double_tap_package", "");
                // The touch point is passed along so the chosen action can act at the place of the
                // double tap.
                ActionHandler.INSTANCE.performAction(launcher, action, packageName, false, touchPoint, true);
                return;
            }
            case 23: {
                GestureHandler.TwoFingerDoubleTapListener listener = (GestureHandler.TwoFingerDoubleTapListener) this.target;
                PointF touchPoint = (PointF) this.argument;
                Launcher launcher = listener.handler.launcher;
                // Same as the single-finger double tap, but reads the two-finger keys.
                String action = App.getPrefs().prefs
                        .getString("pref_two_finger_double_tap_action", "");
                String packageName = App.getPrefs().prefs
                        .getString("pref_two_finger_double_tap_package", "");
                ActionHandler.INSTANCE.performAction(launcher, action, packageName, false, touchPoint, true);
                return;
            }
            case 24: {
                AppInfoBottomSheet sheet = (AppInfoBottomSheet) this.target;
                String packageName = (String) this.argument;
                Context context = sheet.getContext();
                Context helperContext = sheet.getContext();
                helperContext.getPackageManager();
                LauncherAppsCompat.getInstance(helperContext);
                // The listing for the package is opened as a view intent; FLAG_ACTIVITY_NEW_TASK
                // is needed because the sheet's context need not be an activity.
                context.startActivity(new Intent().setAction(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                // The sheet is closed after the store page has been started.
                sheet.close(true);
                return;
            }
            case 25: {
                AppInfoBottomSheet sheet = (AppInfoBottomSheet) this.target;
                ItemInfo itemInfo = (ItemInfo) this.argument;
                Context context = sheet.getContext();
                context.getPackageManager();
                LauncherAppsCompat launcherApps = LauncherAppsCompat.getInstance(context);
                // A promise app opens its market intent instead of the app details screen.
                if (itemInfo instanceof PromiseAppInfo) {
                    context.startActivity(((PromiseAppInfo) itemInfo).getMarketIntent(context));
                } else {
                    // The component comes from the item's type; any other type leaves it null, and
                    // then no screen is opened but the sheet is still closed.
                    ComponentName componentName;
                    if (itemInfo instanceof AppInfo) {
                        componentName = ((AppInfo) itemInfo).componentName;
                    } else if (itemInfo instanceof ShortcutInfo) {
                        componentName = itemInfo.getTargetComponent();
                    } else if (itemInfo instanceof LauncherAppWidgetInfo) {
                        componentName = ((LauncherAppWidgetInfo) itemInfo).providerName;
                    } else if (itemInfo instanceof PendingAddItemInfo) {
                        componentName = ((PendingAddItemInfo) itemInfo).componentName;
                    } else {
                        componentName = null;
                    }
                    if (componentName != null) {
                        try {
                            launcherApps.showAppDetailsForProfile(componentName, itemInfo.user, null, null);
                        } catch (SecurityException | ActivityNotFoundException e) {
                            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
                            Log.e("PackageManagerHelper", "Unable to launch settings", e);
                        }
                    }
                }
                // Reached on every path through this branch, so the sheet closes whether or not a
                // screen opened.
                sheet.close(true);
                return;
            }
            // Kind 26: the click on the given view is forwarded to the search bar layout.
            default: {
                AllAppsQsbLayout qsbLayout = (AllAppsQsbLayout) this.target;
                View view = (View) this.argument;
                qsbLayout.onClick(view);
                return;
            }
        }
    }
}
