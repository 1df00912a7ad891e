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
import com.android.launcher3.MultiTypeDelegate;
import com.android.launcher3.SwitchRunnable;

/** An opened folder: title above contents; fades in and out and, once closed, removes itself. */
public class Folder extends LinearLayout {

    /** While the title is edited it follows the launcher typeface. */
    public static final class TitleHolder implements View.OnFocusChangeListener {
        public final Folder folder;
        private final FontManager.Listener fontListener = new MultiTypeDelegate(this);

        public TitleHolder(Folder folder) {
            this.folder = folder;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                FontManager.getInstance(v.getContext()).addListener(fontListener);
            } else {
                FontManager.getInstance(v.getContext()).removeListener(fontListener);
            }
        }
    }

    public final TextView folderName;
    private final FontManager.Listener fontListener = new MultiTypeDelegate(this);
    private boolean mAnimationEnded = true;
    private boolean mIsOpen;

    public Folder(Context context) {
        super(context);
        setOrientation(VERTICAL);
        folderName = new TextView(context);
        folderName.setOnFocusChangeListener(new TitleHolder(this));
        addView(folderName);
    }

    public final void bind(FolderInfo info) {
        folderName.setText(info.title);
    }

    public final void animateOpen() {
        mIsOpen = true;
        animateAlpha(0f, 1f);
    }

    public final void animateClosed() {
        mIsOpen = false;
        animateAlpha(getAlpha(), 0f);
    }

    private void animateAlpha(float from, float to) {
        setVisibility(View.VISIBLE);
        mAnimationEnded = false;
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, View.ALPHA, from, to);
        anim.addListener(new FolderAnimatorListener(this));
        anim.start();
    }

    public final void setAnimationEnded(boolean ended) {
        mAnimationEnded = ended;
    }

    public final void onAnimationEndCleanup() {
        if (mAnimationEnded && !mIsOpen) {
            post(new SwitchRunnable(this));
        }
    }

    public final void folderEnd() {
        setVisibility(View.GONE);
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
