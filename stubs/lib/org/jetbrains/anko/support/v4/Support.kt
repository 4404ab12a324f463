// Stand-in for Anko's support-fragment helpers (org.jetbrains.anko.support.v4): ctx, startActivity<T>(pairs)
// and alert(message, title) { positiveButton; negativeButton } for a support Fragment.
package org.jetbrains.anko.support.v4

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.internals.AnkoInternals

val Fragment.ctx: Context
    get() = requireActivity()

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
        AnkoInternals.internalStartActivity(requireActivity(), T::class.java, params)

fun Fragment.alert(message: CharSequence, title: CharSequence? = null, init: (AlertBuilder.() -> Unit)? = null): AlertBuilder =
        AlertBuilder(requireActivity(), title, message).apply {
            if (init != null) init()
        }
