/*
 * Tests the loan calculator on HomeActivity. Clicking calculate with no amount shows a toast and
 * leaves the total hidden. The period spinner offers twelve choices, and picking one fills in a
 * default rate. Calculate then fills a repayment table with one row per period and shows the total
 * interest for equal instalments. The calculate helper picks the period first and idles, because
 * picking a period rewrites the rate; the amount and rate typed afterwards then win.
 */
package com.zx.loansupermarket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.torterex.hjtx.R;
import com.zx.loansupermarket.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    private static String cell(RecyclerView list, int row, int id) throws Exception {
        return ((TextView) LoanTestSupport.row(list, row).findViewById(id)).getText().toString();
    }

    @Test
    public void calculatorShowsRepaymentTableAndTotalInterest() throws Exception {
        LoanTestSupport.server();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        EditText amount = home.findViewById(R.id.loan_calculator_count);
        EditText rate = home.findViewById(R.id.loan_calculator_rate);
        Spinner periods = home.findViewById(R.id.loan_calculator_time);
        View calculate = home.findViewById(R.id.loan_calculator_cal);
        TextView total = home.findViewById(R.id.cal_interest_count);
        RecyclerView table = home.findViewById(R.id.loan_calculator_result_list);

        calculate.performClick();
        assertEquals("请输入贷款金额", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, total.getVisibility());

        // Index 11 is "12期", so index n stands for n + 1 periods.
        assertEquals(12, periods.getAdapter().getCount());
        assertEquals("12期", periods.getAdapter().getItem(11));
        periods.setSelection(11);
        shadowOf(Looper.getMainLooper()).idle();
        // The spinner's selection listener runs on the main looper and writes 4.35 into the rate
        // field.
        assertEquals("4.35", rate.getText().toString());

        amount.setText("12000");
        calculate.performClick();
        // One row for each of the 12 periods.
        assertEquals(12, table.getAdapter().getItemCount());
        assertEquals("1", cell(table, 0, R.id.cal_repay_num));
        // 12 instalments of 1023.72 come to 12284.64, which is 284.64 of interest on 12000.
        assertEquals("1023.72", cell(table, 0, R.id.cal_repay_count));
        // First-row interest is 12000 x 4.35% / 12 = 12000 x 0.003625 = 43.5.
        assertEquals("43.5", cell(table, 0, R.id.cal_interest));
        // The last row takes the rounding remainder: 3.70 + 0.02.
        assertEquals("3.72", cell(table, 11, R.id.cal_interest));
        assertEquals(View.VISIBLE, total.getVisibility());
        assertEquals("等额本息 利息总额284.64元", total.getText().toString());

        // 6 x 8479.77 - 50000 = 878.62: the rest is negative and is given back on the last row.
        calculate(home, "50000", 5, "6");
        assertEquals("42.16", cell(table, 5, R.id.cal_interest));
        assertEquals("等额本息 利息总额878.62元", total.getText().toString());

        // One period: the only row is the last one and its rest is 0.
        calculate(home, "1000", 0, "12");
        // Index 0 is one period: 1000 x 12% / 12 = 10.00, which is also the total.
        assertEquals("10.00", cell(table, 0, R.id.cal_interest));
        assertEquals("等额本息 利息总额10.00元", total.getText().toString());

        // A zero rate repays equal parts of the principal with no interest.
        calculate(home, "1200", 11, "0");
        // 1200 / 12 = 100.0 per row, and the last row's interest still prints as 0.00.
        assertEquals("100.0", cell(table, 0, R.id.cal_repay_count));
        assertEquals("0.00", cell(table, 11, R.id.cal_interest));

        // A cleared rate, or an amount of only a dot, is refused with a toast.
        calculate(home, "1000", 0, "");
        assertEquals("请输入年利率", ShadowToast.getTextOfLatestToast());
        calculate(home, ".", 0, "12");
        assertEquals("请输入贷款金额", ShadowToast.getTextOfLatestToast());
    }

    private static void calculate(HomeActivity home, String amount, int period, String rate) {
        ((Spinner) home.findViewById(R.id.loan_calculator_time)).setSelection(period);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) home.findViewById(R.id.loan_calculator_count)).setText(amount);
        ((EditText) home.findViewById(R.id.loan_calculator_rate)).setText(rate);
        home.findViewById(R.id.loan_calculator_cal).performClick();
    }
}
