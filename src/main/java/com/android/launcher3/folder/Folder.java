/*
 * Shows a folder as a vertical list: a title, then one row per shortcut, where a tap launches the
 * shortcut through the Launcher context and then closes the folder. Opening and closing both run
 * an alpha animator. Opening passes it to pending along with the contents instead of starting it,
 * while closing starts it at once. mIsOpen and mAnimationEnded decide in onAnimationEndCleanup
 * whether a SwitchRunnable is posted, and folderEnd hides the view and detaches it.
 */
package com.android.launcher3.folder;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher3.FolderAnimatorListener;
import com.android.launcher3.FolderInfo;
import com.android.launcher3.FontManager;
import com.android.launcher3.Launcher;
import com.android.launcher3.MultiTypeDelegate;
import com.android.launcher3.PendingItemsHolder;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.SwitchRunnable;

import projekt.launcher.App;

/** An opened folder; once closed it removes itself. */
public class Folder extends LinearLayout {

    /**
     * Focus listener for the title. While the title has focus, this holder's MultiTypeDelegate is
     * registered with the FontManager, and losing focus removes that same instance.
     */
    public static final class TitleHolder implements View.OnFocusChangeListener {
        public final Folder folder;
        private final FontManager.Listener fontListener = new MultiTypeDelegate(this);

        public TitleHolder(Folder folder) {
            this.folder = folder;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            FontManager fonts = FontManager.getInstance(v.getContext());
            if (hasFocus) {
                fonts.addListener(fontListener);
            } else {
                fonts.removeListener(fontListener);
            }
        }
    }

    public final TextView folderName;
    /**
     * Added in onAttachedToWindow and removed in onDetachedFromWindow; the same instance is needed
     * both times for the removal to match.
     */
    private final FontManager.Listener fontListener = new MultiTypeDelegate(this);
    /** The contents while the opening animation runs. */
    public final PendingItemsHolder pending = new PendingItemsHolder();
    private FolderInfo info;
    /**
     * True before any fade runs; fade sets it false, and only setAnimationEnded sets it back.
     */
    private boolean mAnimationEnded = true;
    private boolean mIsOpen;

    public Folder(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(App.getPrefs().getFolderBackgroundColor());
        folderName = new TextView(context);
        folderName.setOnFocusChangeListener(new TitleHolder(this));
        addView(folderName);
    }

    /**
     * Must run before animateOpen, because opening reads info.contents. Rows are appended without
     * clearing earlier ones, so a second bind adds the contents again.
     */
    public void bind(FolderInfo info) {
        this.info = info;
        folderName.setText(info.title);
        for (ShortcutInfo item : info.contents) {
            TextView view = new TextView(getContext());
            view.setText(item.title);
            view.setOnClickListener(v -> {
                ((Launcher) getContext()).startActivitySafely(v, item.intent, item);
                animateClosed();
            });
            addView(view);
        }
    }

    public void animateOpen() {
        fade(true, 0f);
    }

    public void animateClosed() {
        // Starts from the current alpha, so closing during an opening fade carries on from where
        // that fade is.
        fade(false, getAlpha());
    }

    private void fade(boolean open, float from) {
        mIsOpen = open;
        setVisibility(VISIBLE);
        mAnimationEnded = false;
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, ALPHA, from, open ? 1f : 0f);
        anim.addListener(new FolderAnimatorListener(this));
        if (open) {
            pending.animateIn(info.contents, anim);
        } else {
            anim.start();
        }
    }

    public void setAnimationEnded(boolean ended) {
        mAnimationEnded = ended;
    }

    public void onAnimationEndCleanup() {
        if (mAnimationEnded && !mIsOpen) {
            post(new SwitchRunnable(this));
        }
    }

    public void folderEnd() {
        setVisibility(GONE);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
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
