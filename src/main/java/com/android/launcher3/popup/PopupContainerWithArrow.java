/*
 * Builds the long-press popup for an icon: a vertical white card of text rows, each of which
 * detaches the popup and then runs its listener. showForIcon adds three fixed rows and a
 * reconfigure row for configurable widgets. It also adds a notification view when the target
 * package has stored notifications. It then places the card below the icon in the launcher's drag
 * layer and posts its fade and scale animators.
 */
package com.android.launcher3.popup;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher3.ActionClickListener;
import com.android.launcher3.ActionRunnable;
import com.android.launcher3.BottomSheetClickListener;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppWidgetInfo;
import com.android.launcher3.NotificationInfo;
import com.android.launcher3.TargetAlphaUpdater;
import com.android.launcher3.notification.NotificationItemView;
import com.android.launcher3.notification.NotificationListener;

import java.util.Arrays;
import java.util.List;

import projekt.launcher.R;

public class PopupContainerWithArrow extends LinearLayout {
    public NotificationItemView notificationItemView;

    private PopupContainerWithArrow(Launcher launcher) {
        super(launcher);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setElevation(8 * getResources().getDisplayMetrics().density);
    }

    public static PopupContainerWithArrow showForIcon(Launcher launcher, View icon, ItemInfo item) {
        // Removes every popup already in the drag layer, so at most one popup built here exists at
        // a time.
        closeOpen(launcher);
        PopupContainerWithArrow popup = new PopupContainerWithArrow(launcher);
        popup.row(R.string.app_info_details, new BottomSheetClickListener(launcher, item, 1));
        popup.row(R.string.popup_widgets, new BottomSheetClickListener(launcher, item, 0));
        popup.row(R.string.popup_edit, new BottomSheetClickListener(launcher, item, 2));
        if (item instanceof LauncherAppWidgetInfo) {
            LauncherAppWidgetInfo widget = (LauncherAppWidgetInfo) item;
            for (AppWidgetProviderInfo info : AppWidgetManager.getInstance(launcher).getInstalledProviders()) {
                // Adds one row for each installed provider that matches and has a configure
                // activity. The intent targets that activity and carries this widget's id.
                if (info.provider.equals(widget.providerName) && info.configure != null) {
                    popup.row(R.string.widget_reconfigure, new ActionClickListener(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                            .setComponent(info.configure).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget.appWidgetId), launcher, item));
                }
            }
        }
        ComponentName component = item.getTargetComponent();
        // Items with no target component skip the lookup, and a package with nothing stored yields
        // an empty list. In both cases no notification view is added.
        List<NotificationInfo> notifications = component == null ? null
                : NotificationListener.getNotifications(component.getPackageName());
        if (notifications != null && !notifications.isEmpty()) {
            popup.notificationItemView = new NotificationItemView(launcher);
            popup.addView(popup.notificationItemView);
            // The notification list goes to an ActionRunnable posted on the popup's queue, so it
            // runs only after this method has returned.
            popup.post(new ActionRunnable(popup, notifications));
        }
        int[] location = new int[2];
        icon.getLocationInWindow(location);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Measuring with unspecified specs gives the popup's natural width before it is attached,
        // which the next line needs.
        popup.measure(0, 0);
        // The left edge follows the icon but is pulled in so the popup fits. For example, with the
        // icon at x 900, a layer 1080 wide and a popup 300 wide, leftMargin is min(900, 780) =
        // 780. The top sits just below the icon.
        params.leftMargin = Math.min(location[0], launcher.dragLayer.getWidth() - popup.getMeasuredWidth());
        params.topMargin = location[1] + icon.getHeight();
        launcher.dragLayer.addView(popup, params);
        // Starts invisible until the posted animators run.
        popup.setAlpha(0f);
        ValueAnimator fade = ValueAnimator.ofFloat(0f, 1f);
        fade.addUpdateListener(new TargetAlphaUpdater(popup));
        popup.post(new ActionRunnable(new AnimatorSet(), Arrays.asList(fade,
                ObjectAnimator.ofFloat(popup, View.SCALE_Y, 0.8f, 1f))));
        return popup;
    }

    public static void closeOpen(Launcher launcher) {
        ViewGroup layer = launcher.dragLayer;
        // Walks backwards so that removing a child does not shift the indices still to be visited.
        for (int i = layer.getChildCount() - 1; i >= 0; i--) {
            if (layer.getChildAt(i) instanceof PopupContainerWithArrow) layer.removeViewAt(i);
        }
    }

    private void row(int text, View.OnClickListener listener) {
        TextView row = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(padding * 2, padding, padding * 2, padding);
        row.setText(text);
        row.setOnClickListener(v -> {
            ((ViewGroup) getParent()).removeView(this);
            // Runs after the popup has been detached, so the listener sees the drag layer without
            // it.
            listener.onClick(v);
        });
        addView(row);
    }
}
