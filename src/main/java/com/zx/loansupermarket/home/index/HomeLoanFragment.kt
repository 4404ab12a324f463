/*
 * Shows loans as a four-column grid of section headers, top items and recommended loans, with
 * results arriving through the HomeLoanView callbacks after onCreateView attaches the view to the
 * injected presenter. renderLoanInfo builds a new multi-type adapter for each result and points
 * one shared ItemSpaceDecoration at the same list, so adapter positions and decoration lookups
 * index identical data. A tap on a non-section item opens LoginActivity when the stored token is
 * empty; otherwise it records selectedLoan and asks the presenter for applyAddress. showMessage
 * then opens WebActivity from that recorded loan, so selectedLoan must be set before it runs.
 * onDestroyView drops the decoration, and onDestroy calls presenter.onComplete.
 */
package com.zx.loansupermarket.home.index

import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torterex.hjtx.R
import com.weavey.loading.lib.LoadingLayout
import com.zx.loansupermarket.LoanSuperMarketApplication
import com.zx.loansupermarket.util.PreferenceFactory
import com.zx.loansupermarket.home.HomeLoanContract
import com.zx.loansupermarket.home.domain.HomeLoanInfo
import com.zx.loansupermarket.home.domain.ShowHomeLoanInfo
import com.zx.loansupermarket.image.loadImage
import com.zx.loansupermarket.loandetails.WebActivity
import com.zx.loansupermarket.login.LoginActivity
import com.zx.loansupermarket.util.createLoadingDialog
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import org.jetbrains.anko.support.v4.ctx
import org.jetbrains.anko.support.v4.startActivity

/**
 * 主页面接现实，主要就是一个贷款的列表
 */
class HomeLoanFragment : DaggerFragment(), HomeLoanContract.HomeLoanView {
    /**
     * Both values are read through preference delegates with an empty default, and an empty token
     * is what the click handler treats as not logged in.
     */
    private val mUsername: String by PreferenceFactory().createPreference(LoanSuperMarketApplication.companion.context, "mUsername", "")
    private val token: String by PreferenceFactory().createPreference(LoanSuperMarketApplication.companion.context, "token", "")

    //数据展示的界面
    private lateinit var loanList: RecyclerView
    //上拉刷新
    private lateinit var refreshView: SwipeRefreshLayout
    //列表自己的空白区域管理控件
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    //状态管理界面，其中包含多个子状态界面
    private lateinit var loadingLayout: LoadingLayout
    //记录当前选中了哪一种贷款,主要是为了访问具体网页
    private var selectedLoan: HomeLoanInfo.ListEntity? = null

    //对MVP 中我们的presenter 的访问入口
    @Inject
    lateinit var presenter: HomeLoanContract.HomeLoanPresenter

    /**
     * Created on the first setLoading(true) and reused for every later loading cycle.
     */
    private var loadingDialog: Dialog? = null

    /**
     * Reads a lateinit field, so calling this before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    override fun getLoadingLayout(): LoadingLayout = loadingLayout

    /**
     * 多类型的Adapter：在数据源中设置item的类型，之后根据类型使用不同的布局进行显示
     */
    inner class LoadAdapter(datas: MutableList<HomeLoanInfo.ListEntity>) :
            BaseMultiItemQuickAdapter<HomeLoanInfo.ListEntity, BaseViewHolder>(datas) {
        private val datas: MutableList<HomeLoanInfo.ListEntity>

        init {
            this.datas = datas
            // Each entity's itemType picks one of these three layouts; convert binds the views of
            // the matching layout.
            addItemType(HomeLoanInfo.ListEntity.SECTION_TYPE, R.layout.loan_section)
            addItemType(HomeLoanInfo.ListEntity.TOP_TYPE, R.layout.loan_top)
            addItemType(HomeLoanInfo.ListEntity.RECOMMEND_TYPE, R.layout.loan_recommend)
        }

        /**
         * A null item leaves the row unbound, and a type outside the three constants binds
         * nothing.
         */
        override fun convert(holder: BaseViewHolder?, item: HomeLoanInfo.ListEntity?) {
            if (item == null) return
            when (item.itemType) {
                HomeLoanInfo.ListEntity.SECTION_TYPE -> {
                    holder?.setImageResource(R.id.section_icon, item.section_icon)
                    holder?.setText(R.id.section_name, item.section)
                }
                HomeLoanInfo.ListEntity.TOP_TYPE -> {
                    holder?.setText(R.id.top_name, item.name)
                    // For top items the logo is loaded only when it is non-null.
                    item.logo?.let {
                        this@HomeLoanFragment.ctx.loadImage(holder?.getView<ImageView>(R.id.top_iocn)!!, item.logo!!)
                    }
                }
                HomeLoanInfo.ListEntity.RECOMMEND_TYPE -> {
                    // The ranges are joined with a full-width tilde, e.g. min_position 1000 and
                    // max_position 5000 give 1000～5000, deadlines 7 and 30 give 7～30天, and rate
                    // 0.5 gives 0.5%.
                    holder?.setText(R.id.recommend_name, item.name)
                            ?.setText(R.id.recommend_des, item.desc)
                            ?.setText(R.id.recommend_loan, "${item.min_position}～${item.max_position}")
                            ?.setText(R.id.recommend_time, "${item.min_deadline}～${item.max_deadline}天")
                            ?.setText(R.id.recommend_rate, "${item.rate}%")
                    this@HomeLoanFragment.ctx.loadImage(holder?.getView<ImageView>(R.id.recommend_icon)!!, item.logo!!)
                }
            }
        }
    }

    /**
     * 由于RecyclerView 在管理布局的时候是一个矩阵结构管理排列元素的，所以我们如果想
     * 改变某些元素的布局，可以针对元素做偏移量的调整，而RecyclerView 本身已经提供了一个
     * item 偏移量管理的类 ItemDecoration，在其方法getItemOffsets中我们就可以设置元素的偏移量用来改变其的显示效果
     */
    inner class ItemSpaceDecoration(datas: MutableList<HomeLoanInfo.ListEntity>) : RecyclerView.ItemDecoration() {
        /**
         * Reassigned on every render so that the positions looked up here match the current
         * adapter.
         */
        var datas: MutableList<HomeLoanInfo.ListEntity>

        init {
            this.datas = datas
        }

        /**
         * Only the bottom inset is ever set; left, top and right stay zero.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val params = view.layoutParams as RecyclerView.LayoutParams
            val position = params.viewLayoutPosition
            // Indexes the list renderLoanInfo last gave it. Its positions must match the
            // adapter's, or the lookup picks the wrong type or goes out of bounds.
            val itemType = datas[position].getItemType()
            // Offsets are pixels: sections get 10 below and recommend rows 20; any other type gets
            // 20 only at positions 5 to 8 inclusive, so a top item at 6 gets 20 while one at 4 or
            // 9 gets 0.
            if (itemType == HomeLoanInfo.ListEntity.SECTION_TYPE) {
                outRect.set(0, 0, 0, 10)
            } else if (itemType == HomeLoanInfo.ListEntity.RECOMMEND_TYPE) {
                outRect.set(0, 0, 0, 20)
            } else {
                if (position < 5) {
                    outRect.set(0, 0, 0, 0)
                } else {
                    if (position >= 5 && position <= 8) {
                        outRect.set(0, 0, 0, 20)
                    } else {
                        outRect.set(0, 0, 0, 0)
                    }
                }

            }
        }
    }

    /**
     *      注意为了能够完全屏幕，需要对数据进行重构
     *      为了能够根据状态的不同，显示不同的内容，需要根据返回的数据进行改装
     *      显示我们需要三种状态
     *      section
     *      推荐贷款
     *      其他
     *      这样的话我们就需要对数据进行重新处理，将以上的三种类型包含在数据类中，在显示的时候，我们根据数据类
     *      中的状态进行进项显示，这样才能达到我们所想要的结果
     */
    override fun renderLoanInfo(loanInfo: ShowHomeLoanInfo) {
        //将展示的内容分成三个部分，也就说我们需要三个界面，一个用于显示筛选条件广告牌，一个用于显示推荐贷款的大标题，还有一个就是下面的普通条目
        val adapter = LoadAdapter(loanInfo.datas)
        //通过设置第二个参数，来达到控制Item 所占用的几层大小
        adapter.setSpanSizeLookup { gridLayoutManager, position ->
            loanInfo.datas[position].span_size
        }

        // The decoration is added once per view, so repeated renders do not stack bottom offsets; each
        // render points it at the list the new adapter shows.
        if (itemDecoration == null) {
            //对于ItemDecoration，是在recyclerview 中定义用来管理item 周围空白区间的逻辑
            var itemDecoration = ItemSpaceDecoration(loanInfo.datas)
            // The local variable of the same name shadows the field, hence the qualified
            // assignment that keeps the instance for later renders.
            this@HomeLoanFragment.itemDecoration = itemDecoration
            loanList.addItemDecoration(itemDecoration)
        }
        (itemDecoration as ItemSpaceDecoration).datas = loanInfo.datas
        // The grid has 4 spans, so the span lookup's span_size of 4 fills a whole row and 1 takes
        // a quarter of it.
        this@HomeLoanFragment.loanList.adapter = adapter

        //为recycleview 设置点击事件
        adapter.setOnItemClickListener { _, _, position ->
            //点击section 无效
            if (loanInfo.datas[position].getItemType() != HomeLoanInfo.ListEntity.SECTION_TYPE) {
                //如果用户没有登陆，则先跳转到登陆页面
                if (token.isEmpty()) {
                    // Nothing about the tapped item is kept here, so after logging in the user has
                    // to tap the item again.
                    startActivity<LoginActivity>()
                } else {
                    // Stored because showMessage reads this loan's name and website once the
                    // address request comes back.
                    selectedLoan = adapter.data[position]
                    // This WebView is created only to read the default User-Agent string sent with
                    // applyAddress.
                    //这个里面保存直接存在着 User-Agent
                    val userAgent = WebView(ctx).settings.userAgentString
                    // Sends the item id, the stored username, the fixed "1" and the User-Agent
                    // read just above.
                    presenter.applyAddress(
                        adapter.data[position].id,
                        mUsername, "1", userAgent
                    )
                }
            }
        }
    }

    /**
     * A first true only creates the dialog through createLoadingDialog; later true calls show the
     * existing one, and false dismisses it if it exists.
     */
    override fun setLoading(loading: Boolean) {
        when (loading) {
            true -> {
                if (loadingDialog == null) {
                    loadingDialog = ctx.createLoadingDialog("正在加载")
                } else {
                    loadingDialog?.show()
                }
            }
            false -> {
                loadingDialog?.dismiss()
            }
        }
    }

    /**
     * 在点击查看时，会触发调用的方法，打开所选贷款的网页
     * @param address 请求到的网址
     */
    override fun showMessage(address: String) {
        //获取具体的点了那个贷款
        val loan = selectedLoan
        // Title and address come from the loan recorded at tap time; with no selection both extras
        // are null.
        startActivity<WebActivity>("title" to loan?.name, "address" to loan?.website)
    }

    /**
     * 设置下拉刷新的状态
     */
    override fun onToggle(refreshing: Boolean) {
        // Lets the presenter stop the spinner that a swipe started.
        refreshView.isRefreshing = refreshing
    }

    /**
     * 创建视图，并将其与presenter 关联
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_home_loan, container, false)
        //初始化参数
        loanList = rootView.findViewById(R.id.loan_list)
        refreshView = rootView.findViewById(R.id.loan_refresh)
        // The refresh spinner uses the app's main color.
        refreshView.setColorSchemeColors(resources.getColor(R.color.main_color))
        loadingLayout = rootView.findViewById<LoadingLayout>(R.id.loan_loading)

        // The reload action and a swipe both call loadLoanInfo with the same arguments 1 and 40.
        loadingLayout.setOnReloadListener { v -> presenter.loadLoanInfo(1, 40) }

        // Four columns, each item's span_size choosing how many of them it covers.
        loanList.layoutManager = GridLayoutManager(ctx, 4)
        refreshView.setOnRefreshListener { presenter.loadLoanInfo(1, 40) }
        //建立起view 和presenter 的联系，由于应用了Dagger2.这里就相当于注册观察者模式中的向被观察者注册观察者了
        presenter.attachView(this)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs once when the fragment itself is destroyed, not on each view teardown, so the
        // presenter outlives recreated views.
        presenter.onComplete()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A recreated view has a new list, which the next render gives a decoration of its own.
        itemDecoration = null
    }

}
