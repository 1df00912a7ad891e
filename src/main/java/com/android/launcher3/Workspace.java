/*
 * Home-screen view: a frame that stacks a PagedView of GridLayout pages and two bottom page
 * indicators, dots and a line, of which at most one is visible. Items are bound from ItemInfo into
 * icon views, placed on their page by cell margins, and each view's tag keeps its ItemInfo. Every
 * bulk operation goes through itemViews, which flattens all pages' children in page order, then
 * child order. The indicator is re-evaluated on each snap and at the end of each transition, and
 * touches are fed to GestureHandler.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.android.launcher3.folder.Folder;
import com.android.launcher3.pageindicators.PageIndicatorDots;
import com.android.launcher3.pageindicators.WorkspacePageIndicator;
import com.android.launcher3.popup.PopupContainerWithArrow;

import projekt.launcher.App;
import projekt.launcher.R;

public class Workspace extends FrameLayout {
    public final Launcher launcher;
    /**
     * Set true by showContents and never cleared in this class.
     */
    public boolean contentsShown;
    public final PagedView pages;
    private final PageIndicatorDots dots;
    private final WorkspacePageIndicator line;
    private final GestureHandler gestureHandler;

    /** Returning true stops the walk. */
    public interface ItemOperator {
        boolean evaluate(ItemInfo info, View view);
    }

    /**
     * Copies the items into a HashSet, so membership goes by equals and hashCode.
     * MultiTargetListener decides during the walk which views land in the result.
     */
    public static final class IconCollector {
        public final Set<Object> items;

        public IconCollector(Collection<?> items) {
            this.items = new HashSet<>(items);
        }

        public ArrayList<View> collect(Workspace workspace) {
            ArrayList<View> icons = new ArrayList<>();
            workspace.mapOverItems(new MultiTargetListener(this, icons));
            return icons;
        }
    }

    static final class IconView extends TextView implements AppIconView {
        IconView(Launcher launcher) {
            super(launcher);
            setGravity(Gravity.CENTER_HORIZONTAL);
            // Preferences are read once per view, so a changed label or scale setting shows only
            // on views created later. For example, a text scale of 1.25 gives 15sp.
            setMaxLines(App.getPrefs().prefs.getBoolean("pref_icon_dual_line_labels", false) ? 2 : 1);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * App.getPrefs().getIconTextScale());
        }
    }

    public Workspace(Launcher launcher) {
        super(launcher);
        this.launcher = launcher;
        pages = new PagedView(launcher, null) {
            @Override
            public void onEndTransition() {
                super.onEndTransition();
                // Passing false hides the indicator in scrolling mode once a page settles, while
                // always mode keeps it shown.
                showIndicator(false);
            }
        };
        addView(pages);
        dots = new PageIndicatorDots(launcher, null);
        line = new WorkspacePageIndicator(launcher, null);
        line.setPagedView(pages);
        // 24dp in pixels, for example 66 px at density 2.75. Both indicators share this bottom
        // strip.
        int height = (int) (24 * getResources().getDisplayMetrics().density);
        addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        showIndicator(false);
        gestureHandler = new GestureHandler(launcher);
        getViewTreeObserver().addOnWindowFocusChangeListener(
                new WorkspaceFocusListener(this, getViewTreeObserver()));
    }

    static void bindIconView(Launcher launcher, View view, ItemInfo info) {
        TextView icon = (TextView) view;
        // The tag is how getItems, mapOverItems and itemAt's callers recover the item from its
        // view.
        icon.setTag(info);
        icon.setText(info.title);
        ComponentName component = info.getTargetComponent();
        // A folder uses the synthetic folder component for CustomIconManager when the
        // custom_icon_folder/ key exists, and the built-in folder drawable otherwise. Other items
        // without a component get no drawable, and the view's drawables are left as they were.
        if (info instanceof FolderInfo && App.getPrefs().prefs.contains("custom_icon_folder/")) {
            component = new ComponentName("folder", "");
        }
        Drawable drawable = component != null ? new CustomIconManager(launcher).getIcon(component)
                : info instanceof FolderInfo ? launcher.getDrawable(R.drawable.folder_icon) : null;
        if (drawable != null) {
            // Square bounds of the platform icon size times the workspace scale; for example, 144
            // px at scale 0.8 gives 115 px after truncation.
            int size = (int) (launcher.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size)
                    * App.getPrefs().getWorkspaceIconScale());
            drawable.setBounds(0, 0, size, size);
            icon.setCompoundDrawables(null, drawable, null, null);
        }
        icon.setOnClickListener(v -> {
            // An item with an intent launches it, and a folder also opens a new Folder over the
            // drag layer, so a folder with an intent does both.
            if (info.intent != null) launcher.startActivitySafely(v, info.intent, info);
            if (info instanceof FolderInfo) {
                Folder folder = new Folder(launcher);
                folder.bind((FolderInfo) info);
                folder.setOnClickListener(f -> folder.animateClosed());
                FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // One cell's width from the top, for example 1080 / 5 = 216 px, which matches the
                // empty first row that bindItem leaves.
                p.topMargin = launcher.getResources().getDisplayMetrics().widthPixels / App.getPrefs().getDesktopColumnsOrDefault(5);
                launcher.dragLayer.addView(folder, p);
                folder.animateOpen();
            }
        });
        LongPressHelper.attach(icon);
        icon.setOnLongClickListener(v -> {
            PopupContainerWithArrow.showForIcon(launcher, v, info);
            launcher.startDrag(v, info);
            return true;
        });
    }

    /**
     * Reapplied to every page on each page() call, with 5 columns when no setting is stored.
     */
    public void applyGrid() {
        for (int i = 0; i < pages.getChildCount(); i++) {
            ((GridLayout) pages.getChildAt(i)).setColumnCount(App.getPrefs().getDesktopColumnsOrDefault(5));
        }
    }

    /**
     * Adds empty pages up to the index, so screenId 3 on a one-page workspace creates pages 1 to
     * 3. It then refreshes the column counts and the dot count.
     */
    private GridLayout page(int screen) {
        while (pages.getChildCount() <= screen) pages.addView(new GridLayout(launcher));
        applyGrid();
        dots.setMarkersCount(pages.getChildCount());
        return (GridLayout) pages.getChildAt(screen);
    }

    /**
     * Returns a fresh list, so applySelection can remove views from their pages while walking it
     * without skipping any.
     */
    private List<View> itemViews() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < pages.getChildCount(); i++) {
            ViewGroup grid = (ViewGroup) pages.getChildAt(i);
            for (int j = 0; j < grid.getChildCount(); j++) views.add(grid.getChildAt(j));
        }
        return views;
    }

    /** The stored style's indicator shows always, while a page scrolls, or never. */
    private void showIndicator(boolean scrolling) {
        // For example, with the defaults, snapToPage shows the dots and the end of the transition
        // hides them again.
        String mode = App.getPrefs().prefs.getString("page_indicator_mode", "scrolling");
        boolean shown = mode.equals("always") || (scrolling && mode.equals("scrolling"));
        boolean dot = App.getPrefs().prefs.getString("page_indicator_style", "dot").equals("dot");
        dots.setVisibility(shown && dot ? VISIBLE : GONE);
        line.setVisibility(shown && !dot ? VISIBLE : GONE);
        dots.initializeSwipeScroll(pages.getCurrentPage());
        line.invalidate();
    }

    public void snapToPage(int page) {
        showIndicator(true);
        pages.snapToPage(page);
    }

    public void moveToDefaultPage() {
        snapToPage(0);
        dots.reset();
    }

    public boolean isReady() {
        return isLaidOut() && hasWindowFocus();
    }

    public void bindItems(List<ItemInfo> items) {
        // Open popups are closed first because the views they belong to are about to be removed.
        // page(0) keeps one page even for an empty list.
        PopupContainerWithArrow.closeOpen(launcher);
        pages.removeAllViews();
        page(0);
        for (ItemInfo info : items) bindItem(info);
    }

    public View bindItem(ItemInfo info) {
        View view = new IconView(launcher);
        bindIconView(launcher, view, info);
        GridLayout grid = page(info.screenId);
        // Cells are square, each one screen-width slice wide. At 1080 px and 5 columns, cellX 2
        // and cellY 1 give a 216 px wide view at left 432 and top 432.
        int width = getResources().getDisplayMetrics().widthPixels / grid.getColumnCount();
        // The stored cell, below the smartspace.
        GridLayout.LayoutParams p = new GridLayout.LayoutParams(GridLayout.spec(0, GridLayout.TOP), GridLayout.spec(0));
        p.width = width;
        p.setMargins(info.cellX * width, (info.cellY + 1) * width, 0, 0);
        // Every view sits in grid cell 0,0, so its position comes only from the margins.
        grid.addView(view, p);
        return view;
    }

    public void rebindItems(List<ItemInfo> items) {
        // Only the label changes, and it is read from each view's own tag, not from the items
        // passed in.
        for (View view : new IconCollector(items).collect(this)) ((TextView) view).setText(((ItemInfo) view.getTag()).title);
    }

    public void refreshIcons() {
        // Rebinding re-reads icons and preferences and replaces both listeners. Returning false
        // lets the walk reach every item.
        mapOverItems((info, view) -> {
            bindIconView(launcher, view, info);
            return false;
        });
    }

    public List<ItemInfo> getItems() {
        List<ItemInfo> items = new ArrayList<>();
        for (View view : itemViews()) items.add((ItemInfo) view.getTag());
        return items;
    }

    /**
     * Each view's bounds are moved into workspace coordinates. The first hit in page order, then
     * child order, wins, and null means no item is there.
     */
    View itemAt(float x, float y) {
        Rect r = new Rect();
        for (View v : itemViews()) {
            v.getDrawingRect(r);
            offsetDescendantRectToMyCoords(v, r);
            if (r.contains((int) x, (int) y)) return v;
        }
        return null;
    }

    public void mapOverItems(ItemOperator operator) {
        for (View child : itemViews()) {
            if (operator.evaluate((ItemInfo) child.getTag(), child)) return;
        }
    }

    /**
     * Only views are removed: emptied pages stay, and the items themselves are untouched.
     */
    public void applySelection(ItemSelection selection) {
        PopupContainerWithArrow.closeOpen(launcher);
        for (View child : itemViews()) {
            if (selection.matches((ItemInfo) child.getTag())) ((ViewGroup) child.getParent()).removeView(child);
        }
    }

    public void showContents(ContentsView contents) {
        // The contents are added only once, but apps are reloaded on every call.
        if (contents.getParent() == null) addView(contents);
        contents.loadApps();
        contents.setVisibility(VISIBLE);
        contentsShown = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every event is fed to the gesture handler, and returning false leaves the children their
        // touches.
        gestureHandler.onTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // ACTION_DOWN has already reached the handler through onInterceptTouchEvent, so skipping
        // it here avoids feeding it twice. Returning true keeps the rest of the gesture coming
        // here.
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) gestureHandler.onTouchEvent(ev);
        return true;
    }
}
