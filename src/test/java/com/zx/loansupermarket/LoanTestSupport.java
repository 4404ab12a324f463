/*
 * Shared helpers for the Robolectric loan tests. They provide one lazily started stub server per
 * JVM, a throwaway server with no products, bounded polling of the main looper, writes to the
 * token preference, and row and status lookups. await underlies most of the other helpers: it
 * idles the main looper and then checks a condition, sleeping between polls so that answers
 * arriving off the main thread get posted and run on the next idle. Callers set hjtx.server to
 * choose where the app's requests go.
 */
package com.zx.loansupermarket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** One stub server for the loan tests, the app pointed at it, and bounded waits on the main looper. */
public final class LoanTestSupport {
    /**
     * Started once and reused by every test in the JVM; access goes through the synchronized
     * server().
     */
    private static StubServer server;

    static synchronized StubServer server() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port, which baseUrl then reports.
            server = StubServer.start(0);
        }
        // Set on every call, even when the server is reused, because tests repoint the property at
        // other servers.
        System.setProperty("hjtx.server", server.baseUrl());
        return server;
    }

    /** A second stub server whose product list is empty; the caller stops it. */
    static StubServer emptyServer() throws Exception {
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/products.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        // Keeps every other field of the stub data and empties only the product list.
        data.add("products", new JsonArray());
        File file = File.createTempFile("products", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // The override is cleared in finally, even if start throws, so it doesn't stay set for
        // later server starts.
        System.setProperty("stubserver.data", file.getPath());
        try {
            return StubServer.start(0);
        } finally {
            System.clearProperty("stubserver.data");
        }
    }

    public static void await(Callable<Boolean> done) throws Exception {
        // 250 polls with 20 ms sleeps give about five seconds before the wait fails with timed
        // out.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Lets requests that are still on their way answer. */
    static void settle() throws Exception {
        // Fifteen rounds of idling plus a 20 ms sleep, about 300 ms in all, with no condition to
        // stop early.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static void setPref(String key, String value) {
        // commit writes synchronously, so the next click already sees the new value.
        RuntimeEnvironment.getApplication().getSharedPreferences("default", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    static Intent awaitStarted(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        // The one-element array carries the intent out of the lambda. getNextStartedActivity
        // removes the intent from the queue, so each started activity is returned once.
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The row's view at this adapter position (a header row counts), scrolled into view. */
    static View row(final RecyclerView list, final int position) throws Exception {
        await(() -> {
            // The scroll repeats on each poll because the holder exists only after a layout pass,
            // which the idling in await runs.
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the row at this adapter position, scrolled into view. */
    static void clickRow(RecyclerView list, int position) throws Exception {
        row(list, position).performClick();
    }

    /** Status page a LoadingLayout shows: 0 content, 1 empty, 2 error, 3 no network, 4 loading. */
    static int status(ViewGroup loading) {
        for (int i = 0; i < loading.getChildCount(); i++) {
            if (loading.getChildAt(i).getVisibility() == View.VISIBLE) {
                return i;
            }
        }
        // Returns -1 when no child is visible.
        return -1;
    }
}
