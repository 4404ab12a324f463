/*
 * Lets an activity draw its content behind the status bar: the default method passes itself and
 * the activity to Impl, which sets stable, full-screen layout flags on the window's decor view.
 */
package com.zx.loansupermarket;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/**
 * 构造一个伪全屏接口
 */
public interface FullScreenSupport {

	default void setFullScreenLayout(Activity activity) {
		Impl.setFullScreenLayout(this, activity);
	}

	final class Impl {

		public static void setFullScreenLayout(final FullScreenSupport manager, final Activity activity) {
			final Window window = activity.getWindow();
			final View decorView = window.getDecorView();
			final int mode = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			decorView.setSystemUiVisibility(mode);
		}

	}

}
