/*
 * Builds the personal-centre screen and switches it between logged-out and logged-in states based
 * on a stored token. onCreateView inflates the layout once, fills in the app version, and wires
 * click handlers that open login, password change, about, feedback or a logout confirmation. The
 * build flag isShowPwd decides whether the password entry is shown and whether the remaining icons
 * get tinted. onResume reads the token each time the fragment resumes, so returning from the login
 * screen refreshes the name label and the exit button.
 */
package com.zx.loansupermarket.home.index

import android.os.Bundle
import android.support.v4.graphics.drawable.DrawableCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.torterex.hjtx.R
import com.zx.loansupermarket.BuildConfig
import com.zx.loansupermarket.LoanSuperMarketApplication
import com.zx.loansupermarket.loandetails.WebActivity
import com.zx.loansupermarket.login.LoginActivity
import com.zx.loansupermarket.login.ModifyPwdActivity
import com.zx.loansupermarket.personal.FeedBackActivity
import com.zx.loansupermarket.util.PreferenceFactory
import dagger.android.support.DaggerFragment
import kotlinx.android.synthetic.main.fragment_personal.view.*
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.support.v4.alert
import org.jetbrains.anko.support.v4.startActivity

class PersonalFragment : DaggerFragment() {

    /**
     * Holds the inflated layout for onResume; it is null until onCreateView runs, so the safe
     * calls there do nothing before that.
     */
    private var rootView: View? = null
    /**
     * Read and written through the PreferenceFactory delegate under the key "token"; an empty
     * value is treated as logged out by every check in this fragment.
     */
    var token by PreferenceFactory().createPreference(LoanSuperMarketApplication.instance, "token", "")
    private val mUsername by PreferenceFactory().createPreference(LoanSuperMarketApplication.instance, "mUsername", "")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = inflater.inflate(R.layout.fragment_personal, container, false)
        val personalVersion = rootView?.personal_version
        personalVersion?.let {
            // The version name is read from the host package's own PackageInfo, so the label
            // follows whatever version the installed build declares.
            personalVersion.text = "当前版本:v${activity!!.packageManager.getPackageInfo(activity!!.packageName,0).versionName}"
        }

        val personalModifyPwd = rootView?.personal_modify_pwd
        personalModifyPwd?.onClick {
            // Without a token, the password entry sends the user to log in instead.
            if (TextUtils.isEmpty(token)){
                startActivity<LoginActivity>()
            }else{
                startActivity<ModifyPwdActivity>()
            }
        }
        val personalModifyPwdLayout = rootView?.personal_modify_pwd
        personalModifyPwdLayout?.visibility = if(BuildConfig.isShowPwd) View.VISIBLE else View.GONE
        if (!BuildConfig.isShowPwd){
            tintIcon(rootView!!.personal_feedback_img, R.mipmap.personal_feedback)
            tintIcon(rootView!!.personal_us_img, R.mipmap.personal_us)
            tintIcon(rootView!!.personal_logout_img, R.mipmap.personal_modify_pwd)
            tintIcon(rootView!!.personal_icon_img, R.mipmap.personal_icon)
        }

        val personalContactUs = rootView?.personal_contact
        personalContactUs?.onClick {
            // The page base comes from the "hjtx.server" system property, or the built-in default
            // when that property is unset.
            startActivity<WebActivity>("title" to "关于我们","address" to System.getProperty("hjtx.server", "https://www.app.example/") + "/api/h5/aboutus")
        }

        val personalSuggest = rootView?.personal_suggest
        personalSuggest?.onClick {
            startActivity<FeedBackActivity>()
        }

        val personalExit = rootView?.personal_exit

        personalExit?.onClick {
           alert ("","确定退出？"){
               positiveButton(android.R.string.yes){
                   token = ""
                   // Calling onResume by hand re-runs the state refresh: with the token now empty,
                   // the name shows the login prompt and the exit button is hidden.
                   onResume()
               }
               negativeButton (android.R.string.no){}
           }.show()

        }

       val personalLogin = rootView?.personal_login
        personalLogin?.onClick {
            // When a token exists, tapping the login area does nothing.
            if (TextUtils.isEmpty(token)) startActivity<LoginActivity>()
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (TextUtils.isEmpty(token)){
            rootView?.personal_name?.text = "点击请登录"

            rootView?.personal_exit?.visibility = View.GONE
        }else{
            // Logged in: the exit button appears and the stored username is shown partly masked.
            rootView?.personal_exit?.visibility = View.VISIBLE
            // show the user name with characters 3..6 masked
            rootView?.personal_name?.text = mUsername.replaceRange(3,7,"****")
        }
    }

    fun tintIcon(tabIcon: ImageView, iconRes: Int) {
        // mutate() gives this drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource.
        val originalDrawable = resources.getDrawable(iconRes).mutate()
        DrawableCompat.setTint(originalDrawable, resources.getColor(R.color.main_color))
        tabIcon.setImageDrawable(originalDrawable)
    }

}
