package com.android.launcher3.widget;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppWidgetInfo;

public class WidgetsBottomSheet extends LinearLayout {
    public WidgetsBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void populateAndShow(ItemInfo itemInfo) {
        Context context = getContext();
        ComponentName target = itemInfo.getTargetComponent();
        removeAllViews();
        if (target != null) {
            for (AppWidgetProviderInfo info : AppWidgetManager.getInstance(context)
                    .getInstalledProvidersForPackage(target.getPackageName(), itemInfo.user)) {
                TextView row = new TextView(context);
                row.setText(info.loadLabel(context.getPackageManager()));
                row.setPadding(48, 32, 48, 32);
                // A click puts the widget on the home screen.
                row.setOnClickListener(v -> {
                    LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(
                            new AppWidgetHost(context, 1024).allocateAppWidgetId(), info.provider);
                    widget.title = row.getText();
                    ((Launcher) context).addToWorkspace(widget);
                    close(true);
                });
                addView(row);
            }
        }
        ((Launcher) context).dragLayer.addView(this, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setTranslationY(getResources().getDisplayMetrics().heightPixels);
        animate().translationY(0);
    }

    public void close(boolean animate) {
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
