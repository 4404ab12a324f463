/*
 * Shows the details of one loan product passed in by the launching intent and lets the user apply
 * for it. onCreate sets up the title bar, reads the serialized DetailData extra and hands it to
 * bindDetail. bindDetail fills the fixed text views and builds the condition and repayment rows at
 * runtime. The presenter is attached in onResume and told to finish in onDestroy, and it reports
 * back through showError and showMessage. The apply button looks at the stored token and sends
 * users without one to the login screen instead of submitting.
 */
package com.zx.loansupermarket.loandetails

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.torterex.hjtx.R
import com.github.siyamed.shapeimageview.CircularImageView
import com.statusbar.util.StatusBarUtil
import com.zx.loansupermarket.image.loadImage
import com.zx.loansupermarket.loandetails.data.DetailData
import com.zx.loansupermarket.login.LoginActivity
import com.zx.loansupermarket.util.PreferenceFactory
import dagger.android.support.DaggerAppCompatActivity
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor

class LoanDetailsActivity : DaggerAppCompatActivity(), LoanDetailsContract.LoanDetailsView {
    /**
     * Must be assigned before onResume runs, because as a lateinit property it throws if read
     * while unset, and the apply click and onDestroy read it as well.
     */
    lateinit var mPresenter: LoanDetailsContract.LoanDetailsPresenter
    /**
     * Read from stored preferences under the key "token", falling back to an empty string; the
     * apply button treats an empty value as not logged in.
     */
    private val token by PreferenceFactory().createPreference(this, "token", "")

    private val mUsername by PreferenceFactory().createPreference(this, "mUsername", "")
    /**
     * Set once in onCreate from the intent extra; showMessage reads it later for the page title
     * and website.
     */
    lateinit var mDetailData: DetailData


    private fun bindDetail(data: DetailData) {
        val imageView = findViewById<CircularImageView>(R.id.details_loan_icon)
        loadImage(imageView, data.icon)
        val nameView = findViewById<TextView>(R.id.details_loan_name)
        nameView.text = data.name
        val desView = findViewById<TextView>(R.id.details_loan_des)
        desView.text = data.des
        val deadlineView = findViewById<TextView>(R.id.details_loan_deadline)
        deadlineView.text = data.deadline
        val rateView = findViewById<TextView>(R.id.details_loan_rate)
        rateView.text = data.rate
        val rangeView = findViewById<TextView>(R.id.details_loan_range)
        rangeView.text = data.limitRange
        val timeView = findViewById<TextView>(R.id.details_loan_time)
        timeView.text = "放款时间: ${data.loan_time}"
        val phoneView = findViewById<TextView>(R.id.details_loan_phone)
        phoneView.text = "客服热线: ${data.contacts_phone}"
        val introduceView = findViewById<TextView>(R.id.details_loan_introduce)
        // An empty introduction shows the placeholder text instead of a blank view.
        introduceView.text = if(data.introduce.isEmpty()) "暂无数据" else data.introduce

        // An empty list gets one placeholder label, so the row is never left with no children.
        if(data.apply_condition.isEmpty()) {
            val conView = TextView(this)
            conView.text = "暂无数据"
            conView.textSize = 12f
            conView.textColor = resources.getColor(R.color.sub_text)
            conView.gravity = Gravity.CENTER
            // Width 0 with weight 1 makes every label take an equal share of the row's width.
            val lp = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            findViewById<LinearLayout>(R.id.details_loan_condition).addView(conView, lp)
        }
        // A divider goes after every item except the last. For example, three conditions add five
        // children: label, divider, label, divider, label.
        data.apply_condition.forEachIndexed { index, s ->
            val conView = TextView(this)
            conView.text = s
            conView.textSize = 12f
            conView.textColor = resources.getColor(R.color.sub_text)
            conView.gravity = Gravity.CENTER
            val lp = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            findViewById<LinearLayout>(R.id.details_loan_condition).addView(conView, lp)
            if(data.apply_condition.size > 1 && index < data.apply_condition.size - 1) {
                val conLine = View(this)
                // The divider is 1dp wide and 18dp tall and carries no weight, so it does not take
                // a share of the row's width.
                val lineLp = LinearLayout.LayoutParams(dip(1f), dip(18))
                conLine.backgroundColor = resources.getColor(R.color.tab_line)
                findViewById<LinearLayout>(R.id.details_loan_condition).addView(conLine, lineLp)
            }
        }

        // The repayment row is built the same way as the condition row: a placeholder when the
        // list is empty, otherwise weighted labels with dividers between them.
        if(data.repay_type.isEmpty()) {
            val typeView = TextView(this)
            typeView.text = "暂无数据"
            typeView.textSize = 12f
            typeView.textColor = resources.getColor(R.color.sub_text)
            typeView.gravity = Gravity.CENTER
            val lp = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            findViewById<LinearLayout>(R.id.details_loan_repay_type).addView(typeView, lp)
        }
        data.repay_type.forEachIndexed { index, s ->
            val typeView = TextView(this)
            typeView.text = s
            typeView.textSize = 12f
            typeView.textColor = resources.getColor(R.color.sub_text)
            typeView.gravity = Gravity.CENTER
            val lp = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            findViewById<LinearLayout>(R.id.details_loan_repay_type).addView(typeView, lp)
            if(data.repay_type.size > 1 && index < data.repay_type.size - 1) {
                val typeLine = View(this)
                val lineLp = LinearLayout.LayoutParams(dip(1f), dip(18))
                typeLine.backgroundColor = resources.getColor(R.color.tab_line)
                findViewById<LinearLayout>(R.id.details_loan_repay_type).addView(typeLine, lineLp)
            }
        }
        val applyButton = findViewById<Button>(R.id.loan_apply)
        applyButton.onClick {
            // Not logged in yet: go to the login screen instead of applying
            if(TextUtils.isEmpty(token)) {
                startActivity<LoginActivity>()
            } else {
                // Submits an application for this loan's id together with the stored username.
                mPresenter.submitApply(data.id, mUsername)
            }

        }
    }

    /**
     * Presenter errors are shown as a short toast.
     */
    override fun showError(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    // Opens the loan's website in a WebActivity
    override fun showMessage(address: String) {
        // Both the title and the address extras come from mDetailData's name and website, which
        // onCreate set.
        startActivity<WebActivity>("title" to mDetailData.name, "address" to mDetailData.website)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setColor(this, resources.getColor(R.color.main_color))
        setContentView(R.layout.activity_loan_details)
        val nameView = findViewById<TextView>(R.id.title_name)
        nameView.text = "贷款"
        val backView = findViewById<ImageView>(R.id.title_back)
        backView.onClick {
            finish()
        }
        // The cast throws if the extra is missing or is not a DetailData. It must run before
        // bindDetail and before any call to showMessage.
        mDetailData = intent.getSerializableExtra("detail_data") as DetailData
        bindDetail(mDetailData)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is notified once the activity is being destroyed.
        mPresenter.onComplete()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the presenter is attached again each time the
        // screen resumes.
        mPresenter.attachView(this)
    }
}
