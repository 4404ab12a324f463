/*
 * Opens LoanDetailsActivity for one product taken from the stub data and checks each text field,
 * the condition and repayment lists, and the apply button. The product is the third entry of
 * products.json, edited before conversion so that its repayment list is empty and its website is
 * known. It is parsed into a HomeLoanInfo.ListEntity, converted with convertToDetailData, and
 * passed as the detail_data extra. Apply opens login while the token preference is empty, and
 * opens the web page with the product's name and website once the token is set.
 */
package com.zx.loansupermarket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torterex.hjtx.R;
import com.zx.loansupermarket.home.domain.HomeLoanInfo;
import com.zx.loansupermarket.loandetails.LoanDetailsActivity;
import com.zx.loansupermarket.loandetails.WebActivity;
import com.zx.loansupermarket.loandetails.data.DetailDomainClassesKt;
import com.zx.loansupermarket.login.LoginActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoanDetailsTest {

    @After
    public void tearDown() {
        LoanTestSupport.setPref("token", "");
    }

    private static String text(LoanDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowEveryFieldAndApply() throws Exception {
        LoanTestSupport.server();
        JsonObject product = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/products.json")), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("products").get(2).getAsJsonObject();
        // An empty repay_type array makes the repayment list fall back to the single placeholder
        // label checked below.
        product.add("repay_type", new JsonArray());
        // A fixed website lets the address extra from the apply click be compared exactly.
        product.addProperty("website", "https://loans.example/3");
        HomeLoanInfo.ListEntity entity = new Gson().fromJson(product, HomeLoanInfo.ListEntity.class);
        Intent intent = new Intent().putExtra("detail_data", DetailDomainClassesKt.convertToDetailData(entity));
        LoanDetailsActivity activity = Robolectric.buildActivity(LoanDetailsActivity.class, intent).setup().get();

        assertEquals("贷款", text(activity, R.id.title_name));
        assertEquals("星河钱包", text(activity, R.id.details_loan_name));
        assertEquals("当天到账，500～2500元随心借", text(activity, R.id.details_loan_des));
        assertEquals("30～180天", text(activity, R.id.details_loan_deadline));
        assertEquals("0.08%", text(activity, R.id.details_loan_rate));
        assertEquals("500～2500", text(activity, R.id.details_loan_range));
        assertEquals("放款时间: 最快10分钟", text(activity, R.id.details_loan_time));
        assertEquals("客服热线: 400-000-1003", text(activity, R.id.details_loan_phone));
        assertEquals("星河钱包是一款面向个人的小额信用借款产品，在线申请，在线审核。", text(activity, R.id.details_loan_introduce));
        // Three conditions: three labels with a divider between each pair.
        LinearLayout conditions = activity.findViewById(R.id.details_loan_condition);
        // Labels sit at even indices, so child 4 is the last condition.
        assertEquals(5, conditions.getChildCount());
        assertEquals("年满20周岁", ((TextView) conditions.getChildAt(0)).getText().toString());
        assertEquals("身份证", ((TextView) conditions.getChildAt(4)).getText().toString());
        LinearLayout repay = activity.findViewById(R.id.details_loan_repay_type);
        assertEquals(1, repay.getChildCount());
        assertEquals("暂无数据", ((TextView) repay.getChildAt(0)).getText().toString());

        activity.findViewById(R.id.loan_apply).performClick();
        // awaitStarted also takes the login intent off the queue, so the next wait sees only the
        // web page's intent.
        assertEquals(LoginActivity.class.getName(), LoanTestSupport.awaitStarted(activity).getComponent().getClassName());
        LoanTestSupport.setPref("token", "t0ken");
        activity.findViewById(R.id.loan_apply).performClick();
        Intent web = LoanTestSupport.awaitStarted(activity);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("星河钱包", web.getStringExtra("title"));
        assertEquals("https://loans.example/3", web.getStringExtra("address"));
    }
}
