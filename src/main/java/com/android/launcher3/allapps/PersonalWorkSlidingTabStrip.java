/*
 * Frame that holds a full-width horizontal tab container and a font listener. It adds the listener
 * to FontManager when attached to a window and removes it when detached, so font changes are
 * delivered only while the strip is attached.
 */
package com.android.launcher3.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.launcher3.FontManager;
import com.android.launcher3.MultiTypeDelegate;

public class PersonalWorkSlidingTabStrip extends FrameLayout {
    public final LinearLayout tabContainer;
    /**
     * Built once per strip, so the same object is both added and removed.
     */
    private final FontManager.Listener fontListener = new MultiTypeDelegate(this);

    public PersonalWorkSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabContainer = new LinearLayout(context);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        FontManager.getInstance(getContext()).addListener(fontListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener is removed before the superclass detach runs.
        FontManager.getInstance(getContext()).removeListener(fontListener);
        super.onDetachedFromWindow();
    }
}
