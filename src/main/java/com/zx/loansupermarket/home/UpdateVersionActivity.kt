/*
 * Shows an update prompt with release notes, downloads the new APK through the system
 * DownloadManager into the app's external cache, then verifies its signature and opens the package
 * installer. The button's text doubles as its state: once it reads "安装", a click installs the
 * file; otherwise a click downloads it. A download is allowed only after write-storage permission
 * is granted, either at once or in onRequestPermissionsResult. The polling subscription in
 * disposable is shared by downloadUpdate and onDestroy.
 */
package com.zx.loansupermarket.home

import android.Manifest
import android.app.DownloadManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.torterex.hjtx.R
import com.common.ui.ActivityInitializer
import com.zx.loansupermarket.ResourceIds
import com.zx.loansupermarket.util.applySchedulers
import com.zx.loansupermarket.util.openAppSettings
import com.zx.loansupermarket.util.showConfirmDialog
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.downloadManager
import java.io.File
import java.util.concurrent.TimeUnit

class UpdateVersionActivity : AppCompatActivity() {
    /**
     * Holds the one-second polling subscription; it is disposed when the download ends, when its
     * row disappears, or in onDestroy.
     */
    private var disposable: Disposable? = null

    /**
     * Starts the download from the "down_url" extra, swaps the button for the progress bar, then
     * polls the DownloadManager row until success or failure.
     */
    private fun downloadUpdate(fileName: String) {
        val url = intent.getStringExtra("down_url")
        var request = DownloadManager.Request(Uri.parse(url))
        // The download title is the app's own label, read from its installed package info.
        request.setTitle(resources.getString(packageManager.getPackageInfo(
                packageName, 0).applicationInfo.labelRes))
        // The file goes to externalCacheDir under fileName, the same path that installApk and
        // onCreate check.
        request.setDestinationUri(Uri.fromFile(File(externalCacheDir, fileName)))
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)

        // The returned id is the only link to this download; the query below filters on it.
        var downloadId = downloadManager.enqueue(request)
        val pbProgress = findViewById<ProgressBar>(ResourceIds.Id.update_version_progress)
        pbProgress.visibility = View.VISIBLE
        val btn = findViewById<TextView>(ResourceIds.Id.update_version)
        btn.visibility = View.GONE
        Log.e("UpdateVersionActivity", resources.getString(packageManager.getPackageInfo(
                packageName, 0).applicationInfo.labelRes))
        var query = DownloadManager.Query()
        query.setFilterById(downloadId)
        // Poll the download state once per second until it finishes or fails
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .applySchedulers()
                .subscribe {
                    val cursor = downloadManager.query(query)
                    // No row means the download is no longer known to DownloadManager, so polling
                    // stops and the UI is left as is.
                    if (!cursor.moveToFirst()) {
                        cursor.close()
                        disposable?.dispose()
                        return@subscribe
                    }
                    val pbProgress = findViewById<ProgressBar>(ResourceIds.Id.update_version_progress)
                    // Float division, then scaled: 2,500,000 of 10,000,000 bytes gives 0.25 × 100
                    // = 25.
                    pbProgress.progress = (cursor.getFloat(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)) / cursor.getFloat(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)) * 100).toInt()
                    Log.e("size", "current_so_far:" + cursor.getFloat(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)))
                    Log.e("size", "total_size:" + cursor.getFloat(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)))
                    when {
                        // On success the button returns as "安装", so a later click reinstalls
                        // without downloading again.
                        cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL -> {
                            val btn = findViewById<TextView>(ResourceIds.Id.update_version)
                            btn.text = "安装"
                            val btn1 = findViewById<TextView>(ResourceIds.Id.update_version)
                            btn1.visibility = View.VISIBLE
                            val pbProgress = findViewById<ProgressBar>(ResourceIds.Id.update_version_progress)
                            pbProgress.visibility = View.GONE
                            Log.e("UpdateVersionActivity", "新版本下载成功")
                            // Installs right away; installApk still checks the signature first.
                            installApk(fileName)
                            disposable?.dispose()
                            cursor.close()
                        }
                        // On failure the partial file is deleted, so onCreate will not later treat
                        // it as ready to install.
                        cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED -> {
                            val btn = findViewById<TextView>(ResourceIds.Id.update_version)
                            btn.text = "下载失败，请重试"
                            val btn1 = findViewById<TextView>(ResourceIds.Id.update_version)
                            btn1.visibility = View.VISIBLE
                            val pbProgress = findViewById<ProgressBar>(ResourceIds.Id.update_version_progress)
                            pbProgress.visibility = View.GONE
                            val file = File(externalCacheDir, fileName)
                            if (file.exists()) {
                                file.delete()
                            }
                            disposable?.dispose()
                            cursor.close()
                        }
                        // Still pending or running: the next tick queries again with a new cursor.
                        else -> cursor.close()
                    }
                }
    }

    /**
     * Returns true only if the archive parses, has this app's package name, and has a non-empty
     * signature set equal to the installed app's set. A missing or empty set on either side gives
     * false.
     */
    @Suppress("DEPRECATION")
    private fun isSignedLikeThisApp(apkFile: File): Boolean {
        val archiveInfo = packageManager.getPackageArchiveInfo(apkFile.path, PackageManager.GET_SIGNATURES)
                ?: return false
        if (archiveInfo.packageName != packageName) return false
        val archiveSignatures = archiveInfo.signatures ?: return false
        val installedSignatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
                ?: return false
        // Set comparison ignores order and duplicates, so [A, B] matches installed [B, A].
        return archiveSignatures.isNotEmpty() && archiveSignatures.toSet() == installedSignatures.toSet()
    }

    /**
     * If the file is missing or fails the signature check, it is deleted and the retry text is
     * shown; otherwise the installer is opened.
     */
    private fun installApk(fileName: String) {
        val apkFile = File(externalCacheDir, fileName)
        if (!apkFile.exists() || !isSignedLikeThisApp(apkFile)) {
            if (apkFile.exists()) {
                apkFile.delete()
            }
            val btn = findViewById<TextView>(ResourceIds.Id.update_version)
            btn.text = "下载失败，请重试"
            btn.visibility = View.VISIBLE
            val pbProgress = findViewById<ProgressBar>(ResourceIds.Id.update_version_progress)
            pbProgress.visibility = View.GONE
            return
        }
        var intent = Intent(Intent.ACTION_VIEW)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            val contentUri = FileProvider.getUriForFile(this, resources.getString(R.string.providerName), File(externalCacheDir, fileName))
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
        } else {
            intent.setDataAndType(Uri.fromFile(File(externalCacheDir, fileName)),
                    "application/vnd.android.package-archive")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    /**
     * Fills in the release notes, builds the APK name from "newVersion", and marks the button "安装"
     * if that file is already cached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityInitializer.init(this)
        setContentView(R.layout.activity_update_version)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        val tv_content = findViewById<TextView>(ResourceIds.Id.update_version_content)
        val content = intent.getStringExtra("updateContent")
        // An empty "updateContent" falls back to a fixed default note.
        tv_content.text = if (content.isEmpty()) {
            "已知问题修复和优化"
        } else {
            intent.getStringExtra("updateContent")
        }
        // For example, newVersion "210" (v2.1.0) gives "rxf-210.apk". The permission callback builds
        // the same name and must stay in step with this one.
        val fileName = "rxf-${intent.getStringExtra("newVersion")}.apk"
        // A file left from an earlier run makes the first click install it directly. The signature
        // check in installApk still applies.
        if (File(externalCacheDir, fileName).exists()) {
            val btn = findViewById<TextView>(ResourceIds.Id.update_version)
            btn.text = "安装"
        }
        val btn = findViewById<TextView>(ResourceIds.Id.update_version)
        btn.setOnClickListener {
            val btn = findViewById<TextView>(ResourceIds.Id.update_version)
            // Any text other than "安装", including the failure text, leads to a new download.
            if (btn.text == "安装") {
                installApk(fileName)
            } else {
                if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 10001 is the only one handled in onRequestPermissionsResult,
                    // which starts the download once permission is granted.
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 10001)
                } else {
                    downloadUpdate(fileName)
                }
            }
        }
    }

    /**
     * Stops polling so the subscriber does not touch views after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    /**
     * Back returns false without calling super, so the default back handling that would close this
     * screen is skipped. Other keys go to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                false
            }
            else -> {
                super.onKeyDown(keyCode, event)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            10001 -> {
                // An empty result means the request was interrupted, so nothing happens and the
                // user can tap again.
                if (permissions.isNullOrEmpty())
                    return
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // If a rationale may be shown, a short toast asks for the permission.
                    // Otherwise the request was refused for good, and a dialog offers the app
                    // settings.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        Toast.makeText(this, "请提供存储权限", Toast.LENGTH_SHORT).show()
                    else {
                        showConfirmDialog("存储权限被拒绝", posText = "去设置",
                                onClickListener = DialogInterface.OnClickListener { dialog, which ->
                                    openAppSettings()
                                })
                    }
                } else {
                    // Must build the same file name as onCreate, or the download and the later
                    // install will point at different files.
                    downloadUpdate("rxf-${intent.getStringExtra("newVersion")}.apk")
                }
            }
        }
    }
}
