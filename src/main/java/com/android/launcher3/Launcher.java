/*
 * The home activity builds its view tree in code, routes drags, intents and package events, and
 * switches the visible parts through StateManager. onCreate puts the workspace, the recents view
 * and a top drop-target bar into a drag layer and registers overlay factories. Once the first
 * posted workspace step has added the overlays, it marks the activity ready so that queued intent
 * actions can run. Package events add items, offer to remove them, or refresh labels. Preference
 * changes re-lay the grid or reload icons.
 */
package com.android.launcher3;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Process;
import android.view.ActionMode;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.dragndrop.DragLayer;
import com.android.launcher3.folder.Folder;
import com.android.launcher3.popup.PopupContainerWithArrow;
import com.android.quickstep.views.LauncherRecentsView;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.activities.ActionChooserActivity;
import projekt.launcher.views.qsb.AllAppsQsbLayout;

public class Launcher extends AppCompatActivity implements EventHandler,
        SharedPreferences.OnSharedPreferenceChangeListener {
    public DragLayer dragLayer;
    public Workspace workspace;
    public ContentsView appsView;
    public LauncherRecentsView recentsView;
    public DeleteDropTarget deleteDropTarget;
    public final DragController dragController = new DragController();
    private DragTracker dragTracker;
    public final ModelWriter modelWriter = new ModelWriter();
    public final ModelTaskRunner modelTaskRunner = new ModelTaskRunner(this);
    public final DeferredExecutor mDeferredExecutor = new DeferredExecutor(modelTaskRunner.worker);
    public final ItemUpdater itemUpdater = new ItemUpdater(this);
    public final StateManager stateManager = new StateManager();
    public UserEventDispatcher userEventDispatcher;
    public final LazySet overlays = new LazySet();
    public final OptionalProvider ready = new OptionalProvider();
    private ActionMode actionMode;

    /**
     * Holds the current LauncherState. goToState ignores a request for the state it is already in,
     * so views toggle and tasks load only on a real change.
     */
    public final class StateManager {
        private LauncherState state = LauncherState.NORMAL;

        public void goToState(LauncherState next) {
            if (next == state) return;
            state = next;
            // Overview shows the recents view in place of the workspace and loads tasks on
            // entering it.
            boolean overview = next == LauncherState.OVERVIEW;
            recentsView.setVisibility(overview ? View.VISIBLE : View.GONE);
            workspace.setVisibility(overview ? View.GONE : View.VISIBLE);
            if (overview) recentsView.loadTasks();
            // Each overlay's visibility follows the target state's workspaceVisible flag.
            for (Object overlay : overlays.get()) {
                ((View) overlay).setVisibility(next.workspaceVisible ? View.VISIBLE : View.GONE);
            }
            // The all-apps state shows the apps view inside the workspace. Any other state, while
            // contents are shown, posts an ActionRunnable for the apps view and workspace instead
            // of running it inline.
            if (next == LauncherState.ALL_APPS) {
                workspace.showContents(appsView);
            } else if (workspace.contentsShown) {
                workspace.post(new ActionRunnable(appsView, workspace));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering this activity in the shared LauncherAppState lets other code reach it.
        // onDestroy clears the reference only if it still points here.
        LauncherAppState state = LauncherAppState.getInstance(this);
        state.launcher = this;
        userEventDispatcher = state.getUserEventDispatcher();
        dragLayer = new DragLayer(this, null);
        workspace = new Workspace(this);
        appsView = new ContentsView(this);
        DropTargetBar dropTargetBar = new DropTargetBar(this, null);
        deleteDropTarget = new DeleteDropTarget(this, null);
        deleteDropTarget.dropTargetBar = dropTargetBar;
        dropTargetBar.addView(deleteDropTarget);
        // The delete target keeps a reference to its bar, and the bar is added as a drag listener
        // on the controller.
        dragController.addDragListener(dropTargetBar);
        // The order of addView sets the stacking: the workspace is at the bottom, recents above
        // it, and the drop-target bar on top.
        dragLayer.addView(workspace);
        dragLayer.addView(recentsView = new LauncherRecentsView(this, null));
        dragLayer.addView(dropTargetBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // Any drag that ends on the workspace finishes the drag state. A drop on an existing item
        // view asks the model runner to put the dragged item, carried as local state, into that
        // target's item.
        workspace.setOnDragListener((v, event) -> {
            if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) endDrag();
            View target = event.getAction() == DragEvent.ACTION_DROP ? workspace.itemAt(event.getX(), event.getY()) : null;
            if (target != null) modelTaskRunner.addToFolder((ItemInfo) event.getLocalState(), (ItemInfo) target.getTag());
            return true;
        });
        setContentView(dragLayer);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Floating views close first in every case. If a folder is on top, it is animated
                // closed and handling stops there. Otherwise, when the top child is still
                // attached, popups close and the state returns to NORMAL.
                View top = dragLayer.getChildAt(dragLayer.getChildCount() - 1);
                FloatingViews.closeOpenViews(Launcher.this, false, 1023);
                if (top instanceof Folder f) f.animateClosed();
                if (top instanceof Folder || top.getParent() == null) return;
                PopupContainerWithArrow.closeOpen(Launcher.this);
                stateManager.goToState(LauncherState.NORMAL);
            }
        });
        // Overlays are registered as factories that read the current preferences. The search bar
        // and the all-apps button are made only when their preference is on.
        overlays.add(() -> App.getPrefs().isShowWorkspaceSearchBar()
                ? overlay(new AllAppsQsbLayout(this, null), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP) : null);
        overlays.add(() -> {
            if (!App.getPrefs().isDockEnabled()) return null;
            Button apps = new Button(this);
            apps.setText(R.string.all_apps);
            apps.setOnClickListener(v -> stateManager.goToState(LauncherState.ALL_APPS));
            return overlay(apps, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        });
        overlays.add(() -> {
            Button recents = new Button(this);
            recents.setText(R.string.page_recents);
            recents.setOnClickListener(v -> stateManager.goToState(LauncherState.OVERVIEW));
            return overlay(recents, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        });
        overlays.add(() -> overlay(new projekt.launcher.views.smartspace.SmartspaceView(this, null),
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP));
        // Overlays are added in a posted step, and ready is set only afterwards, so intent actions
        // waiting on ready run after the overlays exist.
        workspace.post(() -> {
            for (Object overlay : overlays.get()) dragLayer.addView((View) overlay);
            ready.set(() -> this);
        });
        LauncherAppsCompat.getInstance(this).addEventHandler(this, ContextCompat.getMainExecutor(this));
        App.getPrefs().registerListener(this);
        modelTaskRunner.loadWorkspace();
        handleIntent(getIntent());
    }

    private static View overlay(View view, int width, int gravity) {
        view.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * A start action from ActionChooserActivity waits until ready. A home intent closes popups,
     * returns to the normal state and moves to the default page.
     */
    private void handleIntent(Intent intent) {
        if (ActionChooserActivity.ACTION_START.equals(intent.getAction())) {
            String action = intent.getStringExtra("action");
            String packageName = intent.getStringExtra("package");
            ready.whenAvailable(provider -> ActionHandler.INSTANCE.performAction(
                    this, action, packageName, true, null, true));
        } else if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            PopupContainerWithArrow.closeOpen(this);
            stateManager.goToState(LauncherState.NORMAL);
            workspace.moveToDefaultPage();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume rechecks the labels of all workspace items.
        itemUpdater.updateItems(workspace.getItems());
    }

    @Override
    protected void onDestroy() {
        LauncherAppsCompat.getInstance(this).removeEventHandler(this);
        // Unregisters from the underlying preferences directly, pairing with the registerListener
        // call in onCreate.
        App.getPrefs().prefs.unregisterOnSharedPreferenceChangeListener(this);
        LauncherAppState state = LauncherAppState.getInstance(this);
        if (state.launcher == this) state.launcher = null;
        super.onDestroy();
    }

    public void openSearch() {
        stateManager.goToState(LauncherState.ALL_APPS);
        // Posted so the search field step runs after the all-apps state has shown the apps view.
        appsView.post(new ActionRunnable(appsView.searchBar, appsView.searchBar.searchField));
    }

    /** Model changes wait in the deferred executor until the item is dropped. */
    public void startDrag(View view, ItemInfo info) {
        dragLayer.post(new SwitchRunnable(dragLayer));
        mDeferredExecutor.defer();
        stateManager.goToState(LauncherState.SPRING_LOADED);
        // A light mark over the item shows which one is dragged.
        View mark = markOver(view);
        // 0x40FFFFFF is white at alpha 0x40, about 25% opaque.
        mark.setBackgroundColor(0x40FFFFFF);
        dragTracker = new DragTracker(dragController, dragLayer, mark);
        boolean started;
        try {
            // startDragAndDrop can return false or throw. In either case endDrag runs at once to
            // undo the tracker, controller and state, because no drag-ended event will follow.
            started = view.startDragAndDrop(null, new View.DragShadowBuilder(view), info, 0);
        } catch (RuntimeException e) {
            started = false;
        }
        if (!started) endDrag();
    }

    /**
     * Returns a detached view the size of the given view, placed at its window coordinates. The
     * caller decides where to add it.
     */
    private View markOver(View view) {
        View mark = new View(this);
        mark.setLayoutParams(new FrameLayout.LayoutParams(view.getWidth(), view.getHeight()));
        int[] position = new int[2];
        view.getLocationInWindow(position);
        mark.setX(position[0]);
        mark.setY(position[1]);
        return mark;
    }

    /** A frame marks a new widget until the next touch outside it or the next drag. */
    void addResizeFrame(View widget) {
        GradientDrawable border = new GradientDrawable();
        border.setStroke(4, 0xFF00C853);
        // The frame is made in a post so that markOver reads the widget's size and position after
        // it has been laid out.
        widget.post(() -> {
            View frame = markOver(widget);
            frame.setBackground(border);
            dragLayer.addResizeFrame(frame);
        });
    }

    /**
     * Closes out a drag in order: first the tracker, then the controller. Finally it posts an
     * ActionRunnable that pairs a SwitchRunnable for the delete target with the return to NORMAL.
     */
    private void endDrag() {
        dragTracker.finish();
        dragController.cancelDrag();
        workspace.post(new ActionRunnable(new SwitchRunnable(deleteDropTarget),
                () -> stateManager.goToState(LauncherState.NORMAL)));
    }

    public void addToWorkspace(ItemInfo info) {
        // Posted to the workspace, so package events and other callers all add items on the UI
        // thread.
        workspace.post(new ActionRunnable(this, info));
    }

    public boolean startActivitySafely(View v, Intent intent, ItemInfo itemInfo) {
        // NEW_TASK is added because the app is started as its own task, not on top of the
        // launcher.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Rect bounds = null;
        if (v != null) {
            int[] pos = new int[2];
            v.getLocationOnScreen(pos);
            bounds = new Rect(pos[0], pos[1], pos[0] + v.getWidth(), pos[1] + v.getHeight());
            // The source bounds are the view's on-screen rectangle, given to the target as a hint
            // for animation. For example, a 100x120 view at (40, 300) gives (40, 300, 140, 420).
            intent.setSourceBounds(bounds);
        }
        try {
            // Items owned by another user profile are started through LauncherApps with their
            // user, which needs a component. Everything else goes through startActivity.
            if (itemInfo != null && !Process.myUserHandle().equals(itemInfo.user) && intent.getComponent() != null) {
                getSystemService(LauncherApps.class).startMainActivity(intent.getComponent(), itemInfo.user, bounds, null);
            } else {
                startActivity(intent);
            }
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        actionMode = mode;
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
        actionMode = null;
    }

    public void finishAutoCancelActionMode() {
        // Ends any action mode in progress; the started and finished callbacks keep the reference
        // current.
        if (actionMode != null) actionMode.finish();
    }

    @Override
    public void handle(Event event) {
        if (event.type == Event.PACKAGE_ADDED) {
            // Icons for new packages are added unless pref_add_icon_to_home was set to false. Each
            // launchable activity of the package becomes an item.
            if (!App.getPrefs().prefs.getBoolean("pref_add_icon_to_home", true)) return;
            for (LauncherActivityInfo info : getSystemService(LauncherApps.class)
                    .getActivityList(event.packageName, event.user)) {
                addToWorkspace(new AppInfo(info));
            }
        } else if (event.type == Event.PACKAGE_REMOVED) {
            boolean shown = false;
            // The removal dialog is offered only if at least one workspace item targets the
            // removed package.
            for (ItemInfo item : workspace.getItems()) {
                shown |= item.getTargetComponent() != null
                        && event.packageName.equals(item.getTargetComponent().getPackageName());
            }
            if (!shown) return;
            new ThemedAlertDialogBuilder(this)
                    .setMessage(getString(R.string.remove_uninstalled_items, event.packageName))
                    .setPositiveButton(android.R.string.ok, new ActionClickListener2(this, event.packageName))
                    .setNegativeButton(android.R.string.cancel, (DialogInterface.OnClickListener) null)
                    .show();
        } else {
            // Any other event type rechecks the labels of all workspace items.
            itemUpdater.updateItems(workspace.getItems());
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // A column change re-lays the grid, and an icon pack, icon size or custom icon folder
        // change reloads icons. Other keys are ignored.
        if ("pref_desktop_columns".equals(key)) {
            workspace.applyGrid();
        } else if ("pref_icon_pack".equals(key) || "pref_custom_workspace_icon_size".equals(key)
                || "custom_icon_folder/".equals(key)) {
            workspace.refreshIcons();
        }
    }
}
