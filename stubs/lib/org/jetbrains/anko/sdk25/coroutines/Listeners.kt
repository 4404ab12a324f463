// Stand-in for Anko (org.jetbrains.anko.sdk25.coroutines.onClick): a click listener; the handler runs on the
// main thread, where the view delivers its clicks.
package org.jetbrains.anko.sdk25.coroutines

import android.view.View

fun View.onClick(handler: (v: View?) -> Unit) {
    // Calls the handler at once, where Anko launches it as a coroutine.
    setOnClickListener { v -> handler(v) }
}
