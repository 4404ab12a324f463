/*
 * Shows a feedback form whose commit button sends the typed text to the server through
 * PersonalApi's feedback call. Empty input is rejected with a toast, and anything else is sent as
 * a FeedbackRequest on the schedulers that applySchedulers sets. The disposable field links the
 * click handler and onDestroy: each submit replaces it, and destroying the activity disposes it.
 */
package com.zx.loansupermarket.personal

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.zx.loansupermarket.R
import com.zx.loansupermarket.data.HttpResponse
import com.zx.loansupermarket.personal.data.FeedbackRequest
import com.zx.loansupermarket.util.applySchedulers
import io.reactivex.disposables.Disposable

class FeedBackActivity : AppCompatActivity() {
    /**
     * The latest feedback request's subscription, which stays null until the first non-empty
     * submit.
     */
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.torterex.hjtx.R.layout.activity_feed_back)
        com.statusbar.util.StatusBarUtil.setColor(this@FeedBackActivity, resources.getColor(com.torterex.hjtx.R.color.main_color))
        findViewById<TextView>(R.id.title_name).text = "意见反馈"
        findViewById<ImageView>(R.id.title_back).setOnClickListener {
            finish()
        }

        findViewById<Button>(R.id.feedback_commit).setOnClickListener {
            // Only a length of zero is rejected, so whitespace-only text such as "  " passes and
            // is sent.
            if (findViewById<EditText>(R.id.feedback_content).text.toString().length == 0) {
                Toast.makeText(this, "输入内容不可为空", Toast.LENGTH_SHORT).show()
            } else {
                // A new tap disposes the request still running, so only the latest one can call
                // back, and onDestroy disposes that one.
                disposable?.dispose()
                disposable = PersonalApi().create()
                        .feedback(FeedbackRequest(findViewById<EditText>(R.id.feedback_content).text.toString()))
                        .applySchedulers()
                        .subscribe({ it: HttpResponse<Any> ->
                            if (it.status == "1") {
                                // Only a status of "1" counts as success; the screen closes first
                                // and the success toast is shown afterwards.
                                finish()
                                Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show()
                            } else {
                                Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show()
                            }
                        },{
                            // Any error from the request stream lands here and shows the same
                            // message as a status other than "1".
                            Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show()
                        })
            }
        }

    }



    override fun onDestroy() {
        super.onDestroy()
        // The null check covers a screen closed before any submit, and isDisposed skips a
        // subscription that is already disposed.
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }

    }
}
