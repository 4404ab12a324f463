/*
 * Extension properties on View for the personal fragment layout. Lookups search the receiver's
 * subtree, so they must be called on the fragment's inflated root view, not on an activity. Each
 * access repeats findViewById.
 */
package kotlinx.android.synthetic.main.fragment_personal.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torterex.hjtx.R

val View.personal_version: TextView get() = findViewById(R.id.personal_version)
val View.personal_name: TextView get() = findViewById(R.id.personal_name)
/**
 * The clickable rows are typed as View, so only View methods are available without a cast.
 */
val View.personal_modify_pwd: View get() = findViewById(R.id.personal_modify_pwd)
val View.personal_contact: View get() = findViewById(R.id.personal_contact)
val View.personal_suggest: View get() = findViewById(R.id.personal_suggest)
val View.personal_exit: View get() = findViewById(R.id.personal_exit)
val View.personal_login: View get() = findViewById(R.id.personal_login)
val View.personal_feedback_img: ImageView get() = findViewById(R.id.personal_feedback_img)
val View.personal_us_img: ImageView get() = findViewById(R.id.personal_us_img)
val View.personal_logout_img: ImageView get() = findViewById(R.id.personal_logout_img)
val View.personal_icon_img: ImageView get() = findViewById(R.id.personal_icon_img)
