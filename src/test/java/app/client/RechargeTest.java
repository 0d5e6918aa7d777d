/*
 * Robolectric tests of the recharge page against StubServer. A recharge is stored unpaid with
 * state czWait and raises the balance only once StubServer settles it, after which the records
 * screen lists it. A second test checks how the amount radios and the typed field interact, and
 * that amounts under 0.01 never reach the server.
 */
package app.client;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** A recharge, recorded unpaid until the payment result comes; the amounts it takes. */
public class RechargeTest extends AppCase {

    /** The recharge page as "我的" opens it. */
    static UserMoneyInActivity open() {
        // Starts logged in and passes rechargeMoney "0", as the 我的 page opens it.
        loggedIn(MOBILE);
        return start(UserMoneyInActivity.class, new Intent().putExtra("rechargeMoney", "0"));
    }

    @Test
    public void recharge() {
        UserMoneyInActivity a = open();
        a.findViewById(R.id.radio1).performClick();
        assertEquals("200元", text(a, R.id.textView2));
        a.findViewById(R.id.button1).performClick();
        until(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        StubServer.Recharge r = StubServer.recharges(MOBILE).get(0);
        // BigDecimal.equals compares scale, so "200.00" also checks the amount keeps two decimal
        // places.
        assertEquals(new BigDecimal("200.00"), r.money);
        assertEquals("czWait", r.state);
        assertEquals(new BigDecimal("100.00"), StubServer.user(MOBILE).balance); // unpaid

        // Settling as paid adds 200.00 to the 100.00 balance, giving 300.00.
        StubServer.settleRecharge(r.num, true);
        assertEquals(new BigDecimal("300.00"), StubServer.user(MOBILE).balance);
        ListView records = start(UserChongZhiJiLuActivity.class).findViewById(R.id.user_chong_zhi_order_list)
                .findViewById(android.R.id.list);
        until(() -> records.getCount() > records.getHeaderViewsCount() + records.getFooterViewsCount());
        // The first data row sits after any header views, so its position is the header count.
        Map<?, ?> row = (Map<?, ?>) records.getItemAtPosition(records.getHeaderViewsCount());
        assertEquals("充值成功", row.get("textView2"));
        assertEquals("200.00", row.get("textView3"));
    }

    /** Each radio sets its amount and clears the typed one; a typed amount wins; under 0.01 is refused. */
    @Test
    public void rechargeAmounts() {
        UserMoneyInActivity a = open();
        View field = a.findViewById(R.id.editText1), submit = a.findViewById(R.id.button1);
        submit.performClick(); // the "0" it opened with
        assertEquals("充值金额不能小于0.01元！", ShadowToast.getTextOfLatestToast());
        int[] radios = { R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3 };
        String[] amounts = { "100", "200", "500", "1000" };
        for (int i = 0; i < radios.length; i++) {
            // Typing 7 before each radio shows that the radio clears the typed amount.
            type(field, "7");
            a.findViewById(radios[i]).performClick();
            assertEquals(amounts[i] + "元", text(a, R.id.textView2));
            assertEquals("", text(a, R.id.editText1));
        }
        type(field, "12.5");
        submit.performClick();
        // A typed amount is submitted and the label shows it once the request ends.
        until(() -> text(a, R.id.textView2).equals("12.5元"));
        type(field, "0.001");
        submit.performClick();
        assertEquals("0.001 元", text(a, R.id.textView2)); // not "提交中..."
        List<StubServer.Recharge> made = StubServer.recharges(MOBILE);
        // Only the 12.5 recharge was made, stored as 12.50; 0.001 never left the client.
        assertEquals(1, made.size());
        assertEquals(new BigDecimal("12.50"), made.get(0).money);
    }
}
