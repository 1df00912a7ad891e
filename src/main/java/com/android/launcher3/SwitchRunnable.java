/*
 * Defers one of thirty unrelated actions behind a single Runnable: each constructor stores one
 * target object together with a fixed call code, and run() switches on that code, casts the target
 * back to the matching type and performs that branch's action. Both fields are final, so an
 * instance always repeats the same action on the same object, and any state it touches lives in
 * the target's own fields. Code 21 builds further instances with code 22 and hands one to each
 * connection's executor. Code 25 loops, waiting on its scheduler's monitor between passes, instead
 * of returning at once.
 */
package com.android.launcher3;

import android.app.Activity;
import android.content.ServiceConnection;
import android.content.pm.LauncherActivityInfo;
import android.os.IBinder;
import android.os.Process;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.launcher3.dragndrop.DragLayer;
import com.android.launcher3.folder.Folder;
import com.android.launcher3.pageindicators.PageIndicatorDots;
import com.android.launcher3.pageindicators.WorkspacePageIndicator;
import com.android.quickstep.views.LauncherRecentsView;
import com.android.quickstep.views.TaskMenuView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import projekt.launcher.activities.ActionChooserActivity;
import projekt.launcher.activities.backupreset.RestoreActivity;
import projekt.launcher.payments.PaymentHolder;

/**
 * The call code, not the target's runtime class, picks the cast in run(), so a target and code
 * that do not match would throw ClassCastException there.
 */
public final class SwitchRunnable implements Runnable {

    /**
     * Held as Object so that one field can serve all thirty constructors; each branch of run()
     * casts it back to the type its constructor took.
     */
    public final Object mTarget;
    /**
     * Ranges over 0 to 29, one value per constructor; any value not matched by a case, including
     * 29, falls into the default branch.
     */
    public final int mCallCode;

    /**
     * Takes code 4 although it is listed first; the numbering follows the switch cases in run(),
     * not the order of the constructors.
     */
    public SwitchRunnable(CountdownHolder countdownHolder) {
        this.mTarget = countdownHolder;
        this.mCallCode = 4;
    }

    public SwitchRunnable(ComponentActivity activity) {
        this.mCallCode = 0;
        this.mTarget = activity;
    }

    public SwitchRunnable(Toolbar toolbar) {
        this.mCallCode = 1;
        this.mTarget = toolbar;
    }

    public SwitchRunnable(DeleteDropTarget deleteDropTarget) {
        this.mCallCode = 2;
        this.mTarget = deleteDropTarget;
    }

    public SwitchRunnable(DropTargetBar dropTargetBar) {
        this.mCallCode = 3;
        this.mTarget = dropTargetBar;
    }

    public SwitchRunnable(DragLayer dragLayer) {
        this.mCallCode = 5;
        this.mTarget = dragLayer;
    }

    public SwitchRunnable(DragTracker dragTracker) {
        this.mCallCode = 6;
        this.mTarget = dragTracker;
    }

    public SwitchRunnable(DragController dragController) {
        this.mCallCode = 7;
        this.mTarget = dragController;
    }

    public SwitchRunnable(LauncherAppTransitionManagerImpl transitionManager) {
        this.mCallCode = 8;
        this.mTarget = transitionManager;
    }

    public SwitchRunnable(WorkerThreads.TaskCallback taskCallback) {
        this.mCallCode = 9;
        this.mTarget = taskCallback;
    }

    public SwitchRunnable(PagedView pagedView) {
        this.mCallCode = 10;
        this.mTarget = pagedView;
    }

    public SwitchRunnable(WidgetHolder widgetHolder) {
        this.mCallCode = 11;
        this.mTarget = widgetHolder;
    }

    public SwitchRunnable(Folder folder) {
        this.mCallCode = 12;
        this.mTarget = folder;
    }

    public SwitchRunnable(PageIndicatorDots pageIndicatorDots) {
        this.mCallCode = 13;
        this.mTarget = pageIndicatorDots;
    }

    public SwitchRunnable(WorkspacePageIndicator pageIndicator) {
        this.mCallCode = 14;
        this.mTarget = pageIndicator;
    }

    public SwitchRunnable(LauncherRecentsView recentsView) {
        this.mCallCode = 15;
        this.mTarget = recentsView;
    }

    public SwitchRunnable(TaskHolder taskHolder) {
        this.mCallCode = 16;
        this.mTarget = taskHolder;
    }

    public SwitchRunnable(ShortcutHolder shortcutHolder) {
        this.mCallCode = 17;
        this.mTarget = shortcutHolder;
    }

    public SwitchRunnable(TaskMenuView taskMenuView) {
        this.mCallCode = 18;
        this.mTarget = taskMenuView;
    }

    public SwitchRunnable(SearchHolder searchHolder) {
        this.mCallCode = 19;
        this.mTarget = searchHolder;
    }

    public SwitchRunnable(FidGenerator generator) {
        this.mCallCode = 20;
        this.mTarget = generator;
    }

    public SwitchRunnable(ServiceBinderRegistry registry) {
        this.mCallCode = 21;
        this.mTarget = registry;
    }

    /**
     * Raw Map.Entry, so nothing checks its contents at compile time: case 22 needs a
     * ServiceConnection key and a Pair value whose first element is a ConnectionRecord. Case 21
     * builds these from registry.mConnections.
     */
    public SwitchRunnable(Map.Entry entry) {
        this.mCallCode = 22;
        this.mTarget = entry;
    }

    public SwitchRunnable(ActivityHolder activityHolder) {
        this.mCallCode = 23;
        this.mTarget = activityHolder;
    }

    /**
     * Code 24 reaches the listener's holder and activates it, while code 23 deactivates an
     * ActivityHolder directly.
     */
    public SwitchRunnable(ActivityHolder.ActivityHolderListener listener) {
        this.mCallCode = 24;
        this.mTarget = listener;
    }

    public SwitchRunnable(DelayedTaskScheduler scheduler) {
        this.mCallCode = 25;
        this.mTarget = scheduler;
    }

    public SwitchRunnable(ActionChooserActivity activity) {
        this.mCallCode = 26;
        this.mTarget = activity;
    }

    public SwitchRunnable(RestoreActivity activity) {
        this.mCallCode = 27;
        this.mTarget = activity;
    }

    public SwitchRunnable(PaymentHolder paymentHolder) {
        this.mCallCode = 28;
        this.mTarget = paymentHolder;
    }

    public SwitchRunnable(AnimationHolder animationHolder) {
        this.mCallCode = 29;
        this.mTarget = animationHolder;
    }

    @Override
    public final void run() {
        // Every branch returns on its own, so no case falls through into the next; case 25 leaves
        // only through its own return.
        switch (mCallCode) {
            case 0:
                ((ComponentActivity) mTarget)
                        .invalidateOptionsMenu();
                return;

            // The toolbar menu is rebuilt so that MenuFilter's items are never added twice.
            // Example: if the menu holds A and B and onCreateMenu adds C, the snapshot is [A, B],
            // the later list is [A, B, C], and the difference [C] is stored so the next run can
            // remove C first.
            case 1: {
                Toolbar toolbar = ((Toolbar) mTarget);
                // Removes the items added by the previous pass, listed in mProvidedMenuItems.
                for (MenuItem item : MenuFilter.of(toolbar).mProvidedMenuItems) {
                    Menu menu = toolbar.getMenu();
                    menu.removeItem(item.getItemId());
                }

                // Taken after the old items are removed and before onCreateMenu, so the diff below
                // contains only what onCreateMenu added.
                ArrayList<MenuItem> toolbarMenuList = MenuFilter.currentItems(toolbar);
                MenuFilter.of(toolbar)
                        .onCreateMenu(toolbar.getMenu(),
                                new MenuFilter(toolbar.getContext()));

                ArrayList<MenuItem> newMenuList = MenuFilter.currentItems(toolbar);
                // Leaves only the items that were not present in the earlier snapshot.
                newMenuList.removeAll(toolbarMenuList);

                MenuFilter.of(toolbar).mProvidedMenuItems = newMenuList;
                return;
            }

            case 2: {
                // Stored as a ButtonDropTarget, which compiles only because DeleteDropTarget is a
                // subtype of it.
                ButtonDropTarget dropTarget = (DeleteDropTarget) mTarget;
                DeferredExecutor deferredExecutor = dropTarget.mLauncher.mDeferredExecutor;
                // Stop deferring and run everything queued meanwhile
                deferredExecutor.mDeferring = false;
                for (Runnable runnable : deferredExecutor.mPendingTasks) {
                    // Tasks are handed to mExecutor rather than run inline, in list order.
                    deferredExecutor.mExecutor.execute(runnable);
                }
                // Cleared after the loop so a later flush does not submit the same tasks again.
                deferredExecutor.mPendingTasks.clear();
                return;
            }

            case 3:
                VisibilityUpdater.updateVisibility((DropTargetBar) mTarget);
                return;

            // Example: with mCount starting at 2, the first run leaves 1 and changes nothing; the
            // second run leaves 0 and sets the background priority.
            case 4:
                // Decrements on every run; each run at zero or below sets background priority again.
                if (--((CountdownHolder) mTarget).mCount <= 0) {
                    WorkerThreads.setPriority(Process.THREAD_PRIORITY_BACKGROUND);
                }
                return;

            case 5:
                ((DragLayer) mTarget)
                        .clearAllResizeFrames();
                return;

            case 6:
                DragTracker.endDrag((DragTracker) mTarget);
                return;

            case 7:
                ((DragController) mTarget)
                        .setActive(false);
                return;

            case 8:
                ((LauncherAppTransitionManagerImpl) mTarget)
                        .leftExpandedMenu();
                return;

            case 9:
                ((WorkerThreads.TaskCallback) mTarget)
                        .execute();
                return;

            case 10: {
                PagedView pagedView = (PagedView) mTarget;
                // The transition is ended before the scroll is reset, so the reset acts on a view
                // that has left its transition.
                pagedView.onEndTransition();
                pagedView.resetScroll(true);
                return;
            }

            case 11: {
                WidgetHolder widgetHolder = (WidgetHolder) mTarget;
                DragHelper dragHelper = widgetHolder.mDragHelper;
                // With no drag helper the branch does nothing; otherwise the indicator goes back
                // to state 0 and the target view's drag listener is detached.
                if (dragHelper != null) {
                    dragHelper.mIndicator.setState(0);
                    widgetHolder.mDragHelper.mTargetView.setOnDragListener(null);
                }
                return;
            }

            case 12:
                ((Folder) mTarget)
                        .folderEnd();
                return;

            case 13:
                ((PageIndicatorDots) mTarget)
                        .initializeSwipeScroll(0.0F);
                return;

            case 14:
                ((WorkspacePageIndicator) mTarget)
                        .onAccessibilityAction(0);
                return;

            case 15:
                ((LauncherRecentsView) mTarget)
                        .updateEnabledOverlays();
                return;

            case 16:
                ((TaskHolder) mTarget)
                        .initBorderStroke();
                return;

            case 17:
                ((ShortcutHolder) mTarget)
                        .updateScale(true, 3);
                return;

            case 18: {
                TaskMenuView taskMenuView = (TaskMenuView) mTarget;
                // mIsOpen is assigned after animateOutAndClose(false) returns, so after this
                // branch it reads true whatever that call set.
                taskMenuView.animateOutAndClose(false);
                taskMenuView.mIsOpen = true;
                return;
            }

            case 19: {
                SearchHolder searchHolder = (SearchHolder) mTarget;
                // The callback wraps the holder, so the controller can reach it when the text
                // change is forwarded.
                searchHolder.mSearchController.forwardTextChange(new TextChangeCallback(searchHolder));
                return;
            }

            case 20: {
                FidGenerator fidGenerator = (FidGenerator) mTarget;
                InstallationEntry entry;
                // Two locks are nested here: the static sLock serializes threads within this
                // process, and the file lock is taken inside it.
                synchronized (FidGenerator.sLock) {
                    android.content.Context app = fidGenerator.mApp;
                    // Guards id generation across processes
                    ProcessFileLock lock = ProcessFileLock.acquire(app,
                            "generatefid.lock");
                    try {
                        entry = fidGenerator.mStore.read();
                        // An id is created and written only when the stored entry has none;
                        // otherwise the entry read is used unchanged.
                        if (entry.isNotGenerated()) {
                            String fid = fidGenerator.createFid(entry);
                            InstallationStore store = fidGenerator.mStore;
                            // The stored entry is copied through its builder rather than changed
                            // in place, and the copy gets the new id with status UNREGISTERED
                            // before it is written.
                            InstallationEntryImpl.Builder builder = (InstallationEntryImpl.Builder) entry.toBuilder();
                            builder.mFid = fid;
                            builder.setStatus(InstallationStore.RegistrationStatus.UNREGISTERED);
                            entry = builder.build();
                            store.write(entry);
                        }
                    } finally {
                        // A null lock is tolerated: the read and write still run, and only the
                        // release is skipped. The finally block releases the lock even when read
                        // or write throws.
                        if (lock != null) {
                            lock.release();
                        }
                    }
                }
                // Runs after both locks are released and uses the entry as read or as just
                // written.
                fidGenerator.updateCachedFid(entry);
                fidGenerator.mExecutor.execute(new FlagRunnable(fidGenerator, false));
                return;
            }

            case 21: {
                ServiceBinderRegistry registry = (ServiceBinderRegistry) mTarget;
                IBinder binder = registry.mBinder;
                // Unlinking happens only while a binder is held; binder and service are then
                // cleared together.
                if (binder != null) {
                    binder.unlinkToDeath(registry, 0);
                    registry.mBinder = null;
                    registry.mService = null;
                }
                // Notify every connection on its own executor
                for (Map.Entry<ServiceConnection, Pair<ServiceBinderRegistry.ConnectionRecord, Executor>> entry : registry.mConnections.entrySet()) {
                    // Each entry's value carries its own Executor in second; the new runnable gets
                    // code 22 and delivers that connection's disconnect.
                    entry.getValue().second.execute(new SwitchRunnable(entry));
                }
                // The maps are emptied after every connection has been handed its callback.
                registry.mConnections.clear();
                registry.mPendingBinds.clear();
                return;
            }

            case 22: {
                Map.Entry entry = (Map.Entry) mTarget;
                ((ServiceConnection) entry.getKey())
                        .onServiceDisconnected(((ServiceBinderRegistry.ConnectionRecord) ((Pair) entry.getValue()).first).mComponentName);
                return;
            }

            case 23:
                ((ActivityHolder) mTarget)
                        .setActive(false);
                return;

            case 24:
                ((ActivityHolder.ActivityHolderListener) mTarget)
                        .holder.setActive(true);
                return;

            case 25: {
                DelayedTaskScheduler scheduler = (DelayedTaskScheduler) mTarget;
                // Evicts idle connections until none is left or waits until the next may expire
                while (true) {
                    long now = System.nanoTime();
                    long waitNanos;
                    // Leaving this block with break skips the eviction below; falling through to
                    // its end evicts the longest-idle connection.
                    cleanup: {
                        PooledConnection longestIdle;
                        synchronized (scheduler) {
                            long longestIdleNanos = Long.MIN_VALUE;
                            longestIdle = null;
                            int idleCount = 0;
                            int inUseCount = 0;
                            for (PooledConnection connection : scheduler.mConnections) {
                                // A connection with active uses only counts as in use and never
                                // becomes a candidate for eviction.
                                if (scheduler.countActiveUses(connection, now) > 0) {
                                    inUseCount++;
                                    continue;
                                }
                                idleCount++;
                                long idleNanos = now - connection.mIdleAtNanos;
                                if (idleNanos > longestIdleNanos) {
                                    longestIdle = connection;
                                    longestIdleNanos = idleNanos;
                                }
                            }
                            waitNanos = scheduler.mKeepAliveNanos;
                            // Nothing is evicted while the longest idle time stays under the
                            // keep-alive and the idle count stays within mMaxIdleConnections.
                            // Example: keep-alive 300 s, longest idle 120 s, one idle connection
                            // within the limit, so the loop waits 180 s.
                            if (longestIdleNanos < waitNanos && idleCount <= scheduler.mMaxIdleConnections) {
                                if (idleCount > 0) {
                                    waitNanos -= longestIdleNanos;
                                    break cleanup;
                                }
                                // With no idle connection but some in use, the wait is the full
                                // keep-alive, since none can expire sooner.
                                if (inUseCount > 0) {
                                    break cleanup;
                                }
                                // With no connections at all, the flag is cleared while still
                                // inside the lock, and -1 makes the loop return.
                                scheduler.mCleanupRunning = false;
                                waitNanos = -1L;
                                break cleanup;
                            }
                            scheduler.mConnections.remove(longestIdle);
                        }
                        // The socket is closed outside the synchronized block, so closing it does
                        // not hold the scheduler's lock.
                        IoUtils.closeQuietly(longestIdle.mSocket);
                        // Zero skips the wait, so the loop scans again at once and can evict
                        // further connections.
                        waitNanos = 0L;
                    }
                    if (waitNanos == -1L) {
                        return;
                    }
                    if (waitNanos > 0L) {
                        // The wait is split into milliseconds and leftover nanoseconds. Example:
                        // 1,500,000 ns gives 1 ms and 500,000 ns.
                        long waitMillis = waitNanos / 1000000L;
                        long remainderNanos = waitNanos - 1000000L * waitMillis;
                        synchronized (scheduler) {
                            int extraNanos = (int) remainderNanos;
                            try {
                                // wait releases the scheduler's monitor while sleeping; an
                                // interrupt is swallowed, and the loop simply scans again.
                                scheduler.wait(waitMillis, extraNanos);
                            } catch (InterruptedException e) {}
                        }
                    }
                }
            }

            case 26: {
                ActionChooserActivity activity = (ActionChooserActivity) mTarget;
                // The app list is loaded on whatever thread runs this; only the display step is
                // posted to the activity's handler.
                List<LauncherActivityInfo> activities = AppListUtils.getLauncherActivities(activity);
                activity.mHandler.post(new ShowAppsRunnable(activity, activities));
                return;
            }

            case 27: {
                RestoreActivity activity = (RestoreActivity) mTarget;
                // runOnUiThread runs the flag runnable at once when already on the UI thread, and
                // otherwise posts it; finishing follows either way.
                activity.runOnUiThread(new FlagRunnable(activity, false));
                activity.finishAfterTransition();
                return;
            }

            case 28: {
                PaymentHolder paymentHolder = (PaymentHolder) mTarget;
                Activity activity = paymentHolder.mActivity;
                // Recreate only runs when the holder still has an activity; otherwise nothing
                // happens.
                if (activity != null) {
                    activity.recreate();
                }
                return;
            }

            // Handles code 29 as well as any code no case above matches.
            default:
                ((AnimationHolder) mTarget)
                        .goneVisibility(1);
                return;
        }
    }
}
