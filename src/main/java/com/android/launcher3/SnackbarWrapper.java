package com.android.launcher3;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message bar at the bottom of a screen with one action button. Pressing the action runs it
 * and closes the bar; a bar closed any other way (timeout, another close) runs onDismissed.
 */
public final class SnackbarWrapper extends LinearLayout {
    private static final long SHOW_MILLIS = 4000;

    /** Runs when the bar closes without its action; cleared when the action is pressed. */
    public Runnable onDismissed;

    private SnackbarWrapper(Context context) {
        super(context);
    }

    /** Shows label with an action button at the bottom of parent (a FrameLayout-like container). */
    public static SnackbarWrapper show(ViewGroup parent, CharSequence label, CharSequence action,
            Runnable onDismissed, Runnable onActionClicked) {
        Context context = parent.getContext();
        SnackbarWrapper bar = new SnackbarWrapper(context);
        bar.onDismissed = onDismissed;
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(pad * 2, pad, pad, pad);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFF323232);
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        bar.addView(text, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button button = new Button(context);
        button.setText(action);
        button.setOnClickListener(new MultiClickHandler(onActionClicked, bar));
        bar.addView(button);
        parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bar.postDelayed(() -> bar.close(true), SHOW_MILLIS);
        return bar;
    }

    public void close(boolean animate) {
        if (getParent() == null) {
            return;
        }
        Runnable dismissed = onDismissed;
        onDismissed = null;
        if (animate) {
            animate().alpha(0f).withEndAction(this::remove);
        } else {
            remove();
        }
        if (dismissed != null) {
            dismissed.run();
        }
    }

    private void remove() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
