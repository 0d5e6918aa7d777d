/*
 * Tests the shop page, the order page and the refusals. shop opens the page with the shop id as
 * "markerIndex" and waits until the name is filled in, which means the details have loaded. submit
 * taps service rows, where a second tap deselects, and then the order button. The button checks
 * the chosen total against the balance. A total within the balance opens the order page and has an
 * SMS code sent. A total above it shows a prompt that leads to a recharge for the shortfall.
 */
package app.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The shop page, its balance check and recharge prompt, the order with an SMS code. */
public class ShopOrderTest extends AppCase {

    /** The shop page as a tap on a shop opens it, once the details show. */
    static PShopActivity shop(String id) {
        PShopActivity a = start(PShopActivity.class, new Intent().putExtra("markerIndex", id));
        until(() -> !text(a, R.id.TextView07).isEmpty());
        return a;
    }

    /** Taps the services at these rows and the order button. */
    static void submit(PShopActivity a, int... rows) {
        // Each row's tap toggles its service, so tapping a row twice leaves it unchosen.
        for (int row : rows) {
            ((ListView) a.findViewById(R.id.listView1)).performItemClick(null, row, row);
        }
        a.findViewById(R.id.button1).performClick();
    }

    @Test
    public void shopDetail() {
        loggedIn(MOBILE);
        PShopActivity a = shop("1");
        assertEquals("金水洗车行", text(a, R.id.TextView07));
        assertEquals("金水路1号", text(a, R.id.textView3));
        assertEquals("精洗、打蜡、内饰清洁", text(a, R.id.TextView10));
        assertEquals("约 0.67 公里", text(a, R.id.textView2)); // from the default location in Zhengzhou
        a.findViewById(R.id.textView11).performClick();
        Intent call = nextStarted(a);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Both phone text views start ACTION_CALL intents with tel: data.
        assertEquals("tel:13700000001", call.getDataString());
        a.findViewById(R.id.textView13).performClick();
        assertEquals("tel:0371-60000001", nextStarted(a).getDataString());

        submit(a, 0, 1, 2, 2); // 20 + 45, the third tapped on and off
        assertEquals("合计65.0积分", text(a, R.id.TextView6));
        Intent order = nextStarted(a);
        assertEquals(UserXiaDanPageActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("65.0", order.getStringExtra("totalMoney"));
        assertEquals("1", order.getStringExtra("washID"));
        // The order page gets the chosen service ids and names in tap order, with the total and
        // the shop id.
        assertEquals("[11, 12]", order.getStringArrayListExtra("selectServerIDs").toString());
        assertEquals("[普通洗车, 精致洗车]", order.getStringArrayListExtra("selectServerNames").toString());
        assertNotNull(StubServer.smsCode(MOBILE)); // the code for the order is sent
    }

    /** No fix yet: the shop shows without a distance. */
    @Test
    public void shopWithoutAFix() {
        System.setProperty("stub.location", "");
        loggedIn(MOBILE);
        PShopActivity a = shop("1");
        assertEquals("金水洗车行", text(a, R.id.TextView07));
        // With no location the distance field stays empty while the name still loads.
        assertEquals("", text(a, R.id.textView2));
    }

    /** Left while the details load: the details that come late only close the spinner. */
    @Test
    public void shopLeftWhileLoading() {
        loggedIn(MOBILE);
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityController<PShopActivity> c = Robolectric.buildActivity(PShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PShopActivity.class).putExtra("markerIndex", "1")).setup();
        PShopActivity.PlaceholderFragment f = (PShopActivity.PlaceholderFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.container);
        c.pause().stop().destroy();
        // The held load runs only after destroy; the assertion then shows its late result closed
        // the spinner.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(f.progressDialog.isShowing());
    }

    @Test
    public void placeOrder() {
        loggedIn(MOBILE);
        PShopActivity shop = shop("1");
        // Services 11 and 12 cost 20 + 45 = 65.0, the total carried to the order page.
        submit(shop, 0, 1);
        UserXiaDanPageActivity a = start(UserXiaDanPageActivity.class, nextStarted(shop));
        assertEquals("合计65.0积分", text(a, R.id.TextView6));
        type(a.findViewById(R.id.editText1), StubServer.smsCode(MOBILE));
        a.findViewById(R.id.button2).performClick();
        Intent next = nextStarted(a);
        assertEquals(UsersJiaoYiJiLuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("提交订单成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        StubServer.Order o = StubServer.orders(MOBILE).get(0);
        // The server stores both service ids in one string, joined by a separator.
        assertEquals("11\uffe512", o.serviceIds);
        assertEquals(new BigDecimal("65.00"), o.pay);
        // 100.00 less the 65.00 paid leaves 35.00.
        assertEquals(new BigDecimal("35.00"), StubServer.user(MOBILE).balance);
    }

    /** None chosen: a toast; total = balance: the order page; short: the prompt, whose "去充值" recharges the shortfall. */
    @Test
    public void balanceCheckAndRechargePrompt() {
        loggedIn(MOBILE);
        PShopActivity a = shop("1");
        submit(a);
        assertEquals("您还没有选择服务哦！", ShadowToast.getTextOfLatestToast());
        // A total equal to the balance is enough: the order page opens with no prompt.
        submit(a, 0, 2); // 20 + 80 = the balance of 100.00
        assertEquals("[11, 13]", nextStarted(a).getStringArrayListExtra("selectServerIDs").toString());

        // 80 + 120 = 200 is 100 above the balance, so the prompt offers to recharge 100.0.
        submit(a, 3, 0); // 80 + 120
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前帐户余额   100.00 积分，是否充值 100.0 积分，继续下单", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent recharge = nextStarted(a);
        assertEquals(UserMoneyInActivity.class.getName(), recharge.getComponent().getClassName());
        UserMoneyInActivity m = start(UserMoneyInActivity.class, recharge);
        // The recharge screen opens already holding the 100.0 shortfall, and its button sends that
        // amount to the server.
        assertEquals("100.0元", text(m, R.id.textView2));
        m.findViewById(R.id.button1).performClick();
        until(() -> !StubServer.recharges(MOBILE).isEmpty());
        assertEquals(new BigDecimal("100.00"), StubServer.recharges(MOBILE).get(0).money);
    }

    /** An empty or wrong code, or a balance gone short since the page opened: no order, no money taken. */
    @Test
    public void orderRefused() {
        loggedIn(MOBILE);
        PShopActivity shop = shop("1");
        submit(shop, 1);
        UserXiaDanPageActivity a = start(UserXiaDanPageActivity.class, nextStarted(shop));
        View code = a.findViewById(R.id.editText1), ok = a.findViewById(R.id.button2);
        ok.performClick();
        // An empty code is caught locally before any request.
        assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());
        type(code, "0");
        ok.performClick();
        until(() -> "请输入正确的验证码".equals(ShadowToast.getTextOfLatestToast()));
        // The balance is cut after the page opened, so only the server's check can catch the
        // shortfall.
        StubServer.user(MOBILE).balance = new BigDecimal("40.00"); // the service costs 45
        type(code, StubServer.smsCode(MOBILE));
        ok.performClick();
        until(() -> "用户余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StubServer.orders(MOBILE).isEmpty());
        assertEquals(new BigDecimal("40.00"), StubServer.user(MOBILE).balance);
        // No refusal left anything behind: no order, the same balance, and no screen started.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
