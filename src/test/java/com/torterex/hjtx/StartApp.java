/*
 * Launches the app as the launcher would. It reads the package's launch intent, builds that
 * activity, prints its visible view tree, and then follows whichever activity it started, for up
 * to five screens. print walks views depth-first, and safeName gives each resolvable id its
 * resource name.
 */
package com.torterex.hjtx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/**
 * Starts the app as Android would, with Robolectric as the host: the stub server, the setting that points the app
 * at it, the application from the manifest, the launcher activity, then each activity it starts, printing every
 * screen that comes to the front. Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("hjtx.server", server.baseUrl());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The limit of five screens stops a chain of activities that keep starting each other; the
        // loop also ends when a screen starts nothing.
        for (int screens = 0; intent != null && screens < 5; screens++) {
            // asSubclass throws if the named component class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + type.getName());
            print(activity.getWindow().getDecorView(), "  ");
            // Runs main-thread work posted with a delay of up to three seconds, so screens that
            // move on after a delay have started their next activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        server.stop();
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) return;
        // Ids of zero or below, including View.NO_ID, are never looked up.
        String id = view.getId() > 0 ? safeName(view) : "";
        // Only text views and views with a named id are printed, but every visible group still
        // recurses into its children.
        if (view instanceof TextView || !id.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
                    + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }

    /**
     * Ids that are not resource entries make the lookup throw, and an empty name makes such views
     * print as unnamed.
     */
    private static String safeName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
