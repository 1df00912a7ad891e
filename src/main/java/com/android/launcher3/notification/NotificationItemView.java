/*
 * Stacks a MainView above a NotificationFooterLayout. MainView shows one notification's title and
 * text and sends its intent when tapped.
 */
package com.android.launcher3.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher3.NotificationInfo;

/** The notifications of the long-press popup: the newest in full, the others as footer icons. */
public class NotificationItemView extends LinearLayout {
    public final MainView mainView;
    public final NotificationFooterLayout footer;

    public NotificationItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mainView = new MainView(context);
        footer = new NotificationFooterLayout(context, null);
        addView(mainView);
        addView(footer);
    }

    public static final class MainView extends LinearLayout {
        private final TextView title;
        private final TextView text;

        MainView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            // 12dp on every side, for example 36 pixels at density 3.0.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
            title = new TextView(context);
            text = new TextView(context);
            addView(title);
            addView(text);
        }

        /**
         * Can be applied again for another notification: both texts and the click listener are
         * replaced, so a tap sends the most recently applied intent.
         */
        public void applyNotificationInfo(NotificationInfo info, boolean animate) {
            title.setText(info.title);
            text.setText(info.text);
            setOnClickListener(v -> {
                try {
                    if (info.intent != null) info.intent.send();
                } catch (PendingIntent.CanceledException e) {
                    // Withdrawn by the app: the tap does nothing.
                }
            });
            // With animate, the view is made fully transparent and then faded back to opaque over
            // the default duration. Without it, alpha keeps its current value.
            if (animate) {
                setAlpha(0f);
                animate().alpha(1f);
            }
        }
    }
}
