/*
 * Extension properties for the web activity's title bar and WebView, looked up by id each time.
 */
package kotlinx.android.synthetic.main.activity_web

import android.app.Activity
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.torterex.hjtx.R

val Activity.title_name: TextView get() = findViewById(R.id.title_name)
val Activity.title_back: ImageView get() = findViewById(R.id.title_back)
val Activity.web: WebView get() = findViewById(R.id.web)
