/*
 * Shows a page in an in-app WebView, taking the header text and the URL from the "title" and
 * "address" intent extras. A WebViewClient keeps ordinary links inside the view and hands "tmast"
 * links to an outside activity only when isPackageInstalled finds the named package, and downloads
 * go to an outside viewer.
 */
package com.zx.loansupermarket.loandetails

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v7.app.AppCompatActivity
import android.webkit.DownloadListener
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.torterex.hjtx.R
import com.statusbar.util.StatusBarUtil
import kotlinx.android.synthetic.main.activity_web.*
import org.jetbrains.anko.sdk25.coroutines.onClick

class WebActivity : AppCompatActivity() {


	/**
	 * Needed because WebView.setWebContentsDebuggingEnabled exists only from API 19.
	 */
	@RequiresApi(Build.VERSION_CODES.KITKAT)
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_web)


		StatusBarUtil.setColor(this, resources.getColor(R.color.main_color), 0)
		title_name.text = intent.getStringExtra("title")

		title_back.onClick {
			finish()
		}


		val settings = web.settings
		// 使能 JavaScript 交互
		settings.javaScriptEnabled = true
		// 为了更加适应手机屏幕效果的显示，建议启用此开关设置
		settings.useWideViewPort = true
		settings.loadWithOverviewMode = true
		settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
		// Pages loaded from file URLs may not read other files or origins, though file and content
		// URLs themselves still load.
		settings.allowFileAccessFromFileURLs = false
		settings.allowUniversalAccessFromFileURLs = false
		settings.allowFileAccess = true
		settings.allowContentAccess = true
		// 只有可调试的构建才开启 WebView 调试（不能用于生产环境）
		WebView.setWebContentsDebuggingEnabled(applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)


		web.loadUrl(intent.getStringExtra("address"))

		web.webViewClient = object : WebViewClient() {
			//所有链接都在当前 WebView 里面加载
			//		应用宝链接先检查应用宝是否安装，安装了才交给应用宝打开
			override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
				if (url.contains("tmast")) {
					//只处理腾讯应用宝
					if (isPackageInstalled(this@WebActivity, "com.tencent.android.qqdownloader")) {
						startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
					} else {
						Toast.makeText(this@WebActivity, "未安装腾讯应用宝", Toast.LENGTH_SHORT).show()
					}
				} else {
					view?.loadUrl(url)
				}
				// Returning true in every branch means the WebView never navigates by itself, so
				// other links only load through loadUrl above.
				return true
			}
		};
		web.setDownloadListener(object : DownloadListener {
			override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
				// Downloads are not saved here; the URL is viewed by whatever browsable activity
				// the system picks.
				val intent = Intent(Intent.ACTION_VIEW)
				intent.addCategory(Intent.CATEGORY_BROWSABLE)
				val uri = Uri.parse(url)
				intent.data = uri
				startActivity(intent)
			}
		});
	}

	//    判断应用是否安装
	fun isPackageInstalled(context: Context, packageName: String): Boolean {
		//获取packagemanager
		val packageManager = context.packageManager
		//获取所有已安装程序的包信息
		val installedPackages = packageManager.getInstalledPackages(0)

		// A null package list leaves this list empty, so the result is false.
		val installedPackageName = mutableListOf<String>()

		if (installedPackages != null) {
			for (packageInfo in installedPackages) {
				installedPackageName.add(packageInfo.packageName)
			}
		}
		return installedPackageName.contains(packageName)
	}


}
