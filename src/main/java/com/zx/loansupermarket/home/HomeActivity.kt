/*
 * Runs a three-page bottom-tab screen that keeps the pager, three tab icons and the title bar in
 * step, and checks for an app update through the injected presenter. Tab clicks and pager swipes
 * follow the same steps: reset every icon to its plain image, tint the chosen one with the main
 * color, and set the title from the same index. Because of that, tabIcon, tabCheckedIcon, titles
 * and mTabsName must all list the pages in one order. onCreate attaches this view before calling
 * checkVersion, and the presenter answers through showVersion.
 */
package com.zx.loansupermarket.home

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.View
import android.widget.ImageView

import com.torterex.hjtx.R
import com.statusbar.util.StatusBarUtil
import com.zx.loansupermarket.BuildConfig
import com.zx.loansupermarket.home.domain.VersionPlatform
import com.zx.loansupermarket.home.index.HomeIndexFragment
import com.zx.loansupermarket.home.index.LoanCalculatorFragment
import com.zx.loansupermarket.home.index.PersonalFragment

import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_home.*
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity

import loan.LoanListFragment

class HomeActivity : DaggerAppCompatActivity(), HomeContract.View {

    /**
     * Set by Dagger during DaggerAppCompatActivity's own onCreate, so it is ready by the time
     * attachView is called below.
     */
    @Inject
    lateinit var mPresenter: HomeContract.Presenter

    /**
     * Indexed by page position: 0 is the first tab, 1 the middle tab and 2 the personal tab.
     * tabCheckedIcon uses the same order.
     */
    private val tabIcon = arrayListOf(R.mipmap.tab_loan, R.mipmap.tab_loan_cal, R.mipmap.tab_mine)
    private val tabCheckedIcon = arrayListOf(R.mipmap.tab_loan_checked, R.mipmap.tab_loan_cal_checked, R.mipmap.tab_mine_checked)
    /**
     * Read lazily on first use in initTabs. It needs at least three entries because onPageSelected
     * indexes it by pager position.
     */
    private val titles: Array<String> by lazy { resources.getStringArray(R.array.title_tabs) }
    private val mTabsName: Array<String> by lazy { resources.getStringArray(R.array.bottom_tabs) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        StatusBarUtil.setColor(this, resources.getColor(R.color.main_color))
        home_pager.adapter = HomePagerAdapter(supportFragmentManager)

        initTabs()
        initTabClicks()

        mPresenter.attachView(this)
        mPresenter.checkVersion()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onComplete()
    }

    inner class HomePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * Fixed at three pages, matching the three icon entries and the three tab buttons.
         */
        override fun getCount() = 3

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> HomeIndexFragment()
                // The middle page is chosen by a build-config flag, so its content differs between
                // builds but its tab icons and titles do not.
                1 -> if (BuildConfig.showLoanListFragment) LoanListFragment() else LoanCalculatorFragment()
                else -> PersonalFragment()
            }
        }
    }

    private fun initTabs() {
        // With a limit of 3, all pages stay alive, so switching tabs does not recreate fragments.
        home_pager.offscreenPageLimit = 3
        title_name.text = titles[0]
        title_back.visibility = View.GONE
        // Only the first tab starts tinted, matching the pager's initial page 0.
        tintIcon(tab_loan_icon, tabCheckedIcon[0])
        tab_recommend_icon.imageResource = tabIcon[1]
        tab_mine_icon.imageResource = tabIcon[2]
        tab_loan_text.text = mTabsName[0]
        tab_recommend_text.text = mTabsName[1]
        tab_mine_text.text = mTabsName[2]
    }

    private fun initTabClicks() {
        home_pager_loan.onClick {
            resetTabIcons()
            tintIcon(tab_loan_icon, tabCheckedIcon[0])
            title_name.text = titles[0]
            // Passing false jumps without animation. When the page actually changes,
            // onPageSelected also fires and repeats the same reset, tint and title, giving the
            // same result.
            home_pager.setCurrentItem(0, false)
        }

        home_pager_recomend.onClick {
            resetTabIcons()
            tintIcon(tab_recommend_icon, tabCheckedIcon[1])
            title_name.text = titles[1]
            home_pager.setCurrentItem(1, false)
        }

        home_pager_personal.onClick {
            resetTabIcons()
            tintIcon(tab_mine_icon, tabCheckedIcon[2])
            title_name.text = titles[2]
            home_pager.setCurrentItem(2, false)
        }

        home_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                title_name.text = titles[position]
                resetTabIcons()
                // Maps the selected position to its icon view. Any position other than 0 or 1 goes
                // to the personal tab.
                when (position) {
                    0 -> tintIcon(tab_loan_icon, tabCheckedIcon[position])
                    1 -> tintIcon(tab_recommend_icon, tabCheckedIcon[position])
                    else -> tintIcon(tab_mine_icon, tabCheckedIcon[position])
                }
            }

        })
    }

    private fun resetTabIcons() {
        tab_loan_icon.imageResource = tabIcon[0]
        tab_recommend_icon.imageResource = tabIcon[1]
        tab_mine_icon.imageResource = tabIcon[2]
    }

    fun tintIcon(tabIcon: ImageView, iconRes: Int) {
        // mutate gives this drawable its own state, so the tint does not carry over to other
        // drawables loaded from the same resource.
        val drawable = resources.getDrawable(iconRes).mutate()
        DrawableCompat.setTint(drawable, resources.getColor(R.color.main_color))
        tabIcon.setImageDrawable(drawable)

    }

    override fun showVersion(versionPlatform: VersionPlatform) {
        val newVersionInfo = versionPlatform.android
        // An empty download URL skips the check entirely and shows no update screen.
        if (newVersionInfo.down_url.isNotEmpty()) {
            try {
                // versions are compared part by part as numbers with "v"/"V" stripped, a missing part
                // counting as 0; newVersion, the dot-stripped number, names the update's file
                val newVersion = newVersionInfo.version.replace("v", "").replace("V", "").replace(".", "").toInt()
                val newParts = newVersionInfo.version.replace("v", "").replace("V", "").split(".").map { it.toInt() }
                val info = packageManager.getPackageInfo(packageName, 0)
                val currentParts = info.versionName.replace("v", "").replace("V", "").split(".").map { it.toInt() }
                // Example: new "v1.2.10" gives [1,2,10] and current "1.2.9" gives [1,2,9], so the
                // differences are [0,0,1] and the first nonzero value is 1, meaning update. For
                // "1.3" against "1.3.0", every difference is 0, the result is null and is treated
                // as 0, so no update is shown.
                val difference = (0 until maxOf(newParts.size, currentParts.size)).map { newParts.getOrElse(it) { 0 } - currentParts.getOrElse(it) { 0 } }.firstOrNull { it != 0 }
                if ((difference ?: 0) > 0) {
                    startActivity<UpdateVersionActivity>("down_url" to newVersionInfo.down_url,
                            "updateContent" to newVersionInfo.message,
                            "newVersion" to newVersion.toString())
                    // Zero for both animations opens the update screen with no transition.
                    overridePendingTransition(0, 0)
                }
            } catch (e: Exception) {
                // Any part that is not a number, such as "1.2-beta", or a failed package lookup
                // ends here. The error is only logged and no update screen opens.
                Log.e("UpdateVersion", "Access UpdateVersion API error")
            }
        }

    }
}
