/*
 * Runs LoanListActivity, and its fragment inside HomeActivity, against the stub server, with the
 * sort type and title passed as extras. The list loads 10 rows, pages to 16 once the footer is
 * scrolled into view, and resets to 10 on refresh. A row click opens login or the product's web
 * page depending on the token preference. Other tests point hjtx.server at an unreachable port or
 * at an empty server to reach the retry footer and the empty and error pages of loan_list_loading,
 * whose visible child index LoanTestSupport.status reads.
 */
package com.zx.loansupermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import loan.LoanListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoanListTest {

    @After
    public void tearDown() {
        LoanTestSupport.setPref("token", "");
    }

    private static LoanListActivity start(String sortType) {
        // The title extra becomes the screen title, checked in the first test.
        Intent intent = new Intent().putExtra("sortType", sortType).putExtra("title", "最新口子");
        return Robolectric.buildActivity(LoanListActivity.class, intent).setup().get();
    }

    /**
     * Waits until the footer row, which is always the adapter's last position, shows the given
     * text. The scroll repeats on each pass because loading another page moves that position.
     */
    private static void awaitFooter(final RecyclerView list, final String text) throws Exception {
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        list.scrollToPosition(adapter.getItemCount() - 1);
        LoanTestSupport.await(() -> {
            list.scrollToPosition(adapter.getItemCount() - 1);
            RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(adapter.getItemCount() - 1);
            return footer != null && text.equals(((TextView) footer.itemView).getText().toString());
        });
    }

    @Test
    public void categoryListPagesRefreshesAndOpensProducts() throws Exception {
        String base = LoanTestSupport.server().baseUrl();
        LoanListActivity activity = start("zx_sort");
        assertEquals("最新口子", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        final RecyclerView list = activity.findViewById(R.id.loan_list_rv);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        LoanTestSupport.await(() -> adapter.getData().size() == 10);
        // The first row for zx_sort has id 12, and its web address below is the server's site/12
        // path.
        assertEquals("12", ((HomeLoanInfo.ListEntity) adapter.getData().get(0)).getId());

        awaitFooter(list, "没有更多数据了");
        assertEquals(16, adapter.getData().size());

        SwipeRefreshLayout refresh = activity.findViewById(R.id.loan_list_refresh);
        // Calls the refresh listener directly by reflection, since no swipe gesture can be made
        // here.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        LoanTestSupport.await(() -> adapter.getData().size() == 10);

        LoanTestSupport.clickRow(list, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        LoanTestSupport.setPref("token", "t0ken");
        LoanTestSupport.clickRow(list, 0);
        Intent web = LoanTestSupport.awaitStarted(activity);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("松果借", web.getStringExtra("title"));
        assertEquals(base + "site/12", web.getStringExtra("address"));
    }

    @Test
    public void failedNextPageKeepsRowsAndRetriesFromFooter() throws Exception {
        String base = LoanTestSupport.server().baseUrl();
        LoanListActivity activity = start("zx_sort");
        final RecyclerView list = activity.findViewById(R.id.loan_list_rv);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        LoanTestSupport.await(() -> adapter.getData().size() == 10);
        // Port 1 on the loopback address refuses connections, so the next-page request fails while
        // the 10 loaded rows stay.
        System.setProperty("hjtx.server", "http://127.0.0.1:1/");
        awaitFooter(list, "加载失败，点击重试");
        assertEquals(10, adapter.getData().size());
        // Status 0 means content: a failed later page leaves the list showing instead of switching
        // to the error page.
        assertEquals(0, LoanTestSupport.status((ViewGroup) activity.findViewById(R.id.loan_list_loading)));

        // With the server restored, clicking the retry footer requests the page again and the list
        // reaches 16.
        System.setProperty("hjtx.server", base);
        list.findViewHolderForAdapterPosition(adapter.getItemCount() - 1).itemView.performClick();
        LoanTestSupport.await(() -> adapter.getData().size() == 16);
    }

    @Test
    public void emptyAndFailedListsShowTheirPages() throws Exception {
        LoanTestSupport.server();
        // An unknown sort type ends on status 2, the error page.
        final ViewGroup failed = start("no_such_sort").findViewById(R.id.loan_list_loading);
        LoanTestSupport.await(() -> LoanTestSupport.status(failed) == 2);

        StubServer empty = LoanTestSupport.emptyServer();
        try {
            System.setProperty("hjtx.server", empty.baseUrl());
            // The empty server answers with no products, which shows status 1, the empty page.
            final ViewGroup loading = start("sort").findViewById(R.id.loan_list_loading);
            LoanTestSupport.await(() -> LoanTestSupport.status(loading) == 1);
        } finally {
            // Stopped in finally so that a failed wait doesn't leave the extra server running.
            empty.stop();
        }
    }

    @Test
    public void listTabLoadsInHome() throws Exception {
        LoanTestSupport.server();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LoanListFragment()).commitNow();
        // The fragment just added is the last one in the manager's list, so its view is the tab
        // under test.
        View tab = home.getSupportFragmentManager().getFragments().get(home.getSupportFragmentManager().getFragments().size() - 1).getView();
        // Inside home, the list hides its own title bar.
        assertEquals(View.GONE, tab.findViewById(R.id.title_container).getVisibility());
        final BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) tab.findViewById(R.id.loan_list_rv)).getAdapter();
        LoanTestSupport.await(() -> adapter.getData().size() == 10);
        awaitFooter(tab.findViewById(R.id.loan_list_rv), "没有更多数据了");
        assertEquals(16, adapter.getData().size());
        LoanTestSupport.clickRow(tab.findViewById(R.id.loan_list_rv), 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // A single click starts exactly one activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
