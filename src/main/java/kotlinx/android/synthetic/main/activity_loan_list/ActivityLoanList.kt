/*
 * Extension properties for the loan list activity: title bar, RecyclerView, pull-to-refresh
 * container and loading layout. Each access runs a fresh findViewById.
 */
package kotlinx.android.synthetic.main.activity_loan_list

import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.torterex.hjtx.R
import com.weavey.loading.lib.LoadingLayout

val Activity.title_name: TextView get() = findViewById(R.id.title_name)
val Activity.title_back: ImageView get() = findViewById(R.id.title_back)
val Activity.loan_list_rv: RecyclerView get() = findViewById(R.id.loan_list_rv)
val Activity.loan_list_refresh: SwipeRefreshLayout get() = findViewById(R.id.loan_list_refresh)
val Activity.loan_list_loading: LoadingLayout get() = findViewById(R.id.loan_list_loading)
