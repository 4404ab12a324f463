/*
 * Shows the market home page: a header with a banner, rotating loan-case titles and category
 * shortcuts, above a four-column product grid that loads 20 rows a page. onCreateView builds the
 * views, attaches itself to the injected HomePagePresenter and requests the banners, cases and the
 * page at pageNum. The presenter answers through the HomePageView methods. pageNum and totalPages
 * are shared by renderLoanInfo, the refresh listener and the load-more listener, and decide which
 * page comes next and when paging ends. Tapping a product or banner sends a user with no token to
 * login, and otherwise asks the presenter to apply with the stored mobile and a WebView user
 * agent.
 */
package com.zx.loansupermarket.home.index

import android.app.Dialog
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper
import com.torterex.hjtx.R
import com.weavey.loading.lib.LoadingLayout
import com.youth.banner.Banner
import com.zx.loansupermarket.LoanSuperMarketApplication
import com.zx.loansupermarket.home.HomePageContract
import com.zx.loansupermarket.home.domain.HomeLoanInfo
import com.zx.loansupermarket.home.domain.PVResponse
import com.zx.loansupermarket.home.domain.ShowHomeLoanInfo
import com.zx.loansupermarket.image.GlideImageLoader
import com.zx.loansupermarket.loandetails.LoanListActivity
import com.zx.loansupermarket.loandetails.WebActivity
import com.zx.loansupermarket.login.LoginActivity
import com.zx.loansupermarket.util.PreferenceFactory
import com.zx.loansupermarket.util.createLoadingDialog
import com.zx.loansupermarket.util.showToast
import com.zx.worldcup.loan.loansupermarket.adapter.LoanIndexAdapter
import dagger.android.support.DaggerFragment
import org.jetbrains.anko.find
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.textColor
import org.jetbrains.anko.windowManager
import java.util.ArrayList
import javax.inject.Inject

class HomeIndexFragment : DaggerFragment(), View.OnClickListener, HomePageContract.HomePageView {


    /**
     * Injected by Dagger before onCreateView runs, and onCreateView uses it right away.
     */
    @Inject
    lateinit var mPresenter: HomePageContract.HomePagePresenter

    private lateinit var mLoanList: RecyclerView
    private lateinit var mRefreshView: SwipeRefreshLayout
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    private var adapter: LoanIndexAdapter? = null
    private var selectedEntity: HomeLoanInfo.ListEntity? = null
    private var banner: Banner? = null
    private var loanCaseFlipper: ViewFlipper? = null
    private var loadingDialog: Dialog? = null
    /**
     * The next page to request, starting at 1. Pull-to-refresh resets it to 1, and renderLoanInfo
     * advances it.
     */
    private var pageNum = 1
    /**
     * Passed to the adapter's constructor. The span lookup and the item click read its entries by
     * position.
     */
    private var mLoanDatas: ArrayList<HomeLoanInfo.ListEntity> = arrayListOf()
    /**
     * Starts at 1 and is overwritten by each renderLoanInfo call.
     */
    private var totalPages = 1


    /**
     * Stored preference values that default to "". The click handlers send the user to login while
     * token is empty.
     */
    val mobile by PreferenceFactory().createPreference(LoanSuperMarketApplication.instance, "mUsername", "")
    val token by PreferenceFactory().createPreference(LoanSuperMarketApplication.instance, "token", "")


    /**
     * Must run after the adapter is created, since the header is added through it. onCreateView
     * calls it right after building the adapter.
     */
    private fun initHeaderView() {
        val context = requireActivity()
        // Inflated with a null parent, so the root's layout_ attributes from the XML are not
        // applied at this point.
        val headView = LayoutInflater.from(context).inflate(R.layout.header_loanmarket_index, null)
        loanCaseFlipper = headView.find<ViewFlipper>(R.id.header_loanmarket_index_loan_case)
        banner = headView.find<Banner>(R.id.header_loanmarket_index_banner)
        val layoutParams = banner?.layoutParams
        // Banner height follows the screen width at a 2.87:1 ratio
        layoutParams?.let {
            @Suppress("DEPRECATION")
            val screenWidth = context.windowManager.defaultDisplay.width
            // On a screen 1080 pixels wide, the banner is 1080 / 2.87 ≈ 376 pixels tall.
            it.height = (screenWidth / 2.87F).toInt()
        }
        headView.find<LinearLayout>(R.id.header_loanmarket_index_recommend).setOnClickListener(this)
        headView.find<LinearLayout>(R.id.header_loanmarket_index_new).setOnClickListener(this)
        headView.find<LinearLayout>(R.id.header_loanmarket_index_ign).setOnClickListener(this)
        headView.find<LinearLayout>(R.id.header_loanmarket_index_lightning).setOnClickListener(this)
        headView.find<LinearLayout>(R.id.header_loanmarket_index_passing).setOnClickListener(this)
        headView.find<LinearLayout>(R.id.header_loanmarket_index_more).setOnClickListener(this)
        adapter?.addHeaderView(headView)
    }

    /**
     * Assigned in onCreateView. As a lateinit property, reading it earlier throws.
     */
    lateinit var mLoading: LoadingLayout

    override fun getLoadingLayout() = mLoading

    /**
     * Opens the product's website in WebActivity, with the product name as the title.
     */
    override fun showPageView(product: PVResponse) {
        startActivity<WebActivity>("title" to product.name, "address" to product.website)
    }

    /**
     * Delegates to the contract's default, which sets the layout status before calling
     * renderLoanInfo.
     */
    override fun showLoanInfo(loanInfo: ShowHomeLoanInfo) {
        showLoadedState(loanInfo)
    }

    /**
     * With nothing shown yet, the error replaces the whole list. Once rows exist they stay, and
     * only the load-more footer shows the failure.
     */
    override fun showMessage(msg: String) {
        // With a null adapter or null data the empty check is skipped and the code falls through
        // to loadMoreFail.
        adapter?.data?.let {
            if (it.isEmpty()) {
                showErrorState(msg)
                return
            }
        }
        adapter?.loadMoreFail()
    }

    /**
     * banner_img may be null. Null entries are kept, so the indexes still line up with banners.
     */
    override fun showBanners(banners: List<com.zx.loansupermarket.home.domain.Banner>) {
        val bannerList = arrayListOf<String?>()
        banners.forEach { bannerList.add(it.banner_img) }
        // Images rotate every 5000 ms, and a click index maps back to the same entry in banners.
        banner?.setImages(bannerList)
                ?.setDelayTime(5000)
                ?.setImageLoader(GlideImageLoader())
                ?.setBannerStyle(1)
                ?.setIndicatorGravity(6)
                ?.setOnBannerListener {
                    // Banners without a product id do nothing on click. A logged-out user is sent
                    // to login, and an empty id only shows a toast.
                    if (banners[it].product_id != null) {
                        if (token.isEmpty()) {
                            startActivity<LoginActivity>()
                        } else {
                            val productId = banners[it].product_id
                            // The !! holds because the null check above passed on the same entry.
                            if (productId!!.isEmpty()) {
                                showToast("无效的产品id")
                            } else mPresenter.applyAddress(banners[it].product_id!!, mobile,
                                    "0", WebView(requireActivity()).settings.userAgentString)
                        }

                    }
                }
                ?.start()
    }

    /**
     * The presenter's loading flag drives the pull-to-refresh spinner, so first loads and
     * refreshes share one indicator.
     */
    override fun onToggle(refreshing: Boolean) {
        mRefreshView.isRefreshing = refreshing
    }

    /**
     * Uses the empty state rather than showErrorState.
     */
    override fun showLoadError() {
        showEmptyState()
    }

    /**
     * The first page replaces the list and later pages append to it. pageNum then points at the
     * next page to fetch: with pageTotal 3, it is 4 after page 3 loads, so the next load-more ends
     * the list.
     */
    override fun renderLoanInfo(loanInfo: ShowHomeLoanInfo) {
        // Updated on every page, so the load-more check always uses the latest count.
        totalPages = loanInfo.pageTotal
        if (pageNum == 1) {
            mLoanDatas.clear()
            adapter?.notifyDataSetChanged()
        }
        adapter?.addData(loanInfo.datas)
        adapter?.loadMoreComplete()
        pageNum++
    }

    override fun showAlert(msg: String) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }

    override fun showTitles(loancases: MutableList<String>) {
        // Hide the flipper when there are no titles. Each title becomes a full-size, centred child
        // view.
        loanCaseFlipper?.visibility = if (loancases.isEmpty()) {
            View.GONE
        } else View.VISIBLE
        // Old titles are removed first, so a repeat load replaces the titles rather than adding to
        // them.
        loanCaseFlipper?.removeAllViews()
        loancases.forEach {
            TextView(requireActivity())
                    .also { view ->
                        view.text = it
                        view.layoutParams = FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        view.textColor = Color.parseColor("#666666")
                        view.gravity = Gravity.CENTER
                        view.textSize = 13F
                    }.also { loanCaseFlipper?.addView(it) }
        }
        // Flipping starts even when there are no titles, but the flipper is hidden in that case.
        loanCaseFlipper?.startFlipping()
    }


    /**
     * The dialog is built on the first request and reused after that; later requests show it
     * again.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            if (loadingDialog == null) {
                loadingDialog = requireActivity().createLoadingDialog("正在加载")
            } else loadingDialog?.show()
        } else loadingDialog?.dismiss()
    }

    /**
     * Loads the data page at the current pageNum, along with the banners and loan cases.
     */
    fun requestLoanList() {
        // Banners and cases reload on every call, which includes the reload button and
        // pull-to-refresh.
        mPresenter.loadBanners()
        mPresenter.loadLoanCases()
        // Uses the same page size of 20 as the load-more listener, so page numbers refer to the
        // same rows.
        mPresenter.loadPageData(pageNum, 20)
    }

    /**
     * Each header entry opens the loan list with its own sort type and title. Any other id,
     * including the "more" entry, opens the full list with "sort".
     */
    override fun onClick(v: View?) {
        val typeId: String
        val title: String
        when (v?.id) {
            R.id.header_loanmarket_index_recommend -> {
                typeId = "hot_is_effect"
                title = "精品推荐"
            }
            R.id.header_loanmarket_index_new -> {
                typeId = "zx_sort"
                title = "最新口子"
            }
            R.id.header_loanmarket_index_ign -> {
                typeId = "hb_sort"
                title = "无视黑白"
            }
            R.id.header_loanmarket_index_lightning -> {
                typeId = "ks_sort"
                title = "放款快"
            }
            R.id.header_loanmarket_index_passing -> {
                typeId = "tg_sort"
                title = "通过率高"
            }
            else -> {
                typeId = "sort"
                title = "全部"
            }
        }

        // LoanListActivity receives the choice as the sortType and title extras.
        startActivity<LoanListActivity>("sortType" to typeId, "title" to title)
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val mView = inflater.inflate(R.layout.fragment_home_loan, container,
                false)
        mLoanList = mView?.find<RecyclerView>(R.id.loan_list)!!
        mRefreshView = mView?.find<SwipeRefreshLayout>(R.id.loan_refresh)!!
        mLoading = mView?.find<LoadingLayout>(R.id.loan_loading)!!
        // The reload button leaves pageNum as it is, so it fetches again the page that failed.
        mLoading.setOnReloadListener {
            requestLoanList()
        }
        mLoanList.layoutManager = GridLayoutManager(requireActivity(), 4)
        mRefreshView.setOnRefreshListener {
            // Going back to page 1 makes renderLoanInfo clear the old rows before adding the new
            // ones.
            pageNum = 1
            requestLoanList()
        }
        // Attach before any request so presenter callbacks have a view to reach.
        mPresenter.attachView(this)
        // Created after attachView but before any request, and initHeaderView needs it to exist.
        adapter = LoanIndexAdapter(mLoanDatas)
        initHeaderView()
        // Each entry's span_size sets how many of the grid's 4 columns it covers.
        adapter?.setSpanSizeLookup { gridLayoutManager, position ->
            mLoanDatas[position].span_size
        }
        // The field outlives the view, so the decoration is built only once and added to the new
        // list each time onCreateView runs on this instance.
        itemDecoration ?: apply {
            itemDecoration = SpacingItemDecoration()
        }
        mLoanList.addItemDecoration(itemDecoration!!)
        mLoanList.adapter = adapter
        adapter?.setOnLoadMoreListener({
            // Stop once every page reported by renderLoanInfo has been fetched; otherwise request
            // the page pageNum points at, 20 rows per page.
            if (pageNum > totalPages) {
                adapter?.loadMoreEnd()
            } else {
                mPresenter.loadPageData(pageNum, 20)
            }
        }, mLoanList)
        adapter?.setOnItemClickListener { adapter, view, position ->
            val listBean = mLoanDatas[position]
            // Section rows are headings and do not open a product.
            if (listBean.itemType != HomeLoanInfo.ListEntity.SECTION_TYPE) {
                if (token.isEmpty()) {
                    startActivity<LoginActivity>()
                } else {
                    // Reads the adapter's own data at the same position that is used to index
                    // mLoanDatas.
                    selectedEntity = this@HomeIndexFragment.adapter?.data?.get(position)
                    mPresenter.applyAddress(
                            mLoanDatas[position].id,
                            mobile, "0",
                            WebView(requireActivity()).settings.userAgentString)
                }
            }
        }

        // On a fresh instance pageNum is 1 here. If the view is created again on the same
        // instance, pageNum keeps its last value, so the page after the last one loaded is
        // fetched.
        requestLoanList()
        return mView
    }

    /**
     * Detach in onDestroy, which pairs with attachView in onCreateView.
     */
    override fun onDestroy() {
        super.onDestroy()
        // onComplete clears the presenter's view, so responses that arrive after this reach
        // nothing.
        mPresenter.onComplete()
    }

    /**
     * Bottom gaps in pixels by layout position: 0 gets none, 1 gets 4, every later position gets
     * 20.
     */
    inner class SpacingItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // The position comes from the laid-out order, so the gap depends on where the item
            // sits in the grid.
            val childLayoutPosition = parent?.getChildLayoutPosition(view)
            when (childLayoutPosition) {
                0 -> {
                    outRect?.set(0, 0, 0, 0)
                }
                1 -> {
                    outRect?.set(0, 0, 0, 4)
                }
                else -> {
                    outRect?.set(0, 0, 0, 20)
                }
            }

        }
    }

}
