/*
 * Exercises HomeActivity's market home page against the stub server: the list with its header of
 * case titles, banners and a category entry, pull-to-refresh, paging to the end, and the clicks
 * that open a category list, login or a product's web page. Adapter positions are one ahead of
 * data indices because the header view takes position 0. So row 1 is the section heading and row 2
 * is the first product. A second test reaches the empty and error pages of loan_loading, using an
 * empty server and then the same address after that server stops.
 */
package com.zx.loansupermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torterex.hjtx.R;
import com.zx.loansupermarket.home.HomeActivity;
import com.zx.loansupermarket.home.domain.HomeLoanInfo;
import com.zx.loansupermarket.loandetails.LoanListActivity;
import com.zx.loansupermarket.loandetails.WebActivity;
import com.zx.loansupermarket.login.LoginActivity;


import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MarketHomeTest {

    @After
    public void tearDown() {
        LoanTestSupport.setPref("token", "");
    }

    private static HomeActivity startHome() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Returns null when nothing was started, so a click that opens nothing can be checked with
     * assertNull.
     */
    private static String nextStarted(HomeActivity home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void marketHomeListsEntriesAndOpensProducts() throws Exception {
        String base = LoanTestSupport.server().baseUrl();
        final HomeActivity home = startHome();
        final RecyclerView list = home.findViewById(R.id.loan_list);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        LoanTestSupport.await(() -> adapter.getData().size() > 1);
        // Section heading, then the 16 listed products, all on one page.
        assertEquals(17, adapter.getData().size());
        HomeLoanInfo.ListEntity section = (HomeLoanInfo.ListEntity) adapter.getData().get(0);
        assertEquals(HomeLoanInfo.ListEntity.SECTION_TYPE, section.getItemType());
        assertEquals("热门推荐", section.getSection());
        final ViewGroup cases = home.findViewById(R.id.header_loanmarket_index_loan_case);
        final ViewPager banners = (ViewPager) ((ViewGroup) home.findViewById(R.id.header_loanmarket_index_banner)).getChildAt(0);
        // The header fills in after its own requests, ending with 8 case entries and a 3-page
        // banner pager.
        LoanTestSupport.await(() -> cases.getChildCount() == 8 && banners.getAdapter() != null && banners.getAdapter().getCount() == 3);

        // A pull-to-refresh reloads page 1, the banners and the case titles in place.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(home.findViewById(R.id.loan_refresh))).onRefresh();
        // settle gives the reload time to land. The same counts afterward show that the rows and
        // case titles were replaced, not appended.
        LoanTestSupport.settle();
        LoanTestSupport.await(() -> adapter.getData().size() == 17 && cases.getChildCount() == 8);

        android.view.View ign = home.findViewById(R.id.header_loanmarket_index_ign);
        list.scrollToPosition(adapter.getItemCount() - 1);
        // All 17 rows are one page, so the footer shows the end-of-list text as soon as it is
        // scrolled into view.
        LoanTestSupport.await(() -> {
            RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(adapter.getItemCount() - 1);
            return footer != null && "没有更多数据了".equals(((TextView) footer.itemView).getText().toString());
        });

        // This header entry opens the category list with its own sort type and title.
        ign.performClick();
        Intent category = shadowOf(home).getNextStartedActivity();
        assertEquals(LoanListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("hb_sort", category.getStringExtra("sortType"));
        assertEquals("无视黑白", category.getStringExtra("title"));

        // Position 1 is the section heading, data index 0, and clicking it starts nothing.
        LoanTestSupport.clickRow(list, 1);
        assertNull(nextStarted(home));
        LoanTestSupport.clickRow(list, 2);
        assertEquals(LoginActivity.class.getName(), nextStarted(home));

        LoanTestSupport.setPref("token", "t0ken");
        // Data index 1 is the product shown at adapter position 2.
        HomeLoanInfo.ListEntity product = (HomeLoanInfo.ListEntity) adapter.getData().get(1);
        LoanTestSupport.clickRow(list, 2);
        Intent web = LoanTestSupport.awaitStarted(home);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(product.getName(), web.getStringExtra("title"));
        // The web address is the server's site path plus the product id.
        assertEquals(base + "site/" + product.getId(), web.getStringExtra("address"));

        banners.setCurrentItem(0);
        // The first banner page also leads to a product's web page; the token is still set.
        banners.getChildAt(0).performClick();
        web = LoanTestSupport.awaitStarted(home);
        assertEquals("星河钱包", web.getStringExtra("title"));
    }

    @Test
    public void emptyFirstPageAndFailedRequestShowTheirPages() throws Exception {
        StubServer empty = LoanTestSupport.emptyServer();
        try {
            System.setProperty("hjtx.server", empty.baseUrl());
            // Status 1, the empty page: the first page came back with no products.
            final ViewGroup loading = startHome().findViewById(R.id.loan_loading);
            LoanTestSupport.await(() -> LoanTestSupport.status(loading) == 1);
        } finally {
            empty.stop();
        }

        // The stopped server's address now refuses connections, so the same request fails and
        // status 2, the error page, shows.
        System.setProperty("hjtx.server", empty.baseUrl());
        final ViewGroup failed = startHome().findViewById(R.id.loan_loading);
        LoanTestSupport.await(() -> LoanTestSupport.status(failed) == 2);
    }
}
