package com.android.launcher3.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.launcher3.FontManager;
import com.android.launcher3.MultiTypeDelegate;

/**
 * The tabs of the app drawer (personal, work, custom tabs) in a row; the selected tab is marked,
 * and the tab buttons use the launcher typeface.
 */
public class PersonalWorkSlidingTabStrip extends FrameLayout {
    public LinearLayout tabContainer;
    private final FontManager.Listener fontListener = new MultiTypeDelegate(this);
    private int selectedTab = -1;

    public PersonalWorkSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PersonalWorkSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Adds a tab button; clicking it selects the tab and runs the listener. */
    public final Button addTab(CharSequence title, View.OnClickListener onClick) {
        Button tab = new Button(getContext());
        tab.setText(title);
        int index = tabContainer.getChildCount();
        tab.setOnClickListener(v -> {
            setSelectedTab(index);
            onClick.onClick(v);
        });
        tabContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        tab.setTypeface(FontManager.getInstance(getContext()).getTypeface());
        return tab;
    }

    public final void setSelectedTab(int index) {
        selectedTab = index;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            tabContainer.getChildAt(i).setSelected(i == index);
        }
    }

    public final int getSelectedTab() {
        return selectedTab;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        FontManager.getInstance(getContext()).addListener(fontListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        FontManager.getInstance(getContext()).removeListener(fontListener);
        super.onDetachedFromWindow();
    }
}
