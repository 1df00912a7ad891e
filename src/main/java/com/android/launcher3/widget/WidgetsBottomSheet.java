/*
 * Lists the app widgets that an item's package provides for the item's user, slides the sheet up
 * at the bottom of the launcher's drag layer, and adds the chosen widget to the workspace. A
 * widget is chosen by tapping its row, or by dragging the row onto the workspace pages, where a
 * WidgetHolder delivers the drop. The drag's ClipData carries the label as its description and the
 * flattened provider as its only item. The drop handler unflattens that item, and both paths end
 * in addWidget, which closes the sheet.
 */
package com.android.launcher3.widget;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppWidgetInfo;
import com.android.launcher3.WidgetHolder;

public class WidgetsBottomSheet extends LinearLayout {
    private WidgetHolder drops;
    public WidgetsBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void populateAndShow(ItemInfo itemInfo) {
        Context context = getContext();
        ComponentName target = itemInfo.getTargetComponent();
        // Old rows are cleared, so a repeated call lists only the current item's widgets.
        removeAllViews();
        if (target != null) {
            for (AppWidgetProviderInfo info : AppWidgetManager.getInstance(context)
                    .getInstalledProvidersForPackage(target.getPackageName(), itemInfo.user)) {
                TextView row = new TextView(context);
                row.setText(info.loadLabel(context.getPackageManager()));
                // Raw pixel values, not scaled by density.
                row.setPadding(48, 32, 48, 32);
                // A click, or a drag onto the home screen, puts the widget there.
                row.setOnClickListener(v -> addWidget(info.provider, row.getText()));
                row.setOnLongClickListener(v -> v.startDragAndDrop(new ClipData(row.getText(),
                        new String[] {"text/plain"}, new ClipData.Item(info.provider.flattenToString())),
                        new View.DragShadowBuilder(v), null, 0));
                addView(row);
            }
        }
        // The sheet fades while a widget is dragged.
        drops = new WidgetHolder(((Launcher) context).workspace.pages);
        // Drag state 0 restores full opacity, and any other state dims the sheet to half.
        drops.enableDrops(state -> setAlpha(state == 0 ? 1f : 0.5f), data -> addWidget(
                ComponentName.unflattenFromString(data.getItemAt(0).getText().toString()), data.getDescription().getLabel()));
        ((Launcher) context).dragLayer.addView(this, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Starts a full screen height below its place and animates up to its layout position.
        setTranslationY(getResources().getDisplayMetrics().heightPixels);
        animate().translationY(0);
    }

    private void addWidget(ComponentName provider, CharSequence label) {
        // Each add creates a new AppWidgetHost and allocates a fresh widget id. The widget's title
        // is the row's label.
        LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(
                new AppWidgetHost(getContext(), 1024).allocateAppWidgetId(), provider);
        widget.title = label;
        ((Launcher) getContext()).addToWorkspace(widget);
        close(true);
    }

    public void close(boolean animate) {
        // Drops are turned off first, so the workspace stops feeding this sheet once it closes.
        // drops is null if populateAndShow never ran.
        if (drops != null) drops.disableDrops();
        if (animate) {
            animate().translationY(getHeight()).withEndAction(this::removeFromParent);
        } else {
            removeFromParent();
        }
    }

    private void removeFromParent() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
