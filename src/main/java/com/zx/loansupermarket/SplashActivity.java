/*
 * Shows a full-screen splash layout, then after two seconds opens either the guide screen or the
 * home screen and finishes itself. The choice reads the "showGuideView" preference through a
 * delegate created with true as its default, and this class only reads that value. The handler
 * holds the pending launch, and onDestroy clears it so a destroyed splash never starts the next
 * screen.
 */
package com.zx.loansupermarket;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import com.torterex.hjtx.GuideActivity;
import com.torterex.hjtx.R;
import com.zx.loansupermarket.home.HomeActivity;
import com.zx.loansupermarket.util.PreferenceDelegate;
import com.zx.loansupermarket.util.PreferenceFactory;

import kotlin.Pair;
import kotlin.reflect.KProperty;
import org.jetbrains.anko.internals.AnkoInternals;

public final class SplashActivity extends AppCompatActivity implements FullScreenSupport {
    // Property metadata passed to the preference delegate
    static final KProperty[] delegates = new KProperty[]{(KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(SplashActivity.class), "isShowGuideView", "isShowGuideView()Z"))};
    /**
     * Bound to the key "showGuideView", with true given as its default value.
     */
    private final PreferenceDelegate guideViewPref = (new PreferenceFactory()).createPreference(this, "showGuideView", true);
    /**
     * Runs the delayed start of the next screen; onDestroy removes it, so leaving the splash within
     * two seconds opens nothing.
     */
    private final Handler handler = new Handler();

    private final boolean isShowGuideView() {
        // Reads through the delegate using the single KProperty entry, then unboxes the result to
        // a primitive boolean.
        return (Boolean) this.guideViewPref.getValue(this, delegates[0]);
    }

    public void setFullScreenLayout(Activity activity) {
        // Hands off to the shared helper, passing this activity as both the receiver and the
        // target.
        FullScreenSupport.Impl.setFullScreenLayout(this, activity);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, so the full-screen setup is in place
        // before the layout is inflated.
        this.setFullScreenLayout(this);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);
        // Open the guide on first launch, otherwise go straight to home
        if (this.isShowGuideView()) {
            this.handler.postDelayed(new Runnable() {
                public final void run() {
                    // Starts the target with no extras (an empty Pair array); finish then removes
                    // the splash from the back stack, so Back does not return to it. The home
                    // branch below does the same.
                    AnkoInternals.internalStartActivity(SplashActivity.this, GuideActivity.class, new Pair[0]);
                    SplashActivity.this.finish();
                }
            }, 2000L);
        } else {
            this.handler.postDelayed(new Runnable() {
                public final void run() {
                    AnkoInternals.internalStartActivity(SplashActivity.this, HomeActivity.class, new Pair[0]);
                    SplashActivity.this.finish();
                }
            }, 2000L);
        }

    }

    protected void onDestroy() {
        // A null token removes every pending callback and message on this handler, cancelling
        // whichever delayed launch is still waiting.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
