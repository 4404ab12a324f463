/*
 * Shows a paged, pull-to-refresh list of loan products in a fragment, driven by an injected
 * LoanListContract presenter. onCreateView wires the views, attaches itself to the presenter and
 * requests page 1. The presenter answers through the LoanListView callbacks, and renderLoanInfo
 * appends each page to loanList, the list handed to the adapter, then advances page.
 * Swipe-to-refresh resets page to 1 so the next render replaces the rows, while load-more keeps
 * requesting pages until page passes totalPage. Tapping an item opens login when no token is
 * stored, otherwise submits a loan request whose result can open the selected loan's website.
 */
package loan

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
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torterex.hjtx.R
import com.weavey.loading.lib.LoadingLayout
import com.zx.loansupermarket.LoanSuperMarketApplication
import com.zx.loansupermarket.home.domain.HomeLoanInfo
import com.zx.loansupermarket.home.domain.HomeLoanInfo.ListEntity
import com.zx.loansupermarket.loandetails.LoanListContract
import com.zx.loansupermarket.loandetails.WebActivity
import com.zx.loansupermarket.login.LoginActivity
import com.zx.loansupermarket.util.PreferenceDelegate
import com.zx.loansupermarket.util.PreferenceFactory
import com.zx.loansupermarket.util.createLoadingDialog
import com.zx.loansupermarket.util.loadImage

import dagger.android.support.DaggerFragment

import org.jetbrains.anko.support.v4.ctx
import org.jetbrains.anko.support.v4.startActivity

import javax.inject.Inject

class LoanListFragment : DaggerFragment(), LoanListContract.LoanListView {

    @Inject
    lateinit var presenter: LoanListContract.LoanListPresenter
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    private lateinit var loanListAdapter: LoanListAdapter
    /**
     * Loan tapped most recently; read later by showMessage for the WebActivity title and address.
     */
    private var selectedLoan: ListEntity? = null
    private var recyclerView: RecyclerView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var loadingDialog: Dialog? = null

    /**
     * Next page number to request; starts at 1, grows by one per rendered page and is reset to 1
     * by swipe-to-refresh.
     */
    private var page = 1
    private var pageSize = 10
    private val loanList = ArrayList<ListEntity>()
    /**
     * Page count from the last response, kept as text and parsed in the load-more listener; it
     * starts as "1".
     */
    private var totalPage = "1"
    private var sortType = "zx_sort"

    private lateinit var loadingLayout: LoadingLayout

    override fun getLoadingLayout() = loadingLayout

    override fun showToast(message: String) {
        // 数据为空
        if (loanList.isEmpty()) {
            // With nothing on screen yet the whole layout switches to status 2; otherwise only the
            // load-more footer is marked failed and the rows already shown stay visible.
            loadingLayout.setStatus(2);
        } else {
            loanListAdapter.loadMoreFail()
        }
    }

    /**
     * Status 4 is set only when a load starts with an empty list; the swipe indicator follows
     * refresh either way.
     */
    override fun onToggle(refresh: Boolean) {
        if (refresh) {
            if (loanList.isEmpty()) {
                loadingLayout.setStatus(4)
            }
        }
        swipeRefreshLayout?.run {
            setRefreshing(refresh)
        }
    }

    override fun renderLoanInfo(loanInfo: HomeLoanInfo) {

        // A missing all_page falls back to "1", so load-more ends the list once page reaches 2.
        totalPage = loanInfo.all_page ?: "1"

        // Page 1 means a first load or a refresh, so old rows are dropped before the new ones are
        // added.
        if (page == 1) {
            loanList.clear()
            loanListAdapter.notifyDataSetChanged()
        }
        loanListAdapter.addData(loanInfo.list!!)
        loanListAdapter.loadMoreComplete()
        // Example: with all_page "3", after the third render page is 4, so the load-more listener
        // calls loadMoreEnd instead of loading again.
        page++
    }

    override fun showMessage(address: String) {
        // Both extras come from selectedLoan, set by the item click handler, and are null if no
        // item has been tapped.
        startActivity<WebActivity>(
                "title" to selectedLoan?.name,
                "address" to selectedLoan?.website
        )
    }

    /**
     * Username and token are read through preference delegates on keys "mUsername" and "token",
     * both empty by default; an empty token sends item taps to login.
     */
    private val usernamePreference: PreferenceDelegate<String> =
            PreferenceFactory().createPreference(
                    LoanSuperMarketApplication.instance,"mUsername","")

    private val mUsername by usernamePreference


    private val tokenPreference: PreferenceDelegate<String> =
            PreferenceFactory().createPreference(
                    LoanSuperMarketApplication.instance,"token","")

    val token by tokenPreference

    /**
     * The dialog is created on the first show request and reused afterwards; a hide request before
     * any dialog exists does nothing.
     */
    override fun setRefreshing(refreshing: Boolean) {
        if (refreshing) {
            loadingDialog?.run {
                this.show()
            } ?: run {
                // Without an attached activity this leaves the dialog null, so the next show
                // request tries to create it again.
                loadingDialog = activity?.createLoadingDialog("正在加载")
            }
        } else {
            loadingDialog?.run {
                this.dismiss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view =  inflater.inflate(R.layout.activity_loan_list, container, false)
        (view.findViewById(R.id.title_container) as RelativeLayout).visibility = View.GONE
        loadingLayout = view.findViewById(R.id.loan_list_loading) as LoadingLayout
        recyclerView = view.findViewById(R.id.loan_list_rv) as RecyclerView
        swipeRefreshLayout = view.findViewById(R.id.loan_list_refresh) as SwipeRefreshLayout


        recyclerView?.run {
            layoutManager = LinearLayoutManager(ctx)
        }
        // The fragment can outlive its view, so one decoration is built and added to each new
        // RecyclerView when the view is recreated.
        if (itemDecoration == null) {
            itemDecoration = LoanItemDecoration()
        }
        recyclerView?.addItemDecoration(itemDecoration!!)
        // loanList itself is passed to the adapter; it is the same list renderLoanInfo clears on
        // page 1 and showToast checks for emptiness.
        loanListAdapter = LoanListAdapter(loanList)
        recyclerView?.adapter = loanListAdapter

        // The adapter and loadingLayout are assigned before attaching and loading because the view
        // callbacks read these lateinit fields and would throw if run earlier.
        presenter.attachView(this)
        presenter.loadLoanList(page, pageSize,sortType)

        swipeRefreshLayout?.run {
            setOnRefreshListener {
                page = 1
                presenter.loadLoanList(page, pageSize,sortType)
            }
        }
        loadingLayout.run {
            setOnReloadListener {

                // Reload retries the current page value without resetting it to 1.
                presenter.loadLoanList(page, pageSize,sortType)
            }
        }
        loanListAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // page is already one past the last rendered page, so page > totalPage means every
            // page has arrived.
            if (page > totalPage.toInt()) {
                loanListAdapter.loadMoreEnd()
            } else {
                presenter.loadLoanList(page, pageSize, sortType)
            }
        }, recyclerView)
        loanListAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, position ->
            if (token.isEmpty()) {
                startActivity<LoginActivity>()
            }else {

                // A new WebView supplies the device's user agent string, which is sent with the
                // loan request.
                val userAgent = WebView(ctx).settings.userAgentString
                selectedLoan = loanListAdapter.data?.get(position)
                // An item without an id is submitted with an empty string as its id.
                presenter.submitLoanRequest(selectedLoan?.id ?: "", mUsername, "0", userAgent)
            }
        })

        return view
    }



    override fun onDestroy() {
        super.onDestroy()
        // onComplete is tied to the fragment's own destruction, not to the destruction of its
        // view.
        presenter.onComplete()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class LoanItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Adds a 20 px gap below every item and no spacing on the other sides.
            outRect?.set(0, 0, 0, 20)
        }
    }

    inner class LoanListAdapter(private val items: List<ListEntity>) : BaseQuickAdapter<ListEntity, BaseViewHolder>(R.layout.item_market_recommend, items) {
        override fun convert(helper: BaseViewHolder, item: ListEntity) = bindLoan(helper, item)

        protected fun bindLoan(helper: BaseViewHolder?, item: ListEntity) {

            // Quota and deadline appear as min～max ranges, the rate gets a percent sign, and the
            // tag icon depends on whether s_tab equals one specific value.
            helper?.setText(R.id.item_recommend_name, item.name)
                    ?.setText(R.id.item_recommend_des, item.desc)
                    ?.setText(R.id.item_recommend_quota, "${item.min_position}～${item.max_position}")
                    ?.setText(R.id.item_recommend_deadline, "${item.min_deadline}～${item.max_deadline}天")
                    ?.setText(R.id.item_recommend_rate, "${item.rate}%")
                    ?.setText(R.id.item_recommend_simple_des, "${item.s_desc}")
                    ?.setText(R.id.item_recommend_success_rate, "${item.suc_rate}")
                    ?.setText(R.id.item_recommend_des_2, "${item.introduce}")
                    ?.setImageResource(R.id.item_recommend_tag, if (item.s_tab == "快") R.mipmap.icon_tag_quick else R.mipmap.icon_tag_high)

            // logo must be non-null here; it is loaded into the recommend_icon image view.
            helper?.getView<ImageView>(R.id.recommend_icon)?.run { loadImage(item.logo!!, null) }
        }
    }
}
