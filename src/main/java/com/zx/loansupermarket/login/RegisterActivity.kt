/*
 * Registration screen that forwards the username, password and code fields to an injected
 * presenter, which reports back through the view callbacks below. The register button is made
 * unclickable on each submit and becomes clickable again only in showError or onRegisterSuccess.
 * The code button is locked by showCountdown until onCountdownFinish. The presenter is attached in
 * onCreate and told to finish in onDestroy.
 */
package com.zx.loansupermarket.login

import android.os.Bundle
import com.torterex.hjtx.R
import com.zx.loansupermarket.FullScreenSupport
import com.zx.loansupermarket.loandetails.WebActivity
import dagger.android.support.DaggerAppCompatActivity
import kotlinx.android.synthetic.main.activity_register.*
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import javax.inject.Inject

class RegisterActivity : DaggerAppCompatActivity(), FullScreenSupport, RegisterContract.RegisterView {

    override fun onDestroy() {
        super.onDestroy()
        // Paired with attachView in onCreate, so the presenter stops reporting to a destroyed
        // view.
        mPresenter.onComplete()
    }

    override fun showError(msg: String) {
        toast(msg)
        register.isClickable = true
    }

    override fun onCodeSent() {
        toast("验证码获取成功")
    }

    override fun onToggle(enabled: Boolean) = RegisterContract.RegisterView.RegisterViewHelper.setLoading(this, enabled)

    override fun onRegisterSuccess() {
        finish()
        register.isClickable = true
    }

    override fun showCountdown(seconds: Long) {
        register_provide_code.isClickable = false
        register_provide_code.text = "${seconds}秒后重新发送"
    }

    override fun onCountdownFinish() {
        register_provide_code.isClickable = true
        register_provide_code.text = "获取验证码"
    }


    @Inject
    lateinit var mPresenter: RegisterContract.RegisterPresenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        setFullScreenLayout(this)
        register.onClick {
            // Blocks duplicate submissions while the request is pending.
            register.isClickable = false
            mPresenter.register(register_username.text.toString(),
                    register_password.text.toString(),
                    register_code.text.toString())
        }
        register_provide_code.onClick {
            mPresenter.sendCode(register_username.text.toString())
        }
        mPresenter.attachView(this)
        // The button's enabled state follows the agreement checkbox, separate from the clickable
        // flag set on submit.
        protocol.setOnCheckedChangeListener { buttonView, isChecked -> register.isEnabled = isChecked }
        protocol_text.onClick {
            // The agreement address base comes from the hjtx.server system property, with a
            // fallback when that property is unset.
            startActivity<WebActivity>("title" to "协议","address" to System.getProperty("hjtx.server", "http://agreement.example/") + "api/h5/useragreement")
        }
    }
}
