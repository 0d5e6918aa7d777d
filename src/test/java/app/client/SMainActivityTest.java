/*
 * Tests SMainActivity, with its three action-bar tabs and its order list, and checks that
 * OrderListAdapter resets recycled rows. order logs a user in and places an order by calling the
 * server directly. The code request has to come first, because its code is sent with TakeOrderApp.
 * row reads adapter position 1, the first order after the pull header. orderTabLeftWhileLoading
 * swaps AsyncTask's executor for a paused one, so the loads finish only after the activity is
 * destroyed.
 */
package app.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ky.bai.adapter.OrderListAdapter;
import ky.bai.model.SMainOrderEntity;
import ky.bai.util.HttpPostClient;
import stub.server.StubServer;

public class SMainActivityTest extends AppCase {

    static String row(ListView list, int id) {
        // Position 1 of the header-wrapped adapter is the first order, since position 0 is the
        // pull header.
        return ((TextView) list.getAdapter().getView(1, null, list).findViewById(id)).getText().toString();
    }

    /** Logs this user in and places an order through the server. */
    static void order(String mobile, String washId, String serviceId) throws Exception {
        loggedIn(mobile);
        String host = "http://www.appserver.example/";
        new HttpPostClient(null).fetchText(host + "getIdentifyNumber?userMobile=" + mobile + "&operateType=MobileOrder");
        new HttpPostClient(null).fetchText(host + "TakeOrderApp?carMobile=" + mobile + "&carRandomMa=" + StubServer.user(mobile).token
                + "&identifyNum=" + StubServer.smsCode(mobile) + "&washID=" + washId + "&ServerIdSetstr=" + serviceId);
    }

    /** The manifest's SMainActivity lists the server's orders under 订单/消息/设置; a row opens the order. */
    @Test
    public void orderListWithTabs() throws Exception {
        order(MOBILE, "1", "12");
        StubServer.Order o = StubServer.orders(MOBILE).get(0);

        // Resolving by package and class name shows the manifest declares the activity.
        Intent intent = new Intent().setClassName("ky.bai.woxi", SMainActivity.class.getName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        SMainActivity a = start(SMainActivity.class, intent);
        ActionBar bar = a.getSupportActionBar();
        assertEquals(3, bar.getTabCount());
        assertEquals("订单", bar.getTabAt(0).getText().toString());
        bar.selectTab(bar.getTabAt(2));
        // Selecting a tab moves the pager to the same index.
        assertEquals(2, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());

        ListView list = ((PullToRefreshListView) a.findViewById(R.id.smain_order_list)).getRefreshableView();
        // The wrapped adapter's count holds orders only, so 1 means the single order has loaded.
        until(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        assertEquals("金水洗车行", row(list, R.id.textView2));
        list.performItemClick(null, 1, 1); // row 0 is the pull header
        Intent open = nextStarted(a);
        assertEquals(POrderInfoActivity.class.getName(), open.getComponent().getClassName());
        // The detail screen gets the pay amount and the serial number through extras.
        assertEquals("45.00", open.getStringExtra("orderPay"));
        assertEquals(o.serial, open.getStringExtra("orderSerialNum"));

        bar.selectTab(bar.getTabAt(0)); // 订单 → 设置 → 订单: the page's view is built again
        // Idling between selections lets each tab switch finish before the next one.
        shadowOf(Looper.getMainLooper()).idle();
        bar.selectTab(bar.getTabAt(2));
        shadowOf(Looper.getMainLooper()).idle();
        bar.selectTab(bar.getTabAt(0));
        ListView again = ((PullToRefreshListView) a.findViewById(R.id.smain_order_list)).getRefreshableView();
        // A different ListView object shows the page's view was rebuilt; the new list must load
        // the order again.
        assertNotSame(list, again);
        until(() -> ((HeaderViewListAdapter) again.getAdapter()).getWrappedAdapter().getCount() == 1);
        assertEquals("金水洗车行", row(again, R.id.textView2));
    }

    /** The 订单 tab lists the orders of the user signed in, not of another account. */
    @Test
    public void ordersOfTheSignedInUser() throws Exception {
        String other = "13900000001";
        // The second user needs a balance of its own to place an order.
        StubServer.user(other).balance = new BigDecimal("100.00");
        order(MOBILE, "1", "12");
        // order logs in each user in turn, so the signed-in user is now the other one, and only
        // its order at shop 3 may show.
        order(other, "3", "31");
        ListView list = ((PullToRefreshListView) start(SMainActivity.class).findViewById(R.id.smain_order_list)).getRefreshableView();
        until(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        assertEquals("郑东养护中心", row(list, R.id.textView2));
    }

    /** Left while the orders load: the orders that come late are dropped. */
    @Test
    public void orderTabLeftWhileLoading() {
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Robolectric.buildActivity(SMainActivity.class).setup().pause().stop().destroy();
        // The held loads run only now, after destroy; idling then delivers their results to the
        // dead activity, and the test passes if nothing throws.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A recycled order row shows its own status, not the red 已结算 of the order before. */
    @Test
    public void recycledOrderRowShowsItsOwnStatus() throws Exception {
        List<SMainOrderEntity> items = new ArrayList<>();
        for (String state : new String[] {"3", "2", "1"}) {
            SMainOrderEntity o = new SMainOrderEntity();
            // struts is private, so each entity's state is set by reflection: "3", "2", then "1".
            Field struts = SMainOrderEntity.class.getDeclaredField("struts");
            struts.setAccessible(true);
            struts.set(o, state);
            items.add(o);
        }
        OrderListAdapter adapter = new OrderListAdapter(RuntimeEnvironment.getApplication(), items);
        View row = adapter.getView(0, null, null);
        TextView status = row.findViewById(R.id.textView5), title = row.findViewById(R.id.textView2);
        assertEquals("已结算", status.getText().toString());
        // The row built for state "3" is reused for "2": the text changes, and its color must
        // match the title's instead of keeping the red.
        adapter.getView(1, row, null);
        assertEquals("已取消", status.getText().toString());
        assertEquals(title.getCurrentTextColor(), status.getCurrentTextColor());
        adapter.getView(2, row, null);
        // State "1" leaves the status text empty even on a reused row.
        assertEquals("", status.getText().toString());
    }
}
