/*
 * Robolectric tests that drive the launcher activity through real view events. They cover popups,
 * bottom sheets, drag and drop, folders, pages, notifications, the app drawer and work profile
 * tabs. Each test starts from a fresh activity with the mail package installed and its workspace
 * icon already found. Helpers advance the main looper, search the drag layer, count rows of the
 * favorites table and read the next started activity. Most assertions are preceded by an idle()
 * call so that posted work and animations have finished.
 */
package com.android.launcher3;

import static org.junit.Assert.*;

import android.view.*;
import android.widget.Button;
import android.widget.TextView;
import com.android.launcher3.folder.Folder;
import com.android.launcher3.popup.PopupContainerWithArrow;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.tools.AppSession;
import projekt.launcher.views.*;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Package installed before every test; its icon is the one most tests act on.
     */
    static final String M = "com.example.mail";
    Launcher l;
    TextView icon;
    ItemInfo item;

    @Before
    public void start() throws Exception {
        // Cleared so that this test builds a new LauncherAppState and LauncherAppsCompat instead
        // of reusing the previous test's.
        ReflectionHelpers.setStaticField(LauncherAppState.class, "sInstance", null);
        ReflectionHelpers.setStaticField(com.android.launcher3.compat.LauncherAppsCompat.class, "sInstance", null);
        AppSession.install(M, "");
        l = Robolectric.setupActivity(ProjektLauncher.class);
        // The found icon's tag is the item that drag() sends as the drag's local state.
        icon = (TextView) find(l.workspace, M);
        item = (ItemInfo) icon.getTag();
    }

    void idle() throws Exception {
        // Nine rounds of 120 ms looper time with 20 ms real sleeps, about 1.08 s simulated, leave
        // room for background threads to post their results.
        for (int i = 0; i < 9; i++, Thread.sleep(20)) ShadowLooper.idleMainLooper(120, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    View find(View root, String text) throws Exception {
        idle();
        return AppSession.find(root, text);
    }

    <T> T top(Class<T> type) throws Exception {
        idle();
        // Walks the children from last to first, so the topmost matching view wins when several
        // are stacked.
        for (int i = l.dragLayer.getChildCount() - 1; i >= 0; i--) if (type.isInstance(l.dragLayer.getChildAt(i))) return type.cast(l.dragLayer.getChildAt(i));
        return null;
    }

    long rows() throws Exception {
        idle();
        // Counts rows in the favorites table, that is, the items persisted to the launcher
        // database.
        return android.database.DatabaseUtils.queryNumEntries(LauncherAppState.getInstance().provider.databaseHelper.getReadableDatabase(), "favorites");
    }

    String next() {
        // Returns the next started activity's intent as a URI string; the start is consumed, so
        // each call sees the following one.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().toUri(0);
    }

    void drag(int... actions) {
        // Action 3 (DragEvent.ACTION_DROP) goes to the delete target and every other action to the
        // workspace, so drag(1, 3, 4) means start, drop on delete, end.
        for (int a : actions) (a == 3 ? l.deleteDropTarget : l.workspace).dispatchDragEvent(DragEventBuilder.newBuilder().setAction(a).setLocalState(item).build());
    }

    @Test
    public void popupRowsOpenSheets() throws Exception {
        // Action 0 is ACTION_DOWN at (1, 1), giving the icon a touch position before the popup
        // opens.
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, 1, 1, 0));
        Class<?>[] sheets = {AppInfoBottomSheet.class, com.android.launcher3.widget.WidgetsBottomSheet.class, EditBottomSheet.class};
        // After each row, the long click reopens the popup for the next row; each row must open
        // its own sheet and close the previous one.
        for (int row = 0; row < 3; row++, icon.performLongClick()) {
            top(PopupContainerWithArrow.class).getChildAt(row).performClick();
            assertNotNull(top(sheets[row]));
            assertTrue(row == 0 || top(sheets[row - 1]) == null);
        }
        l.getOnBackPressedDispatcher().onBackPressed();
        assertNull(top(EditBottomSheet.class));
    }

    @Test
    public void appInfoActions() throws Exception {
        new BottomSheetClickListener(l, item, 1).onClick(icon);
        AppInfoBottomSheet s = top(AppInfoBottomSheet.class);
        s.getChildAt(1).performClick();
        // Each button of the info sheet starts one activity, and the URI checks tell which: the
        // launch, the app details settings, then a package URI.
        assertTrue(next().contains("component=" + M));
        s.getChildAt(2).performClick();
        idle();
        assertTrue(next().startsWith("package:" + M + "#Intent;action=android.settings.APPLICATION_DETAILS_SETTINGS"));
        s.getChildAt(3).performClick();
        assertTrue(next().startsWith("package:" + M));
        // A promise item routes to the store page, while a folder item starts nothing.
        new ActionRunnable(s, new PromiseAppInfo(item.getTargetComponent(), "", item.user)).run();
        assertTrue(next().startsWith("market://details?id=" + M));
        new ActionRunnable(s, new FolderInfo("")).run();
        assertNull(Shadows.shadowOf(l).getNextStartedActivity());
    }

    @Test
    public void removePackageItems() throws Exception {
        AppSession.install("b", "");
        View b = find(l.workspace, "b");
        l.addToWorkspace(new LauncherAppWidgetInfo(1, new android.content.ComponentName(M, "W")));
        AppSession.app(M, false);
        // Removing the mail package asks for confirmation; button -1 (BUTTON_POSITIVE) confirms,
        // after which only b and its one row remain.
        idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(-1).performClick();
        assertEquals(1, rows());
        assertEquals(List.of(b.getTag()), l.workspace.getItems());
        assertEquals(b.getWidth(), b.getLeft());
    }

    @Test
    public void widgetAddedAndReconfigured() throws Exception {
        AppSession.install("org.clock", "widget");
        new BottomSheetClickListener(l, new ShortcutInfo(l.getPackageManager().getLaunchIntentForPackage("org.clock"), "c"), 0).onClick(icon);
        View sheet = (View) find(l.dragLayer, "org.clock widget").getParent();
        // Drag start (action 1) dims the widget sheet to half alpha.
        l.dragLayer.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(1).build());
        assertEquals(0.5f, sheet.getAlpha(), 0);
        var clip = new android.content.ClipData("org.clock widget", new String[0], new android.content.ClipData.Item("org.clock/.Widget"));
        // A drop (action 3) carrying the widget's clip data places the widget and opens exactly
        // one resize frame.
        l.dragLayer.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(3).setClipData(clip).build());
        View widget = find(l.workspace, "org.clock widget");
        var frames = (List<?>) ReflectionHelpers.getField(l.dragLayer, "mResizeFrames");
        assertEquals(1, frames.size());
        // A long click on the new widget ends resizing and restores the sheet to full alpha.
        widget.performLongClick();
        assertEquals(1, sheet.getAlpha(), 0);
        assertEquals(3, rows());
        assertTrue(frames.isEmpty());
        find(l.dragLayer, "Reconfigure").performClick();
        // 0x10008000 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK on the configure intent.
        assertTrue(next().contains("action=android.appwidget.action.APPWIDGET_CONFIGURE;launchFlags=0x10008000;component=org.clock/.Config"));
    }

    @Test
    public void deleteDrop() throws Exception {
        // In the all apps state, the long click leaves a marker view, sized to the icon, on top of
        // the drag layer.
        l.stateManager.goToState(LauncherState.ALL_APPS);
        icon.performLongClick();
        View mark = l.dragLayer.getChildAt(l.dragLayer.getChildCount() - 1);
        assertEquals(icon.getWidth(), mark.getLayoutParams().width);
        drag(1, 3, 4);
        // Undo restores the icon and its row and removes the marker.
        find(l.getWindow().getDecorView(), "Undo").performClick();
        assertNull(mark.getParent());
        assertNotNull(find(l.workspace, M));
        assertEquals(1, rows());
        drag(1, 3, 4);
        // Without undo, the deletion is committed once 4 s of looper time pass.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(find(l.workspace, M));
        assertEquals(0, rows());
        assertFalse(l.workspace.contentsShown || l.mDeferredExecutor.mDeferring);
        assertEquals(View.INVISIBLE, l.deleteDropTarget.dropTargetBar.getVisibility());
    }

    @Test
    public void folderOpensCloses() throws Exception {
        AppSession.install("b", "");
        View b = find(l.workspace, "b");
        // Actions 1 to 3 (start, location, drop) at b's position merge the two icons into a
        // folder.
        for (int a = 1; a < 4; a++) l.workspace.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(a).setLocalState(item).setX(b.getLeft()).setY(b.getTop()).build());
        View folder = find(l.workspace, "Folder");
        folder.performClick();
        Folder f = (Folder) AppSession.find(l.dragLayer, "b").getParent();
        // Items stay pending until the open animation runs; after idle they are all placed and the
        // folder is fully opaque.
        assertEquals(2, f.pending.pendingItems.size());
        assertEquals(((FolderInfo) folder.getTag()).contents, f.pending.pendingItems);
        idle();
        assertEquals(1, f.getAlpha(), 0);
        assertTrue(f.pending.pendingItems.isEmpty());
        assertSame(ReflectionHelpers.getField(FontManager.getInstance(l), "typeface"), f.folderName.getTypeface());
        AppSession.find(f, "b").performClick();
        assertTrue(next().contains("component=b/.Main"));
        idle();
        // Launching an app from the folder also closes the folder.
        assertNull(f.getParent());
        folder.performClick();
        l.getOnBackPressedDispatcher().onBackPressed();
        assertNull(find(l.dragLayer, "b"));
    }

    @Test
    public void iconCollector() throws Exception {
        item.title = "P";
        l.workspace.rebindItems(List.of(item));
        assertEquals("P", icon.getText().toString());
        View strip = ((ProjektLauncher) l).iconPackView;
        assertTrue(icon.getTop() >= top(projekt.launcher.views.smartspace.SmartspaceView.class).getBottom() && icon.getBottom() <= strip.getTop());
        App.getPrefs().prefs.edit().putString("pref_double_tap_action", "all_apps").commit();
        // t % 100 / 50 gives actions 1, 0, 1, 0 (up, down, up, down) at 50 to 200 ms, all on the
        // icon's corner.
        for (int t : new int[] {50, 100, 150, 200}) l.workspace.dispatchTouchEvent(MotionEvent.obtain(0, t, t % 100 / 50, icon.getLeft(), icon.getTop(), 0));
        idle();
        // After the taps, the workspace no longer reports its contents shown.
        assertFalse(l.workspace.contentsShown);
    }

    @Test
    public void pagesAndIndicator() throws Exception {
        App.getPrefs().prefs.edit().putString("page_indicator_style", "line").commit();
        FolderInfo f = new FolderInfo("F");
        f.screenId = 1;
        // A folder on screen 1 creates a second page; workspace child 2 is the line indicator.
        l.workspace.bindItem(f);
        View line = l.workspace.getChildAt(2);
        // Down at x 300, move to 180, up at 60: a 240 px swipe to the left, with the indicator
        // shown while moving.
        for (int i = 0; i < 3; i++) l.workspace.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, i == 0 ? 0 : 3 - i, 300 - i * 120, 300, 0));
        assertEquals(View.VISIBLE, line.getVisibility());
        idle();
        assertEquals(1, l.workspace.pages.getCurrentPage());
        assertEquals(l.workspace.pages.getWidth(), l.workspace.pages.getScrollX());
        // In the default mode, the indicator hides again once scrolling settles on page 1.
        assertEquals(View.GONE, line.getVisibility());
        App.getPrefs().prefs.edit().putString("page_indicator_mode", "always").commit();
        // In always mode, the indicator stays visible and a click on it scrolls back to page 0.
        line.performClick();
        idle();
        assertEquals(0, l.workspace.pages.getScrollX());
        assertEquals(View.VISIBLE, line.getVisibility());
    }

    @Test
    public void notificationsInPopup() throws Exception {
        AppSession s = new AppSession();
        // Seven notifications split into N0 in the main view, five icons in the footer row and N6
        // in the overflow list with an ellipsis.
        for (int i = 0; i < 7; i++) s.step("notify " + M + " N" + i);
        icon.performLongClick();
        var popup = top(PopupContainerWithArrow.class);
        assertEquals(1, popup.getAlpha(), 0);
        var notifications = popup.notificationItemView;
        assertNotNull(find(notifications.mainView, "N0"));
        assertEquals(5, notifications.footer.iconRow.getChildCount());
        assertEquals(List.of("N6"), notifications.footer.overflowNotifications.stream().map(n -> n.title.toString()).toList());
        assertEquals(View.VISIBLE, notifications.footer.overflowEllipsis.getVisibility());
    }

    @Test
    public void drawerFastScrollAndSearch() throws Exception {
        AppSession.install("z.app", "");
        l.openSearch();
        idle();
        com.android.launcher3.views.RecyclerViewFastScroller scroller = l.appsView.findViewById(projekt.launcher.R.id.fast_scroller);
        assertTrue(l.appsView.searchBar.searchField.hasFocus());
        // Touching the bottom of the scroller shows the last section letter, Z, from z.app.
        scroller.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, 1, scroller.getHeight() - 1, 0));
        assertEquals("Z", scroller.popupView.getText().toString());
        scroller.layout(0, 0, 24, 800);
        scroller.thumbHeight = 100;
        scroller.recyclerView.updateScrollPosition(500, 1000);
        // Matches (800 − 100) × 500 / 1000 = 350, the free track length times the scrolled
        // fraction.
        assertEquals(350, (int) ReflectionHelpers.getField(scroller, "mThumbOffsetY"));
        assertTrue(scroller.recyclerView.shouldInterceptTouch(MotionEvent.obtain(0, 0, 0, 0, 0, 0), l.appsView));
        l.appsView.searchBar.searchField.setText("qq");
        idle();
        // A query that matches no app leaves an empty list; syncing then reports a thumb offset of
        // -1.
        assertEquals(0, scroller.recyclerView.getAdapter().getItemCount());
        scroller.syncWithList();
        assertEquals(-1, (int) ReflectionHelpers.getField(scroller, "mThumbOffsetY"));
    }

    @Test
    public void workProfileTabs() throws Exception {
        // The work step runs before a new launcher activity is created, so the drawer builds its
        // tabs.
        new AppSession().step("work");
        l = Robolectric.setupActivity(ProjektLauncher.class);
        l.stateManager.goToState(LauncherState.ALL_APPS);
        var list = ((com.android.launcher3.views.RecyclerViewFastScroller) l.appsView.findViewById(projekt.launcher.R.id.fast_scroller)).recyclerView;
        Button work = (Button) find(l.appsView, "Work");
        assertSame(ReflectionHelpers.getField(FontManager.getInstance(l), "typeface"), work.getTypeface());
        work.performClick();
        assertEquals(0, list.getItemCount());
        find(l.appsView, "Personal").performClick();
        assertEquals(1, list.getItemCount());
        // Hiding the mail app's component removes it from the personal list on the next tab click.
        App.getPrefs().prefs.edit().putStringSet("pref_hidden_apps", java.util.Set.of(M + "/" + M + ".Main")).commit();
        find(l.appsView, "Personal").performClick();
        assertEquals(0, list.getItemCount());
    }

    @Test
    public void queueWaitsForDrag() throws Exception {
        icon.performLongClick();
        l.addToWorkspace(new FolderInfo("F"));
        assertEquals(1, rows());
        // The folder added during the drag is queued; only drag end (action 4) writes its row.
        drag(1, 4);
        assertEquals(2, rows());
    }
}
