/*
 * Drives the home loan and recommend lists inside a running HomeActivity against the shared stub
 * server. Each test adds its fragment, waits on the main looper for rows, pulls to refresh through
 * the refresh layout's private listener, and clicks rows to check which screen opens. What a
 * product click opens depends on the token preference: an empty token opens login and a set token
 * opens the web page. tearDown clears the token so no test starts logged in. The first test ends
 * pointed at an empty server, and the next server() call points the app back at the shared one.
 */
package com.zx.loansupermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torterex.hjtx.R;
import com.zx.loansupermarket.home.HomeActivity;
import com.zx.loansupermarket.home.domain.HomeLoanInfo;
import com.zx.loansupermarket.home.index.HomeLoanFragment;
import com.zx.loansupermarket.home.index.HomeRecommendFragment;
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
public class HomeListsTest {

    @After
    public void tearDown() {
        LoanTestSupport.setPref("token", "");
    }

    /**
     * The fragment is added over the activity's own content. commitNow makes the add synchronous,
     * so getView() is already non-null when the caller looks up the list.
     */
    private static HomeActivity homeWith(Fragment fragment) throws Exception {
        LoanTestSupport.server();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return home;
    }

    private static void refresh(SwipeRefreshLayout layout) throws Exception {
        // The listener field is private and a real swipe gesture can't be produced here. The
        // registered listener is therefore read by reflection and called directly, which runs the
        // same path a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void homeLoanListShowsTopSectionAndProducts() throws Exception {
        HomeLoanFragment fragment = new HomeLoanFragment();
        HomeActivity home = homeWith(fragment);
        final RecyclerView list = fragment.getView().findViewById(R.id.loan_list);
        // 21 rows is the full first load. Waiting on the count, not just on the adapter, skips the
        // moment when the adapter exists but is still empty.
        LoanTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 21);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Four top products, the section heading, then the sixteen listed products.
        assertEquals(HomeLoanInfo.ListEntity.TOP_TYPE, ((HomeLoanInfo.ListEntity) adapter.getData().get(3)).getItemType());
        assertEquals(HomeLoanInfo.ListEntity.SECTION_TYPE, ((HomeLoanInfo.ListEntity) adapter.getData().get(4)).getItemType());

        refresh((SwipeRefreshLayout) fragment.getView().findViewById(R.id.loan_refresh));
        // The refresh installs a new adapter, so the wait compares identity with the old one. The
        // later clicks and the title check read from fresh.
        LoanTestSupport.await(() -> list.getAdapter() != adapter && list.getAdapter().getItemCount() == 21);
        final BaseQuickAdapter fresh = (BaseQuickAdapter) list.getAdapter();
        LoanTestSupport.clickRow(list, 4);
        // Row 4 is the section heading. settle lets pending requests answer first, so that a late
        // start can't be mistaken for the click's result.
        LoanTestSupport.settle();
        assertNull(shadowOf(home).getNextStartedActivity());
        // Row 5 is the first listed product. With an empty token, the click opens login instead of
        // the product.
        LoanTestSupport.clickRow(list, 5);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        LoanTestSupport.setPref("token", "t0ken");
        LoanTestSupport.clickRow(list, 5);
        Intent web = LoanTestSupport.awaitStarted(home);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(((HomeLoanInfo.ListEntity) fresh.getData().get(5)).getName(), web.getStringExtra("title"));

        // A refresh to a shorter list: its heading at position 0 gets the section's gap of 10.
        StubServer empty = LoanTestSupport.emptyServer();
        System.setProperty("hjtx.server", empty.baseUrl());
        refresh((SwipeRefreshLayout) fragment.getView().findViewById(R.id.loan_refresh));
        LoanTestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(10, list.getLayoutManager().getBottomDecorationHeight(LoanTestSupport.row(list, 0)));
        empty.stop();
    }

    @Test
    public void recommendListPagesToTheEnd() throws Exception {
        HomeRecommendFragment fragment = new HomeRecommendFragment();
        HomeActivity home = homeWith(fragment);
        final RecyclerView list = fragment.getView().findViewById(R.id.recommend_list);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        LoanTestSupport.await(() -> adapter.getData().size() == 10);
        // Scrolling to the last row brings the load-more footer into view, which asks for the next
        // page.
        list.scrollToPosition(adapter.getItemCount() - 1);
        // The scroll repeats inside the wait because each appended page moves the footer. The wait
        // passes only once all 16 rows are in and the footer shows the end-of-list text.
        LoanTestSupport.await(() -> {
            list.scrollToPosition(adapter.getItemCount() - 1);
            RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(adapter.getItemCount() - 1);
            return adapter.getData().size() == 16 && footer != null
                    && "没有更多数据了".equals(((TextView) footer.itemView).getText().toString());
        });

        refresh((SwipeRefreshLayout) fragment.getView().findViewById(R.id.recommend_refresh));
        // This list keeps its adapter across a refresh, and its data drops back from 16 rows to
        // the first page of 10.
        LoanTestSupport.await(() -> adapter.getData().size() == 10);
        LoanTestSupport.setPref("token", "t0ken");
        LoanTestSupport.clickRow(list, 0);
        Intent web = LoanTestSupport.awaitStarted(home);
        assertEquals(((HomeLoanInfo.ListEntity) adapter.getData().get(0)).getName(), web.getStringExtra("title"));
    }
}
