/*
 * Changes the user's password. Both the old and new passwords are checked with
 * isPasswordLengthValid, then sent with the stored username through the account API. A status of
 * "1" clears the stored token and password and closes the screen, so the user has to log in again.
 * The request's subscription is kept and disposed in onDestroy, so a late result is dropped rather
 * than delivered to a destroyed activity.
 */
package com.zx.loansupermarket.login

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.torterex.hjtx.R
import com.statusbar.util.StatusBarUtil
import io.reactivex.disposables.Disposable
import com.zx.loansupermarket.ResourceIds
import com.zx.loansupermarket.login.api.AccountApiBuilder
import com.zx.loansupermarket.login.data.ModifyPwdRequestBody
import com.zx.loansupermarket.util.PreferenceFactory
import com.zx.loansupermarket.util.applySchedulers
import com.zx.loansupermarket.util.isPasswordLengthValid
import org.jetbrains.anko.sdk25.coroutines.onClick

class ModifyPwdActivity : AppCompatActivity() {
    private var mUsername: String
            by PreferenceFactory().createPreference(this, "mUsername", "")
    private var token: String
            by PreferenceFactory().createPreference(this, "token", "")
    private var mPwd: String
            by PreferenceFactory().createPreference(this, "mPwd", "")
    /**
     * Holds only the latest request; each tap that passes validation replaces it.
     */
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_pwd)

        StatusBarUtil.setColor(this, resources.getColor(com.torterex.hjtx.R.color.main_color))

        // init title
        findViewById<TextView>(ResourceIds.Id.title_name).text = "修改密码"
        findViewById<ImageView>(ResourceIds.Id.title_back).onClick {
            finish()
        }
        findViewById<Button>(ResourceIds.Id.modify_confirm).onClick {
            // The button is disabled while the input is validated and the request runs, and every
            // exit path below re-enables it.
            findViewById<Button>(ResourceIds.Id.modify_confirm).isClickable = false
            val oldPwd = findViewById<EditText>(ResourceIds.Id.modify_old_pwd).text.toString().trim()
            // If either password fails this check, control falls through to the shared length
            // message at the end. return@onClick skips that message once a request has been sent.
            if (oldPwd.isPasswordLengthValid()) {
                val newPwd = findViewById<EditText>(ResourceIds.Id.modify_new_pwd).text.toString().trim()
                if (newPwd.isPasswordLengthValid()) {
                    val api = AccountApiBuilder().accountService()
                    disposable = api.modifyPwd(ModifyPwdRequestBody(
                            mUsername, oldPwd, newPwd)).applySchedulers().subscribe({
                        // Any status other than "1" shows the server's info text and leaves the
                        // stored values unchanged.
                        if (it.status == "1") {
                            // Empty strings are written to the shared preference keys, which signs
                            // the user out on every screen reading them.
                            token = ""
                            mPwd = ""
                            finish()
                            Toast.makeText(this@ModifyPwdActivity, "密码修改成功,请重新登录", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(this@ModifyPwdActivity, it.info, Toast.LENGTH_SHORT).show()
                        }
                        findViewById<Button>(ResourceIds.Id.modify_confirm).isClickable = true
                    }, {
                        Toast.makeText(this@ModifyPwdActivity, "密码修改失败", Toast.LENGTH_SHORT).show()
                        findViewById<Button>(ResourceIds.Id.modify_confirm).isClickable = true
                    })
                    return@onClick
                }
            }
            Toast.makeText(this@ModifyPwdActivity, "密码为6-12位的字符", Toast.LENGTH_SHORT).show()
            findViewById<Button>(ResourceIds.Id.modify_confirm).isClickable = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The property is copied to a local value so the null check applies to a stable value.
        val d = disposable
        if (d != null && !d.isDisposed) {
            disposable?.dispose()
        }
    }
}
