package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.views.RecyclerViewFastScroller;

import projekt.launcher.R;

/**
 * A RecyclerView with a fast scroller.
 */
public abstract class FastScrollRecyclerView extends RecyclerView {

  public RecyclerViewFastScroller fastScroller;

  public FastScrollRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
  }

  public FastScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Returns whether this recycler view is fast scrollable.
   */
  public boolean isFastScrollable() {
    return true;
  }

  public abstract int getItemCount();

  public abstract String getSectionName(float currentPos);

  public abstract void setCurrentSection(int position);

  /**
   * Updates the scroll position of the fastScroller.
   */
  public void updateScrollPosition(int offset, int range) {
    // Skip early if the list is empty
    if (range <= 0) {
      // -1 tells the scroller there is no valid position, and the early return avoids dividing by
      // zero below.
      fastScroller.setScrollPosition(-1);
      return;
    }

    int trackHeight = getTrackHeight();
    // Subtracting the thumb keeps it inside the track: offset 500 of range 1000, track 800 and
    // thumb 100 gives 350.
    fastScroller.setScrollPosition((int) ((float) offset
        / range * (trackHeight - fastScroller.thumbHeight)));
  }

  /**
   * Returns the vertical position of the top of the fastScroller track in this recycler
   * view.
   */
  public int getTrackTop() {
    return getPaddingTop();
  }

  /**
   * Returns the height of the fastScroller track in this recycler view.
   */
  public int getTrackHeight() {
    return fastScroller.getHeight() - getTrackTop() - getPaddingBottom();
  }

  public void onFastScrollReset() {
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Runs on every attach, so the shared scroller binds to whichever list attached last.
    setupFastScroller();
  }

  public void setupFastScroller() {
    int infoId = R.id.fast_scroller;
    int popupId = R.id.fast_scroller_popup;
    // Both views are looked up in the grandparent, which must contain both ids.
    ViewGroup parent = (ViewGroup) getParent().getParent();
    fastScroller = parent.findViewById(infoId);
    TextView popup = parent.findViewById(popupId);
    // Detach the scroll listener from the previously attached recycler view
    RecyclerView previous = fastScroller.recyclerView;
    if (previous != null) {
      RecyclerView.OnScrollListener listener = fastScroller.onScrollListener;
      if (listener != null) {
        previous.removeOnScrollListener(listener);
      }
    }
    fastScroller.recyclerView = this;
    // The listener is stored on the scroller so the next list to attach can remove it.
    addOnScrollListener(fastScroller.onScrollListener = new ScrollbarScrollListener(fastScroller));
    fastScroller.popupView = popup;
    popup.setBackground(new PopupBackgroundDrawable(fastScroller.popupPaint,
        LauncherUtils.isRtl(fastScroller.getResources())));
    TaskScheduler.schedule(new FastScrollerAction(fastScroller, 1));
    setCurrentSection(0);
  }

  public boolean shouldInterceptTouch(MotionEvent ev, View touchView) {
    int[] touchPoint = new int[]{(int) ev.getX(), (int) ev.getY()};
    LauncherUtils.mapCoordinates(fastScroller, touchView, touchPoint);
    // Touches inside the track are never intercepted; elsewhere, interception happens only while
    // the list is at its top.
    if (fastScroller.isPointInTrack(touchPoint[0], touchPoint[1])) {
      return false;
    }
    return !canScrollVertically(-1);
  }
}
