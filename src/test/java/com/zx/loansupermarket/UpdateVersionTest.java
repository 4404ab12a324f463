/*
 * Robolectric tests of the app-update screen, each starting it through start() with a download URL
 * on the shared LoanTestSupport server, an update text and the version code 1010. The first test
 * follows the path from the update click through the storage-permission request to a single
 * DownloadManager request and the switch from button to progress bar. The second covers the
 * default text for empty content, the refusal dialog, and a pre-existing apk in the external cache
 * that the activity offers to install and then deletes.
 */
package com.zx.loansupermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zx.loansupermarket.home.UpdateVersionActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateVersionTest {

    private ActivityController<UpdateVersionActivity> controller;

    /**
     * Keeps the controller in a field so a test can destroy the activity later; calling start
     * again replaces it without destroying the earlier activity.
     */
    private UpdateVersionActivity start(String content) throws Exception {
        Intent intent = new Intent()
                .putExtra("down_url", LoanTestSupport.server().baseUrl() + "download/hjtx-v1.0.10.apk")
                .putExtra("updateContent", content)
                .putExtra("newVersion", "1010");
        // setup() runs create, start and resume, so the views and the update text are in place
        // before the test reads them.
        controller = Robolectric.buildActivity(UpdateVersionActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void updateAsksForStorageThenDownloads() throws Exception {
        UpdateVersionActivity update = start("修复问题");
        assertEquals("修复问题", ((TextView) update.findViewById(ResourceIds.Id.update_version_content)).getText().toString());
        final TextView button = update.findViewById(ResourceIds.Id.update_version);
        // The click does not start a download by itself; it first asks for WRITE_EXTERNAL_STORAGE,
        // which the next assertion reads from the shadow.
        button.performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(update).getLastRequestedPermission().requestedPermissions[0]);

        // Robolectric never answers a permission request on its own, so the grant is fed back to
        // the activity directly; only after this does the enqueue happen.
        update.onRequestPermissionsResult(10001, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        DownloadManager downloads = (DownloadManager) update.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(View.GONE, button.getVisibility());
        final ProgressBar progress = update.findViewById(ResourceIds.Id.update_version_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());

        // Request ids are not known to the test, so it scans upward from 0; the count of 1
        // asserted above means one request exists for the scan to reach.
        DownloadManager.Request request = null;
        for (long id = 0; request == null; id++) {
            request = shadowOf(downloads).getRequest(id);
        }
        assertEquals(LoanTestSupport.server().baseUrl() + "download/hjtx-v1.0.10.apk", shadowOf(request).getUri().toString());
        // Android's download provider refuses a hidden download to an app without this permission.
        if (shadowOf(request).getNotificationVisibility() == DownloadManager.Request.VISIBILITY_HIDDEN) {
            // Reads the permissions the app's manifest requests, which is what the platform checks
            // for a hidden download.
            String[] declared = update.getPackageManager().getPackageInfo(update.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            assertTrue(Arrays.asList(declared).contains("android.permission.DOWNLOAD_WITHOUT_NOTIFICATION"));
        }
        // The download's progress is polled with Cursor.getFloat, which Robolectric's download cursor lacks.
        controller.destroy();
    }

    @Test
    public void emptyTextRefusalAndBadApk() throws Exception {
        UpdateVersionActivity update = start("");
        // Empty update content makes the activity show this fixed default text instead.
        assertEquals("已知问题修复和优化", ((TextView) update.findViewById(ResourceIds.Id.update_version_content)).getText().toString());

        update.onRequestPermissionsResult(10001, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denied permission leads to a dialog whose positive button is clicked next.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted to the main looper by the button click before the outcome is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(update).getNextStartedActivity();
        // Either outcome passes: the app-details settings screen was started, or, when no activity
        // was started, a toast tells the user to open the permission there.
        if (settings != null) {
            assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        } else {
            assertEquals("请到权限设置页面打开相应权限", ShadowToast.getTextOfLatestToast());
        }

        // The name carries the newVersion extra 1010, so a restarted activity finds this empty
        // file and shows the install button instead of a download.
        File apk = new File(update.getExternalCacheDir(), "rxf-1010.apk");
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        update = start("");
        TextView button = update.findViewById(ResourceIds.Id.update_version);
        assertEquals("安装", button.getText().toString());
        // Clicking install on the empty file deletes it and turns the button into the retry text.
        button.performClick();
        assertFalse(apk.exists());
        assertEquals("下载失败，请重试", button.getText().toString());
    }
}
