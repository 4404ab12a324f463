/*
 * Toast helpers. The Fragment version returns null and shows nothing while the fragment has no
 * activity.
 */
package com.zx.loansupermarket.util

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment
import android.widget.Toast

fun Fragment.showToast(msg: String, duration: Int = Toast.LENGTH_SHORT): Toast? {
    val activity = this.activity
    return if (activity != null) activity.showToast(msg, duration) else null
}

fun Context.showToast(msg: String, duration: Int): Toast {
    val toast = Toast.makeText(this, msg, duration)
    toast.show()
    return toast
}

fun Activity.showToast(msg: String, duration: Int): Toast {
    // The cast makes the call resolve to the Context overload instead of recursing into this
    // function.
    return (this as Context).showToast(msg, duration)
}
