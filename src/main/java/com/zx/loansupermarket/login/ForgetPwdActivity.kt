/*
 * Runs the reset-password screen: the user enters a phone number, asks the server for a
 * verification code, then submits the phone number, code and new password. Both requests go
 * through AccountApiBuilder APIs with applySchedulers, and their subscribe callbacks update the
 * views, so each subscription is kept in a field and disposed in onDestroy. A successful code
 * request starts a 60-second CountDownTimer that keeps the code button disabled until it ends. A
 * successful reset clears the stored token and password in preferences and closes the activity, so
 * the user must log in again.
 */
package com.zx.loansupermarket.login

import android.os.Bundle
import android.os.CountDownTimer
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.statusbar.util.StatusBarUtil
import com.torterex.hjtx.R
import com.zx.loansupermarket.ResourceIds
import com.zx.loansupermarket.login.api.AccountApiBuilder
import com.zx.loansupermarket.login.data.CodeRequestBody
import com.zx.loansupermarket.login.data.ForgetPwdRequestBody
import com.zx.loansupermarket.util.PreferenceFactory
import com.zx.loansupermarket.util.applySchedulers
import com.zx.loansupermarket.util.isPasswordLengthValid
import com.zx.loansupermarket.util.isPhoneValid
import io.reactivex.disposables.Disposable

class ForgetPwdActivity: AppCompatActivity() {

    /**
     * These are held so onDestroy can stop in-flight requests and a running timer.
     */
    private var codeDisposable: Disposable? = null
    private var resetDisposable: Disposable? = null
    private var countDownTimer: CountDownTimer? = null
    // Login state stored in preferences
    private var mUsername: String by PreferenceFactory().createPreference(this, "mUsername", "")
    /**
     * token and mPwd are the values emptied after a successful reset, and each write goes through
     * the preference delegate.
     */
    private var token: String by PreferenceFactory().createPreference(this, "token", "")
    private var mPwd: String by PreferenceFactory().createPreference(this, "mPwd", "")

    /**
     * Turns the code button into a countdown: onTick disables it and shows the whole seconds left,
     * and onFinish re-enables it and restores its label.
     */
    private fun startCountdown(seconds: Long) {
        countDownTimer = object : CountDownTimer(seconds * 1000, 1000) {
            //这边参数设置是按毫秒计算的
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(ResourceIds.Id.forget_pwd_code_provide).isClickable = false
                // Integer division drops the fraction, so 59,400 ms left shows as 59.
                findViewById<TextView>(ResourceIds.Id.forget_pwd_code_provide).text =  "${millisUntilFinished / 1000}秒后重新获取"
            }

            override fun onFinish() {
                findViewById<TextView>(ResourceIds.Id.forget_pwd_code_provide).isClickable = true
                findViewById<TextView>(ResourceIds.Id.forget_pwd_code_provide).text = "获取验证码"
            }
        }
        countDownTimer?.start()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_pwd)
        StatusBarUtil.setColor(this, resources.getColor(R.color.main_color))
        findViewById<TextView>(ResourceIds.Id.title_name).text = "重置密码"
        findViewById<ImageView>(ResourceIds.Id.title_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(ResourceIds.Id.forget_pwd_code_provide).setOnClickListener {
            val phone = findViewById<EditText>(ResourceIds.Id.forget_pwd_phone).text.toString().trim()
            // The phone number is checked before any request is built, so an invalid number only
            // shows a toast.
            if(!phone.isPhoneValid()){
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val api = AccountApiBuilder().createCodeApi()
            val body = CodeRequestBody(findViewById<EditText>(ResourceIds.Id.forget_pwd_phone).text.toString().trim())
            // The code request's subscription is kept in codeDisposable, which onDestroy
            // disposes.
            codeDisposable = api.requestCode(body)
                    .applySchedulers()
                    .subscribe({
                        // A status of "1" counts as sent; any other status shows the server's info
                        // text, or a fixed fallback when info is empty.
                        if (it.status == "1") {
                            startCountdown(60)
                            Toast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(this, if (it.info.isEmpty()) "发送失败" else it.info, Toast.LENGTH_SHORT).show()
                        }
                    }, {
                        // Request errors end here, and the button stays clickable because no
                        // countdown was started.
                        Toast.makeText(this, "验证码获取失败", Toast.LENGTH_SHORT).show()
                    })
        }
        findViewById<Button>(ResourceIds.Id.forget_pwd_confirm).setOnClickListener {
            val phone = findViewById<EditText>(ResourceIds.Id.forget_pwd_phone).text.toString().trim()
            // Checks run in the order phone, code, password, and the first failure returns with
            // its own toast, so only one message shows per tap.
            if(!phone.isPhoneValid()){
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val code = findViewById<EditText>(ResourceIds.Id.forget_pwd_code).text.toString().trim()
            // Only emptiness is checked for the code; whether it is correct is left to the server.
            if(TextUtils.isEmpty(code)){
                Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val pwd = findViewById<EditText>(ResourceIds.Id.forget_pwd_new).text.toString().trim()
            if(!pwd.isPasswordLengthValid()){
                Toast.makeText(this, "密码需要6-12位", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Disabling confirm while the reset is in flight stops duplicate submissions; both
            // callbacks below turn it back on.
            findViewById<Button>(ResourceIds.Id.forget_pwd_confirm).isClickable = false
            val api = AccountApiBuilder().createForgetPwdApi()
            // The argument order is phone, new password, code. onDestroy disposes resetDisposable.
            resetDisposable = api.resetPwd(ForgetPwdRequestBody(
                    findViewById<EditText>(ResourceIds.Id.forget_pwd_phone).text.toString().trim(),
                    findViewById<EditText>(ResourceIds.Id.forget_pwd_new).text.toString().trim(),
                    findViewById<EditText>(ResourceIds.Id.forget_pwd_code).text.toString().trim()
            ))
                    .applySchedulers()
                    .subscribe({
                        if(it.status == "1"){
                            // Emptying the saved token and password forces a fresh login with the
                            // new password.
                            token = ""
                            mPwd = ""
                            Toast.makeText(this, "密码已重置,请重新登录", Toast.LENGTH_SHORT).show()
                            finish()
                        }else{
                            Toast.makeText(this, "重置密码失败", Toast.LENGTH_SHORT).show()
                        }
                        // The button is re-enabled after any non-error response, so the user can
                        // retry after a failed status.
                        findViewById<Button>(ResourceIds.Id.forget_pwd_confirm).isClickable = true
                    }, {
                        Toast.makeText(this, "重置密码失败", Toast.LENGTH_SHORT).show()
                        findViewById<Button>(ResourceIds.Id.forget_pwd_confirm).isClickable = true
                    })
        }
    }

    /**
     * Disposing and cancelling stop pending callbacks and the countdown from touching the views of
     * a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops any remaining ticks, and the null check skips this when no countdown
        // was ever started.
        countDownTimer?.cancel()
        // Each subscription is disposed only if it exists and has not already been disposed.
        if(codeDisposable != null && !codeDisposable!!.isDisposed){
            codeDisposable?.dispose()
        }
        if(resetDisposable != null && !resetDisposable!!.isDisposed){
            resetDisposable?.dispose()
        }
    }
}
