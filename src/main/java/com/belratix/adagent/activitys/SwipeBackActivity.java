/*
 * Closes the activity on a right swipe that is mostly horizontal. Every touch goes through
 * dispatchTouchEvent, which feeds a shared VelocityTracker, stores the press point on down, tests
 * for a swipe on each move and frees the tracker on up. The event is then passed on as usual.
 */
package com.belratix.adagent.activitys;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.VelocityTracker;

/**
 * 自定义的Activity，为了达到向右滑动关闭activity
 */
public class SwipeBackActivity extends Activity {

    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float currentX;
    private float currentY;

    private void recycleVelocityTracker() {
        velocityTracker.recycle();
        velocityTracker = null;
    }


    /**
     * A tracker is obtained only when none is held, so the first event after a recycle starts a
     * new one.
     */
    private void trackMovement(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private int computeVerticalVelocity() {
        // Units of 1000 give pixels per second; only the size of the vertical speed is returned,
        // not its sign.
        velocityTracker.computeCurrentVelocity(1000);
        return Math.abs((int) velocityTracker.getYVelocity());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        trackMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = ev.getRawX();
                currentY = ev.getRawY();
                int dx = (int) (currentX - downX);
                int dy = (int) (currentY - downY);
                int velocityY = computeVerticalVelocity();
                // Example: down at (100,500), move to (160,530), vertical speed 400: dx=60, dy=30,
                // so the activity finishes. A leftward move (dx<0) never closes it.
                if (dx > 50 && dy < 100 && dy > -100 && velocityY < 1000) {
                    finish();
                }
                break;
            case MotionEvent.ACTION_UP:
                recycleVelocityTracker();
                break;
        }
        // Touches are always passed on, so the WebView still scrolls and gets clicks during a
        // swipe.
        return super.dispatchTouchEvent(ev);
    }

}
