/*
 * Shows a paged list of loan entities, fetching pages through the injected presenter and receiving
 * results through the view callbacks. onCreate attaches the view and requests page 1.
 * Pull-to-refresh resets page to 1, and load-more asks for the next page until page passes
 * totalPage. renderLoanInfo clears the list on page 1, appends the new items and advances page. An
 * item click either opens login when token is empty or submits a loan request, and showMessage
 * then opens WebActivity for the clicked entity.
 */
package com.zx.loansupermarket.loandetails

import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torterex.hjtx.R
import com.statusbar.util.StatusBarUtil
import com.weavey.loading.lib.LoadingLayout
import com.zx.loansupermarket.LoanSuperMarketApplication
import com.zx.loansupermarket.home.domain.HomeLoanInfo
import com.zx.loansupermarket.login.LoginActivity
import com.zx.loansupermarket.util.PreferenceFactory
import com.zx.loansupermarket.util.createLoadingDialog
import com.zx.loansupermarket.util.loadImage
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_loan_list.*
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity

class LoanListActivity : DaggerAppCompatActivity(), LoanListContract.LoanListView {
    lateinit var mLoading: LoadingLayout

    /**
     * mLoading is lateinit and only assigned in onCreate, so calling this earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun getLoadingLayout() = mLoading

    @Inject
    lateinit var mPresenter: LoanListContract.LoanListPresenter

    private var itemDecoration: RecyclerView.ItemDecoration? = null

    private lateinit var loanListAdapter: LoanListAdapter

    private var selectedEntity: HomeLoanInfo.ListEntity? = null

    private var loadingDialog: Dialog? = null

    /**
     * The next page to request; it is reset to 1 by refresh and only advanced by renderLoanInfo
     * after a successful page.
     */
    private var page = 1

    private var pageSize = 10

    private var dataList: ArrayList<HomeLoanInfo.ListEntity> = arrayListOf()

    /**
     * The server's all_page kept as a string and parsed on each load-more; it defaults to "1" when
     * absent.
     */
    private var totalPage = "1"

    private val mUsername: String by PreferenceFactory().createPreference(
        LoanSuperMarketApplication.instance, "mUsername", "")

    /**
     * An empty token is treated as logged out by the item click handler.
     */
    val token: String by PreferenceFactory().createPreference(
        LoanSuperMarketApplication.instance, "token", "")

    private var sortType = "sort"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loan_list)
        // 设置状态栏颜色
        StatusBarUtil.setColor(this, resources.getColor(R.color.main_color), 0)

        title_name.text = intent.getStringExtra("title")

        title_back.onClick { finish() }

        mLoading = findViewById<View>(R.id.loan_list_loading) as LoadingLayout

        loan_list_rv.layoutManager = LinearLayoutManager(this)
        // The null check keeps the spacing decoration from being added more than once to the
        // RecyclerView.
        if (itemDecoration == null) {
            itemDecoration = SpaceItemDecoration()
            loan_list_rv.addItemDecoration(itemDecoration!!)
        }
        loanListAdapter = LoanListAdapter(dataList)
        loan_list_rv.adapter = loanListAdapter
        sortType = intent.getStringExtra("sortType")

        mPresenter.attachView(this)
        mPresenter.loadLoanList(page, pageSize, sortType)

        // Resetting page to 1 makes renderLoanInfo clear the old items, so a refresh replaces the
        // list instead of appending to it.
        loan_list_refresh.setOnRefreshListener {
            page = 1
            mPresenter.loadLoanList(page, pageSize, sortType)
        }

        loan_list_loading.setOnReloadListener {
            mPresenter.loadLoanList(page, pageSize, sortType)
        }

        loanListAdapter?.setOnLoadMoreListener({
            // With totalPage "3", page is 4 after pages 1 to 3 have rendered, so 4 > 3 ends
            // load-more; a non-numeric all_page makes parseInt throw NumberFormatException.
            if (page > Integer.parseInt(totalPage)) {
                loanListAdapter?.loadMoreEnd()
            } else {
                mPresenter.loadLoanList(page, pageSize, sortType)
            }
        }, loan_list_rv)

        loanListAdapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            if (token.isEmpty()) {
                startActivity<LoginActivity>()
            } else {
                // This WebView is created only to read the default user agent string that is sent
                // with the request.
                val webView = WebView(this)
                val webSettings = webView.settings
                val userAgent = webSettings.userAgentString
                selectedEntity = loanListAdapter?.data?.get(position)
                // A missing id is sent as an empty string, and "0" is passed as a fixed third
                // argument.
                mPresenter.submitLoanRequest(selectedEntity?.id ?: "", mUsername, "0", userAgent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onComplete()
    }

    override fun showToast(message: String) {
        // The message text is not shown here; with no items the whole loading layout changes
        // status, otherwise only the load-more footer is marked failed and the list stays visible.
        if (dataList.isEmpty()) {
            mLoading.setStatus(2)
        } else {
            loanListAdapter?.loadMoreFail()
        }
    }

    override fun onToggle(isRefreshing: Boolean) {
        // The full-screen status is changed only for a load that starts while the list is empty;
        // the swipe spinner follows the flag in every case.
        if (isRefreshing && dataList.isEmpty()) {
            mLoading.setStatus(4)
        }

        loan_list_refresh.isRefreshing = isRefreshing
    }

    override fun renderLoanInfo(loanInfo: HomeLoanInfo) {
        totalPage = loanInfo.all_page ?: "1"

        // A page-1 result replaces earlier data, which covers both the first load and a refresh.
        if (page == 1) {
            dataList?.clear()
        }

        // list!! throws if the response has no list, and then page is not advanced.
        loanListAdapter?.addData(loanInfo.list!!)
        loanListAdapter?.loadMoreComplete()
        // page advances only after a successful page, so a failed load retries the same page.
        page++
    }

    override fun showMessage(address: String) {
        // Uses selectedEntity, which the click handler stored before submitting the request.
        this.startActivity<WebActivity>(
            "title" to selectedEntity?.name,
            "address" to selectedEntity?.website
        )
    }


    inner class SpaceItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Adds a 20-pixel gap below every item.
            outRect?.set(0, 0, 0, 20)
        }

    }

    /**
     * 贷款列表适配器
     */
    inner class LoanListAdapter(datas: MutableList<HomeLoanInfo.ListEntity>) : BaseQuickAdapter<HomeLoanInfo.ListEntity, BaseViewHolder>(R.layout.item_market_recommend, datas) {
        private var datas: MutableList<HomeLoanInfo.ListEntity>

        init {
            this.datas = datas
        }

        override fun convert(holder: BaseViewHolder?, item: HomeLoanInfo.ListEntity) {
            // The "" + concatenations render a null field as the text "null"; an s_tab of "快"
            // selects the quick tag icon, and any other value selects the high icon.
            holder?.setText(R.id.item_recommend_name, item.name)
                ?.setText(R.id.item_recommend_des, item.desc)
                ?.setText(R.id.item_recommend_quota, "${item.min_position}～${item.max_position}")
                ?.setText(R.id.item_recommend_deadline, "${item.min_deadline}～${item.max_deadline}天")
                ?.setText(R.id.item_recommend_rate, "${item.rate}%")
                ?.setText(R.id.item_recommend_simple_des, "" + item.s_desc)
                ?.setText(R.id.item_recommend_success_rate, "" + item.suc_rate)
                ?.setText(R.id.item_recommend_des_2, "" + item.introduce)
                ?.setImageResource(R.id.item_recommend_tag, if (item.s_tab == "快") R.mipmap.icon_tag_quick else R.mipmap.icon_tag_high)
            holder?.getView<ImageView>(R.id.recommend_icon)?.let {
                // logo!! throws if an item has no logo.
                it.loadImage(item.logo!!, null)
            }
        }
    }

    override fun setRefreshing(load: Boolean) {
        if (load) {
            // The dialog is created by createLoadingDialog only on the first call; later calls
            // show the existing dialog again, and false dismisses it.
            if (loadingDialog == null) {
                loadingDialog = createLoadingDialog("正在加载")
            } else {
                loadingDialog?.show()
            }
        } else {
            loadingDialog?.dismiss()
        }
    }
}
