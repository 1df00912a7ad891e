package com.android.launcher3.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher3.NotificationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The footer of the notification popup: an icon for each of the first notifications after the
 * main one, and an ellipsis when more are waiting (the overflow).
 */
public class NotificationFooterLayout extends LinearLayout {

    /** Marks an object that follows the notifications of a footer. */
    public interface Listener {
    }

    public final List<NotificationInfo> notifications = new ArrayList<>();
    public final List<NotificationInfo> overflowNotifications = new ArrayList<>();
    public final ViewGroup iconRow;
    public final View overflowEllipsis;
    private final int iconSize;

    public NotificationFooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconSize = (int) (24 * getResources().getDisplayMetrics().density);
        iconRow = new LinearLayout(context);
        addView(iconRow);
        TextView ellipsis = new TextView(context);
        ellipsis.setText("…");
        ellipsis.setVisibility(GONE);
        overflowEllipsis = ellipsis;
        addView(overflowEllipsis);
    }

    public void addNotificationIconForInfo(NotificationInfo info) {
        ImageView icon = new ImageView(getContext());
        icon.setImageDrawable(info.loadIcon(getContext()));
        icon.setContentDescription(info.title);
        icon.setTag(info);
        icon.setOnClickListener(v -> {
            try {
                if (info.intent != null) info.intent.send();
            } catch (android.app.PendingIntent.CanceledException e) {
                // The app withdrew the notification's intent; the tap does nothing.
            }
        });
        iconRow.addView(icon, new LayoutParams(iconSize, iconSize));
    }
}
