/*
 * A horizontal footer holding an icon strip and an ellipsis view that starts hidden. Each
 * addNotificationIconForInfo call appends one square icon, and tapping it sends that
 * notification's PendingIntent.
 */
package com.android.launcher3.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher3.NotificationInfo;

import java.util.ArrayList;
import java.util.List;

public class NotificationFooterLayout extends LinearLayout {

    public interface Listener {
    }

    public final List<NotificationInfo> notifications = new ArrayList<>();
    public final List<NotificationInfo> overflowNotifications = new ArrayList<>();
    public final LinearLayout iconRow;
    public final View overflowEllipsis;

    public NotificationFooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        iconRow = new LinearLayout(context);
        addView(iconRow);
        TextView ellipsis = new TextView(context);
        ellipsis.setText("…");
        // GONE, so it takes no space in the row until it is made visible.
        ellipsis.setVisibility(GONE);
        overflowEllipsis = ellipsis;
        addView(ellipsis);
    }

    public void addNotificationIconForInfo(NotificationInfo info) {
        ImageView icon = new ImageView(getContext());
        icon.setImageDrawable(info.loadIcon(getContext()));
        icon.setContentDescription(info.title);
        icon.setOnClickListener(v -> {
            try {
                // With no intent, the tap does nothing.
                if (info.intent != null) {
                    info.intent.send();
                }
            } catch (PendingIntent.CanceledException e) {
                // A withdrawn intent does nothing.
            }
        });
        // 24dp in pixels, for example 72 at density 3.0, used for both width and height.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        // LayoutParams here resolves to LinearLayout.LayoutParams, the type iconRow takes.
        iconRow.addView(icon, new LayoutParams(size, size));
    }
}
