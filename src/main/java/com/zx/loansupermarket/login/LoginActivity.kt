/*
 * Runs a login screen where the user signs in with a username and a code sent to them. Button taps
 * read the trimmed username and code fields and pass them to the injected presenter. The presenter
 * answers through the view callbacks, which update the get-code label, show errors and close the
 * screen on success. The presenter is attached in onResume and told onComplete in onDestroy.
 * Username and token are stored in preferences through delegates, so other screens using the same
 * keys read the same values.
 */
package com.zx.loansupermarket.login

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.torterex.hjtx.R
import com.zx.loansupermarket.FullScreenSupport
import com.zx.loansupermarket.ResourceIds
import com.zx.loansupermarket.login.data.LoginResponse
import com.zx.loansupermarket.util.PreferenceFactory
import com.zx.loansupermarket.util.createToastDialog
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.toast

class LoginActivity : DaggerAppCompatActivity(), FullScreenSupport, LoginContract.LoginView {

    @Inject
    lateinit var mPresenter: LoginContract.LoginPresenter

    /**
     * The label stays unclickable while the countdown runs, so a second code request cannot start.
     * Its text shows the remaining seconds; for example, 42 shows as "42秒后重新发送".
     */
    override fun showCountdown(countdown: Long) {
        findViewById<TextView>(ResourceIds.Id.login_get_code).apply {
            isClickable = false
        }
        findViewById<TextView>(ResourceIds.Id.login_get_code).apply {
            text = "${countdown}秒后重新发送"
        }
    }

    /**
     * Assigning token writes it to preferences through the delegate before the screen closes.
     */
    override fun onLoginSuccess(response: LoginResponse) {
        token = response.token
        finish()
    }

    /**
     * Re-enables the login button that the click handler disabled, so the user can try again after
     * a failure.
     */
    override fun showError(msg: String) {
        toast(msg)
        findViewById<Button>(ResourceIds.Id.login).apply {
            isClickable = true
        }
    }

    /**
     * Restores the clickability and default text that showCountdown replaced.
     */
    override fun onCountdownFinish() {
        findViewById<TextView>(ResourceIds.Id.login_get_code).apply {
            isClickable = true
        }
        findViewById<TextView>(ResourceIds.Id.login_get_code).apply {
            text = "获取验证码"
        }
    }

    override fun onCodeSent() {
        toast("验证码获取成功")
    }

    override fun onToggle(enabled: Boolean) = LoginContract.LoginView.LoginViewHelper.setLoadingDefault(this, enabled)

    lateinit var dialog: Dialog

    private var mUsername: String
            by PreferenceFactory().createPreference(this, "mUsername", "")
    private var mPwd: String
            by PreferenceFactory().createPreference(this, "mPwd", "")
    private var token: String
            by PreferenceFactory().createPreference(this, "token", "")

    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)



        setFullScreenLayout(this)
        setContentView(R.layout.activity_login_new)

        // The button is disabled first to block repeat submissions until showError re-enables it
        // or success finishes the screen. The username is saved before the request, so it is
        // remembered even if login fails.
        findViewById<Button>(ResourceIds.Id.login).onClick {
            findViewById<Button>(ResourceIds.Id.login).isClickable = false
            mUsername = findViewById<EditText>(ResourceIds.Id.login_username).text.toString().trim()
            mPresenter.login(findViewById<EditText>(ResourceIds.Id.login_username).text.toString().trim(),
                    findViewById<EditText>(ResourceIds.Id.login_code).text.toString().trim())
        }



        findViewById<TextView>(ResourceIds.Id.login_get_code).onClick {
            mPresenter.sendCode(findViewById<EditText>(ResourceIds.Id.login_username).text.toString().trim())
        }

        dialog = createToastDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onComplete()
    }

    override fun onResume() {
        super.onResume()
        mPresenter.attachView(this)
        // The remembered username fills only an empty field, so a number typed before leaving
        // the screen is kept.
        if (findViewById<EditText>(ResourceIds.Id.login_username).text.isEmpty()) {
            findViewById<EditText>(ResourceIds.Id.login_username).setText(mUsername)
            findViewById<EditText>(ResourceIds.Id.login_username).setSelection(mUsername.length)
        }
        // When a username is remembered, focus moves straight to the code field.
        if (mUsername.length > 0) {
            findViewById<EditText>(ResourceIds.Id.login_code).requestFocus()
        }
    }
}
