/*
 * Shows a swipeable series of full-screen guide images, then hands off to the home screen. An
 * inner pager adapter builds one center-cropped ImageView per entry in imgResources. A page-change
 * listener swaps the page indicator for the enter button on the last page. Tapping that button
 * sets the guide flag to false, starts HomeActivity and finishes this activity.
 */
package com.torterex.hjtx

import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.statusbar.util.StatusBarUtil
import com.rd.PageIndicatorView
import com.zx.loansupermarket.ResourceIds
import com.zx.loansupermarket.home.HomeActivity
import com.zx.loansupermarket.util.PreferenceFactory
import com.zx.loansupermarket.util.loadImage
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity

class GuideActivity : AppCompatActivity() {
  // Persisted flag telling whether the guide still has to be shown
  private var isShowGuideView: Boolean by PreferenceFactory().createPreference(this, "showGuideView", true)

  /**
   * The page count and the last-page check both come from this list's size; with two images, index
   * 1 is the last page.
   */
  var imgResources: ArrayList<Int> = arrayListOf(R.mipmap.guide_1, R.mipmap.guide_2)

  inner class GuidePagerAdapter : PagerAdapter() {
    // instantiateItem returns the ImageView itself as the page key, so a direct comparison is
    // enough.
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun getCount(): Int = imgResources.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
      val view: ImageView = ImageView(this@GuideActivity)

      val image = imgResources.get(position)
      view.loadImage(image, null)
      view.scaleType = ImageView.ScaleType.CENTER_CROP

      val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
      container.addView(view, params)
      return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any): Unit {
      // Detaches a page the pager no longer keeps, pairing with the addView in instantiateItem.
      container.removeView(obj as View)
    }

  }


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_guide)
    // Lets the layout extend behind the status bar.
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    setContentView(R.layout.activity_guide)
    StatusBarUtil.setColor(this, 0, 0)

    val enterIndex = find<TextView>(ResourceIds.Id.enter_index)
    // Hidden at start because onPageSelected runs only on page changes, not for the first page
    // shown.
    enterIndex.visibility = View.GONE

    val adapter = GuidePagerAdapter()
    find<ViewPager>(ResourceIds.Id.guide_pager).setAdapter(adapter)

    find<ViewPager>(ResourceIds.Id.guide_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrollStateChanged(state: Int) {
      }

      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
      }

      override fun onPageSelected(position: Int) {
        find<PageIndicatorView>(ResourceIds.Id.pageIndicatorView).setSelected(position)
        // With two images, selecting position 1 shows the enter button and hides the indicator;
        // going back to 0 reverses both.
        if (position == imgResources.size - 1) {
          find<TextView>(ResourceIds.Id.enter_index).visibility = View.VISIBLE
          find<PageIndicatorView>(ResourceIds.Id.pageIndicatorView).visibility = View.GONE
        } else {
          find<TextView>(ResourceIds.Id.enter_index).visibility = View.GONE
          find<PageIndicatorView>(ResourceIds.Id.pageIndicatorView).visibility = View.VISIBLE
        }
      }
    })


    val enterButton = find<TextView>(ResourceIds.Id.enter_index)

    enterButton.onClick {
      // Setting the flag to false precedes leaving, and finish drops this screen so Back does not
      // return to it.
      this@GuideActivity.isShowGuideView = false
      startActivity<HomeActivity>()

      finish()
    }
  }
}
