package com.android.launcher3.folder;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher3.FolderAnimatorListener;
import com.android.launcher3.FolderInfo;
import com.android.launcher3.FontManager;
import com.android.launcher3.MultiTypeDelegate;
import com.android.launcher3.SwitchRunnable;

/**
 * An opened folder: its title above its contents. It fades in on open and out on close; once
 * closed it removes itself from its parent.
 */
public class Folder extends LinearLayout {

    /** Ends title editing on "done"; while editing, the title follows the launcher typeface. */
    public static final class TitleHolder implements TextView.OnEditorActionListener, View.OnFocusChangeListener {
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

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId != EditorInfo.IME_ACTION_DONE) {
                return false;
            }
            if (folder.info != null) {
                folder.info.title = v.getText().toString();
            }
            v.clearFocus();
            return true;
        }
    }

    public final TextView folderName;
    private final FontManager.Listener fontListener = new MultiTypeDelegate(this);
    private FolderInfo info;
    private boolean mAnimationEnded = true;
    private boolean mIsOpen;

    public Folder(Context context) {
        super(context);
        setOrientation(VERTICAL);
        folderName = new TextView(context);
        folderName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        folderName.setSingleLine();
        addView(folderName);
        TitleHolder titleHolder = new TitleHolder(this);
        folderName.setOnEditorActionListener(titleHolder);
        folderName.setOnFocusChangeListener(titleHolder);
    }

    public final void bind(FolderInfo info) {
        this.info = info;
        folderName.setText(info.title);
    }

    public final boolean isOpen() {
        return mIsOpen;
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
        setAnimationEnded(false);
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, View.ALPHA, from, to);
        anim.addListener(new FolderAnimatorListener(this));
        anim.start();
    }

    public final void setAnimationEnded(boolean ended) {
        mAnimationEnded = ended;
    }

    public final boolean isAnimationEnded() {
        return mAnimationEnded;
    }

    /** After an animation: a closed folder is taken away once the current frame is done. */
    public final void onAnimationEndCleanup() {
        if (!mIsOpen) {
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
