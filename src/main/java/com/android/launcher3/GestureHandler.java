/*
 * Feeds each touch event to three detectors in turn. A double tap on an empty spot and a
 * two-finger double tap post an action at the touch point. A horizontal fling snaps the workspace
 * one page, and an upward fling runs the swipe-up action from the preferences.
 */
package com.android.launcher3;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import projekt.launcher.App;

/** Detects the home screen gestures: double tap, two-finger double tap and swipe up. */
public final class GestureHandler {
    public final Launcher launcher;
    private final GestureDetector detector;
    private final GestureDetector swipeDetector;
    private final TwoFingerDoubleTapListener twoFingerListener;

    public GestureHandler(Launcher launcher) {
        this.launcher = launcher;
        detector = new GestureDetector(launcher, new DoubleTapListener(this));
        twoFingerListener = new TwoFingerDoubleTapListener(this);
        swipeDetector = new GestureDetector(launcher, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                // The down event can be null, and flings are also ignored while the workspace
                // contents are shown.
                if (down == null || launcher.workspace.contentsShown) return false;
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    // A leftward fling, with negative velocityX, goes to the next page: vx -2000
                    // and vy 300 move from page 2 to page 3.
                    launcher.workspace.snapToPage(launcher.workspace.pages.getCurrentPage() + (velocityX < 0 ? 1 : -1));
                    return true;
                }
                // Only upward flings that are at least as fast vertically as sideways reach the
                // action: vx 100 and vy -1500 run it at the up point, while a downward fling
                // returns false.
                if (velocityY > -Math.abs(velocityX)) return false;
                ActionHandler.INSTANCE.performAction(launcher, App.getPrefs().getSwipeUpAction(),
                        App.getPrefs().prefs.getString("pref_swipe_up_package", ""), false,
                        new PointF(up.getX(), up.getY()), true);
                return true;
            }
        });
    }

    public void onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        swipeDetector.onTouchEvent(event);
        twoFingerListener.onTouchEvent(event);
    }

    public static final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        public final GestureHandler handler;

        public DoubleTapListener(GestureHandler handler) {
            this.handler = handler;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // A tap that lands on an item posts nothing, yet the tap is still reported as handled.
            if (handler.launcher.workspace.itemAt(e.getX(), e.getY()) == null)
                handler.launcher.workspace.post(new ActionRunnable(this, new PointF(e.getX(), e.getY())));
            return true;
        }
    }

    public static final class TwoFingerDoubleTapListener {
        public final GestureHandler handler;
        private long lastTapTime;

        public TwoFingerDoubleTapListener(GestureHandler handler) {
            this.handler = handler;
        }

        public void onTouchEvent(MotionEvent event) {
            // Only the second finger touching down, with exactly two pointers, counts as a tap.
            if (event.getActionMasked() != MotionEvent.ACTION_POINTER_DOWN || event.getPointerCount() != 2) return;
            long now = event.getEventTime();
            if (now - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                // Resetting to 0 makes a third tap start a new pair instead of firing again: with
                // a 300 ms timeout, taps at 1000, 1200 and 1400 ms fire once, at 1200.
                lastTapTime = 0;
                // The point is the midpoint of both fingers: (100, 200) and (300, 400) give (200,
                // 300).
                PointF middle = new PointF((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                handler.launcher.workspace.post(new ActionRunnable(this, middle));
            } else {
                lastTapTime = now;
            }
        }
    }
}
