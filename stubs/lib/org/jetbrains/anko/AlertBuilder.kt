// Stand-in for Anko's AlertBuilder (org.jetbrains.anko): builds an AlertDialog with a title, a message and
// positive / negative buttons, shown by show().
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

class AlertBuilder(ctx: Context, title: CharSequence?, message: CharSequence) {
    private val builder = AlertDialog.Builder(ctx).setMessage(message)

    init {
        if (title != null) builder.setTitle(title)
    }

    fun positiveButton(buttonText: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    fun negativeButton(buttonText: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    fun show(): AlertDialog = builder.show()
}
