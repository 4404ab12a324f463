/*
 * Activity base that checks each touch gesture before passing it on to its views.
 */
package com.belratix.newssdk.activity;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

/**
 * Activity that closes on a swipe to the right.
 */
public class SlideActivity extends FragmentActivity {

    private float downX;
    private float downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                int dx = (int) (ev.getRawX() - downX);
                int dy = (int) (ev.getRawY() - downY);
                // Example: down at (100, 500) and up at (170, 560) give dx 70 and dy 60, so the
                // activity finishes; a dx of exactly 50 or a dy of 100 does not.
                if (dx > 50 && dy < 100 && dy > -100) {
                    finish();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
