/*
 * RecyclerView adapter for the loan market home list. It binds each HomeLoanInfo.ListEntity by its
 * itemType to a section, top or recommend layout. Logos are loaded through the Glide extension.
 */
package com.zx.worldcup.loan.loansupermarket.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torterex.hjtx.R
import com.zx.loansupermarket.home.domain.HomeLoanInfo
import com.zx.loansupermarket.image.loadImage

/**
 * Market home grid: section headings, top products and recommended products, each with its own
 * layout.
 */
class LoanIndexAdapter(datas: MutableList<HomeLoanInfo.ListEntity>) :
        BaseMultiItemQuickAdapter<HomeLoanInfo.ListEntity, BaseViewHolder>(datas) {

    /**
     * Maps each item type to its layout. The base adapter uses this table to inflate rows, so a
     * type used in convert needs an entry here.
     */
    init {
        addItemType(HomeLoanInfo.ListEntity.SECTION_TYPE, R.layout.loan_section)
        addItemType(HomeLoanInfo.ListEntity.TOP_TYPE, R.layout.loan_top)
        addItemType(HomeLoanInfo.ListEntity.RECOMMEND_TYPE, R.layout.loan_recommend)
    }

    /**
     * Only the three registered types are bound; any other itemType leaves the row's views as
     * inflated.
     */
    override fun convert(holder: BaseViewHolder, item: HomeLoanInfo.ListEntity) {
        when (item.itemType) {
            HomeLoanInfo.ListEntity.SECTION_TYPE -> {
                // section_icon is used as a drawable resource id, not a URL.
                holder.setImageResource(R.id.section_icon, item.section_icon)
                holder.setText(R.id.section_name, item.section)
            }
            HomeLoanInfo.ListEntity.TOP_TYPE -> {
                holder.setText(R.id.top_name, item.name)
                // The image is loaded only when logo is non-null.
                item.logo?.let { holder.itemView.context.loadImage(holder.getView<ImageView>(R.id.top_iocn), it) }
            }
            HomeLoanInfo.ListEntity.RECOMMEND_TYPE -> {
                // Uses the same formats as convertToDetailData: min_position 1000 and max_position
                // 5000 give "1000～5000", deadlines 7 and 30 give "7～30天", and rate 0.5 gives
                // "0.5%".
                holder.setText(R.id.recommend_name, item.name)
                        .setText(R.id.recommend_des, item.desc)
                        .setText(R.id.recommend_loan, "${item.min_position}～${item.max_position}")
                        .setText(R.id.recommend_time, "${item.min_deadline}～${item.max_deadline}天")
                        .setText(R.id.recommend_rate, "${item.rate}%")
                item.logo?.let { holder.itemView.context.loadImage(holder.getView<ImageView>(R.id.recommend_icon), it) }
            }
        }
    }
}
