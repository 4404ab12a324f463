/*
 * Extension properties for the register activity's fields, the code request control, the submit
 * button and the protocol checkbox. Each access does a new findViewById lookup.
 */
package kotlinx.android.synthetic.main.activity_register

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.torterex.hjtx.R

val Activity.register: Button get() = findViewById(R.id.register)
val Activity.register_provide_code: TextView get() = findViewById(R.id.register_provide_code)
val Activity.register_username: EditText get() = findViewById(R.id.register_username)
val Activity.register_password: EditText get() = findViewById(R.id.register_password)
val Activity.register_code: EditText get() = findViewById(R.id.register_code)
/**
 * The checkbox state is read on each access from the live view.
 */
val Activity.protocol: CheckBox get() = findViewById(R.id.protocol)
val Activity.protocol_text: TextView get() = findViewById(R.id.protocol_text)
