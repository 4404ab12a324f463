/*
 * Extension properties for the home activity's views. Each access calls findViewById again,
 * because no result is cached. Code that reads a view many times can keep it in a local variable.
 * title_name and title_back also exist in other layout packages, so the import decides which one
 * is used.
 */
package kotlinx.android.synthetic.main.activity_home

import android.app.Activity
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torterex.hjtx.R

val Activity.home_pager: ViewPager get() = findViewById(R.id.home_pager)
val Activity.title_name: TextView get() = findViewById(R.id.title_name)
val Activity.title_back: ImageView get() = findViewById(R.id.title_back)
val Activity.tab_loan_icon: ImageView get() = findViewById(R.id.tab_loan_icon)
val Activity.tab_recommend_icon: ImageView get() = findViewById(R.id.tab_recommend_icon)
val Activity.tab_mine_icon: ImageView get() = findViewById(R.id.tab_mine_icon)
val Activity.tab_loan_text: TextView get() = findViewById(R.id.tab_loan_text)
val Activity.tab_recommend_text: TextView get() = findViewById(R.id.tab_recommend_text)
val Activity.tab_mine_text: TextView get() = findViewById(R.id.tab_mine_text)
/**
 * The three pager pages are typed as plain View.
 */
val Activity.home_pager_loan: View get() = findViewById(R.id.home_pager_loan)
val Activity.home_pager_recomend: View get() = findViewById(R.id.home_pager_recomend)
val Activity.home_pager_personal: View get() = findViewById(R.id.home_pager_personal)
