/*
 * Shows a paged, pull-to-refresh list of loan offers fetched through an injected presenter.
 * onCreateView wires the views and the refresh, reload and load-more listeners, then attaches
 * itself to the presenter. The presenter answers through renderLoanInfo, showLoadError, onToggle,
 * setLoading and showMessage. firstPage, pageIndex and pageTotal are shared: listeners set
 * firstPage before requesting, and renderLoanInfo reads it to replace or append rows. Tapping a
 * row opens login when no token is stored; otherwise it remembers the row and asks the presenter
 * for an address, and showMessage then opens a web page for that row.
 */
package com.zx.loansupermarket.home.index

import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torterex.hjtx.R
import com.weavey.loading.lib.LoadingLayout
import com.zx.loansupermarket.LoanSuperMarketApplication
import com.zx.loansupermarket.home.HomeLoanContract
import com.zx.loansupermarket.home.domain.HomeLoanInfo
import com.zx.loansupermarket.home.domain.ShowHomeLoanInfo
import com.zx.loansupermarket.image.loadImage
import com.zx.loansupermarket.loandetails.WebActivity
import com.zx.loansupermarket.login.LoginActivity
import com.zx.loansupermarket.util.PreferenceFactory
import com.zx.loansupermarket.util.createLoadingDialog
import dagger.android.support.DaggerFragment
import org.jetbrains.anko.find
import org.jetbrains.anko.support.v4.ctx
import org.jetbrains.anko.support.v4.startActivity
import javax.inject.Inject

class HomeRecommendFragment : DaggerFragment(),HomeLoanContract.HomeLoanView {

    @Inject
    lateinit var mPresenter: HomeLoanContract.HomeLoanPresenter



    /**
     * Assigned in onCreateView and returned by getLoadingLayout; reading it before onCreateView
     * runs throws because it is lateinit.
     */
    lateinit var mLoading: LoadingLayout

    override fun getLoadingLayout() = mLoading

    private var adapter : RecommendAdapter? = null
    private lateinit var mLoanList : RecyclerView
    private lateinit var mRefreshView : SwipeRefreshLayout
    private var itemDecoration : RecyclerView.ItemDecoration ? = null

    private var selectedEntity : HomeLoanInfo.ListEntity ? = null
    private var loadingDialog : Dialog? = null

    /**
     * True makes the next renderLoanInfo replace the list; false makes it append.
     */
    private var firstPage = true

    /**
     * Next page to request: set to 2 after the first page renders, then incremented per appended
     * page.
     */
    private var pageIndex = 1

    /**
     * Read from stored preferences with an empty default; an empty token is treated as logged out
     * in the item click handler.
     */
    private val mUsername by PreferenceFactory().createPreference(LoanSuperMarketApplication.instance,"mUsername","")
   private val token by PreferenceFactory().createPreference(LoanSuperMarketApplication.instance,"token","")

    /**
     * Starts at 1 so the first load-more check passes, then is overwritten by each response.
     */
    private var pageTotal = 1

    override fun onCreateView( inflater: LayoutInflater,  container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater,container,savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_home_recommend,container,false)
        mLoanList = view.find(R.id.recommend_list)
        mRefreshView = view.find(R.id.recommend_refresh)
        mRefreshView.setColorSchemeColors(resources.getColor(R.color.main_color))
        mLoading = view.find(R.id.recommend_loading)
        mLoading.setOnReloadListener(object : LoadingLayout.OnReloadListener{
            override fun onReload(v: View?) {
                // Retries with the current pageIndex, so a failed first load (pageIndex still 1)
                // requests page 1 again.
                mPresenter.loadLoanInfo(pageIndex,10)
            }
        })


        mLoanList.layoutManager = LinearLayoutManager (ctx)

        mRefreshView.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // Reset before requesting so the response replaces the list instead of appending
                // to it.
                firstPage = true
                mPresenter.loadLoanInfo(1,10)
            }
        })

        adapter = RecommendAdapter()
        mLoanList.adapter = adapter

        // The decoration survives view recreation, so this guard stops it being added a second
        // time.
        if (itemDecoration == null){
            itemDecoration = SpacingItemDecoration()
            mLoanList.addItemDecoration(itemDecoration!!)
        }

        adapter?.setOnLoadMoreListener(object : com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                // Example: pageTotal 3 and pages 1 and 2 shown gives pageIndex 3, so page 3 is
                // requested; afterwards pageIndex 4 exceeds 3 and loading ends.
                if (pageIndex <= pageTotal){
                    firstPage = false
                    mPresenter.loadLoanInfo(pageIndex,10)
                }
                else
                    adapter?.loadMoreEnd()
            }

        },mLoanList)
        mPresenter.attachView(this)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onComplete()
    }


    override fun showMessage(address: String) {
        // Uses the row stored by the last item click for the page title and address.
        startActivity<WebActivity>("title" to selectedEntity?.name,"address" to selectedEntity?.website)
    }


    override fun onToggle(loading: Boolean) {
        mRefreshView.isRefreshing = loading
    }

    override fun showLoadError() {
        // Nothing loaded yet: show the full-page error state instead of a load-more failure
        if (adapter?.data?.isEmpty() == true){
            super.showLoadError()
            return
        }
        adapter?.loadMoreFail()
    }

    override fun renderLoanInfo(loanInfo: ShowHomeLoanInfo) {
        pageTotal = loanInfo.pageTotal
        if (firstPage){
            // Page 1 is now shown, so the next load-more asks for page 2.
            pageIndex = 2
            adapter?.setNewData(loanInfo.datas)
            // Stops load-more when the first page does not fill the screen.
            adapter?.disableLoadMoreIfNotFullPage(mLoanList)
        }
        else{
            pageIndex ++
            adapter?.addData(loanInfo.datas)
            adapter?.loadMoreComplete()
        }
        // Example: pageTotal 1 after a refresh leaves pageIndex 2, so load-more is switched off at
        // once.
        if (pageIndex > loanInfo.pageTotal)
            adapter?.loadMoreEnd()

        // Reassigned on every render; it reads adapter data at click time, so appended rows
        // resolve correctly.
        adapter?.onItemClickListener = object : com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                if (token.isEmpty())
                    startActivity<LoginActivity>()
                else{
                    selectedEntity = this@HomeRecommendFragment.adapter?.data?.get(position)

                    // A throwaway WebView supplies the device's default user agent string for the
                    // presenter.
                    val userAgent = WebView(ctx).settings.userAgentString
                    // A missing id is sent as an empty string.
                    val id = this@HomeRecommendFragment.adapter?.data?.get(position)?.id?:""
                    mPresenter.applyAddress(id,mUsername,"1",userAgent)
                }
            }
        }
    }

    override fun setLoading(loading: Boolean) {
        if (loading)
            // Each call creates a new dialog and keeps only the latest reference for dismissal.
            loadingDialog = ctx.createLoadingDialog("正在加载")
        else
            loadingDialog?.dismiss()
    }

    /**
     * Ranges join min and max, e.g. 1000 and 5000 become "1000～5000"; time gets a day suffix and
     * rate a percent sign.
     */
    inner class RecommendAdapter : BaseQuickAdapter<HomeLoanInfo.ListEntity, BaseViewHolder>(R.layout.loan_recommend, null){
                override fun convert(helper: BaseViewHolder?, item: HomeLoanInfo.ListEntity) {
                    helper?.setText(R.id.recommend_name,item.name)
                    ?.setText(R.id.recommend_des,item.desc)
                    ?.setText(R.id.recommend_loan,item.min_position+"～"+item.max_position)
                    ?.setText(R.id.recommend_time,item.min_deadline+"～"+item.max_deadline+"天")
                    ?.setText(R.id.recommend_rate,item.rate+"%")
                    // A null logo is passed to loadImage as an empty string.
                    ctx.loadImage(helper?.getView<ImageView>(R.id.recommend_icon)!!,item.logo?:"")
                }
            }

    inner class SpacingItemDecoration : RecyclerView.ItemDecoration(){

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Adds a 20 px gap below every row and no other offsets.
            outRect?.set(0,0,0,20)
        }
    }

}
