package com.android.launcher3;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import projekt.launcher.App;

/** Detects the home screen gestures: double tap, two-finger double tap and swipe up. */
public final class GestureHandler {
    public final Launcher launcher;
    private final GestureDetector detector;
    private final GestureDetector swipeDetector;
    private final GestureHandler$TwoFingerDoubleTapListener twoFingerListener;

    public GestureHandler(Launcher launcher) {
        this.launcher = launcher;
        detector = new GestureDetector(launcher, new GestureHandler$DoubleTapListener(this));
        twoFingerListener = new GestureHandler$TwoFingerDoubleTapListener(this);
        swipeDetector = new GestureDetector(launcher, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                if (down == null || launcher.workspace.contentsShown) return false;
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    launcher.workspace.snapToPage(launcher.workspace.pages.getCurrentPage() + (velocityX < 0 ? 1 : -1));
                    return true;
                }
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
}
