/*
 * Drives the transaction-record, order-detail and recharge-record screens under Robolectric
 * against the stub server, checking tabs and paging. Static helpers place orders and recharges
 * through the server's own URLs. settled waits for queued AsyncTasks and then delivers their
 * results on the main looper. rows and column read list rows as maps keyed by view names, and pull
 * fetches the screen's pull-to-refresh listener so paging runs without gestures. pullDownFiveTimes
 * checks that reloads touch the shown rows only on the UI thread and always return page 0. The
 * other test files reuse rows, column, pull and pullDownFiveTimes.
 */
package app.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The transaction records with their tabs, the order detail, the recharge records; paging. */
public class RecordsTest extends AppCase {

    static void call(String path) throws IOException {
        // The auth part starts with '&', so every path passed in must already carry a query string
        // after '?'.
        String auth = "&carMobile=" + MOBILE + "&carRandomMa=" + StubServer.user(MOBILE).token;
        try (InputStream in = new URL("http://www.shop.example/" + path + auth).openStream()) {
            // The body is read to the end so the server finishes the request; its content is
            // ignored.
            in.readAllBytes();
        }
    }

    /** n orders of shop 2's 15.00 wash, placed on the server as the order page places them. */
    static List<StubServer.Order> orders(int n) throws IOException {
        loggedIn(MOBILE);
        // 1000.00 keeps the balance ample: 13 orders at 15.00 cost only 195.00.
        StubServer.user(MOBILE).balance = new BigDecimal("1000.00");
        for (int i = 0; i < n; i++) {
            // Each order needs a fresh code, so one is requested first and TakeOrderApp passes
            // back the code the server stored for this mobile.
            call("getIdentifyNumber?operateType=MobileOrder&userMobile=" + MOBILE);
            call("TakeOrderApp?washID=2&ServerIdSetstr=21&identifyNum=" + StubServer.smsCode(MOBILE));
        }
        // This returns every order the server holds for the mobile, not only the n placed here.
        return StubServer.orders(MOBILE);
    }

    /** A recharge of the amount, then its payment result (null: none yet). */
    static void recharge(int amount, Boolean paid) throws IOException {
        call("carAlipayRecharge?rechargeMoney=" + amount);
        // The last recharge in the list is taken as the one just made, and only it is settled;
        // false marks it failed.
        List<StubServer.Recharge> l = StubServer.recharges(MOBILE);
        if (paid != null) {
            StubServer.settleRecharge(l.get(l.size() - 1).num, paid);
        }
    }

    /** Lets the screen's background tasks end and their results show. */
    static void settled() {
        // SERIAL_EXECUTOR runs one task at a time in submission order, so once this latch task
        // runs, every load queued before it has finished its background part.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        until(() -> done.getCount() == 0);
        // Idling the main looper then runs the onPostExecute results that those loads posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's rows, its pull-to-refresh header and footer left out. */
    static List<Map<?, ?>> rows(PullToRefreshListView v) {
        ListView l = v.getRefreshableView();
        List<Map<?, ?>> r = new ArrayList<>();
        // Positions before the header count and after count minus footers are skipped; with one
        // header, ten rows and no footer the count is 11 and i runs 1 to 10. Every data item must
        // be a Map, or the cast throws.
        for (int i = l.getHeaderViewsCount(); i < l.getAdapter().getCount() - l.getFooterViewsCount(); i++) {
            r.add((Map<?, ?>) l.getItemAtPosition(i));
        }
        return r;
    }

    /** The listener the screen set, which a pull down or up calls. */
    static PullToRefreshBase.OnRefreshListener2 pull(PullToRefreshListView v) throws Exception {
        // The field is private to PullToRefreshBase, so it is read by reflection; if the screen
        // never set a listener, null comes back.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        return (PullToRefreshBase.OnRefreshListener2) f.get(v);
    }

    static List<Object> column(List<Map<?, ?>> rows, String key) {
        List<Object> c = new ArrayList<>();
        // Values come out in row order, and a row without the key gives a null entry.
        rows.forEach(r -> c.add(r.get(key)));
        return c;
    }

    /** Five pull-downs: the shown rows change only on the UI thread, where the list is told; each shows page 0 again. */
    static void pullDownFiveTimes(PullToRefreshListView v, String key, List<Object> page0) throws Exception {
        for (int i = 0; i < 5; i++) {
            // Snapshot of the shown column before the pull, for comparison while the reload is in
            // flight.
            List<Object> shown = column(rows(v), key);
            pull(v).onPullDownToRefresh(v);
            // Queued behind the reload on the serial executor, this latch opens once the reload's
            // background work is done but before its result is delivered, since the main looper
            // has not idled yet.
            CountDownLatch loaded = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
            // The 10-second limit makes a stuck load fail the test instead of hanging it.
            assertTrue(loaded.await(10, TimeUnit.SECONDS));
            // Equal rows here show that the background work did not change the adapter's data.
            assertEquals(shown, column(rows(v), key));
            settled();
            // Every pass must show page 0 exactly, so repeated pull-downs never pile rows up.
            assertEquals(page0, column(rows(v), key));
        }
    }

    @Test
    public void ordersAndDetail() throws IOException {
        // The order is placed before the screen starts, so its first load already sees it.
        StubServer.Order o = orders(1).get(0);
        UsersJiaoYiJiLuActivity a = start(UsersJiaoYiJiLuActivity.class);
        UsersJiaoYiJiLuActivity.PlaceholderFragment f = (UsersJiaoYiJiLuActivity.PlaceholderFragment) a
                .getSupportFragmentManager().findFragmentById(R.id.container);
        settled();
        List<Map<?, ?>> rows = rows(f.orderListView);
        assertEquals(1, rows.size());
        assertEquals("二七快洗", rows.get(0).get("textView1"));
        // Position 1 is the first order, past the list's header.
        f.orderListView.getRefreshableView().performItemClick(null, 1, 0);
        // The intent that the click started is replayed into the detail screen.
        POrderInfoActivity info = start(POrderInfoActivity.class, nextStarted(a));
        assertEquals("订单号：" + o.serial, text(info, R.id.textView1));
        assertEquals("店铺名称：二七快洗", text(info, R.id.textView3));
        assertEquals("下单时间：" + o.createTime, text(info, R.id.textView4));
        assertEquals("实付款：15.00", text(info, R.id.textView5));
    }

    /** Tabs: the state switched, one load each, page 0 again; pull up appends the next page, pull down reloads. */
    @Test
    public void transactionTabsAndPaging() throws Exception {
        List<StubServer.Order> all = orders(13);
        all.get(0).state = "2"; // cancelled: 12 done, 1 cancelled
        UsersJiaoYiJiLuActivity a = start(UsersJiaoYiJiLuActivity.class);
        UsersJiaoYiJiLuActivity.PlaceholderFragment f = (UsersJiaoYiJiLuActivity.PlaceholderFragment) a
                .getSupportFragmentManager().findFragmentById(R.id.container);
        settled();
        List<Object> first = column(rows(f.orderListView), "orderId");
        assertEquals(10, first.size());
        pull(f.orderListView).onPullUpToRefresh(f.orderListView);
        settled();
        List<Object> both = column(rows(f.orderListView), "orderId");
        // The set size checks that the two pages repeat no order.
        assertEquals(12, new HashSet<>(both).size());
        assertEquals(first, both.subList(0, 10)); // the older page goes below

        // rightButton switches to the cancelled tab; the static orderState records the switch, and
        // the list holds only the cancelled order's id, as a string.
        f.rightButton.performClick();
        settled();
        assertEquals("Cancel", UsersJiaoYiJiLuActivity.orderState);
        assertEquals(List.of(String.valueOf(all.get(0).id)), column(rows(f.orderListView), "orderId"));
        f.leftButton.performClick();
        settled();
        assertEquals("OK", UsersJiaoYiJiLuActivity.orderState);
        // Coming back reloads page 0 alone, not the 12 rows appended before the switch.
        assertEquals(first, column(rows(f.orderListView), "orderId"));

        // A page is appended first, so the pull-downs below have 12 rows to cut back to the 10 of
        // page 0.
        pull(f.orderListView).onPullUpToRefresh(f.orderListView);
        settled();
        pullDownFiveTimes(f.orderListView, "orderId", first);
    }

    /** Leaving each list while it loads: its result comes to no screen, and nothing breaks. */
    @Test
    public void leaveWhileLoading() {
        loggedIn(MOBILE);
        // A Vector, because the handler may be called from background threads while the test
        // thread reads the list.
        List<Throwable> thrown = new Vector<>();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions on any thread without its own handler are collected instead of being lost.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
        try {
            for (Class<? extends Activity> c : List.of(UsersJiaoYiJiLuActivity.class, UserChongZhiJiLuActivity.class, Finish_reqFriends.class)) {
                CountDownLatch left = new CountDownLatch(1);
                // This blocking task holds the serial executor, so the screen's loads queue behind
                // it and can start only after the activity is destroyed.
                AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { left.await(); } catch (InterruptedException e) { } });
                Robolectric.buildActivity(c).setup().pause().stop().destroy();
                left.countDown();
                // Releasing the latch and settling runs those loads and delivers their results to
                // the destroyed screen.
                settled();
            }
        } finally {
            // The old handler is restored even on failure, so later tests are unaffected.
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
        assertEquals(List.of(), thrown);
    }

    /** Newest first, failed ones too, unpaid ones not; pull up adds the older page, then nothing more; pull down reloads. */
    @Test
    public void rechargeRecordsPaging() throws Exception {
        loggedIn(MOBILE);
        // Amounts 1 to 12 all get a result; i != 2 makes only recharge 2 a failed one.
        for (int i = 1; i <= 12; i++) {
            recharge(i, i != 2);
        }
        // Recharge 99 has no payment result, so the first list must leave it out.
        recharge(99, null);
        UserChongZhiJiLuActivity a = start(UserChongZhiJiLuActivity.class);
        UserChongZhiJiLuActivity.PlaceholderFragment f = (UserChongZhiJiLuActivity.PlaceholderFragment) a
                .getSupportFragmentManager().findFragmentById(R.id.container);
        settled();
        List<Map<?, ?>> rows = rows(f.listView);
        // Newest first: 12 down to 3 fill page 0, and 99 is absent because it is unpaid.
        assertEquals(List.of("12.00", "11.00", "10.00", "9.00", "8.00", "7.00", "6.00", "5.00", "4.00", "3.00"),
                column(rows, "textView3"));
        assertEquals("充值成功", rows.get(0).get("textView2"));
        pull(f.listView).onPullUpToRefresh(f.listView);
        settled();
        rows = rows(f.listView);
        // The second page adds 2 and 1, so there are 12 rows and the tail at indexes 9 to 11 is 3,
        // 2, 1.
        assertEquals(12, rows.size());
        assertEquals(List.of("3.00", "2.00", "1.00"), column(rows, "textView3").subList(9, 12));
        Map<?, ?> two = rows.stream().filter(r -> "2.00".equals(r.get("textView3"))).findFirst().get();
        assertEquals("充值失败", two.get("textView2"));
        // A third pull-up finds no more records: the toast shows and the row count stays at 12.
        pull(f.listView).onPullUpToRefresh(f.listView);
        settled();
        assertEquals("没有更多记录了", ShadowToast.getTextOfLatestToast());
        assertEquals(12, rows(f.listView).size());

        // Index 12 is the 13th recharge, the 99 one; paying it makes the pull-down's page 0 start
        // with 99.00 and hold 10 rows.
        StubServer.settleRecharge(StubServer.recharges(MOBILE).get(12).num, true);
        pull(f.listView).onPullDownToRefresh(f.listView);
        settled();
        rows = rows(f.listView);
        assertEquals(10, rows.size());
        assertEquals("99.00", rows.get(0).get("textView3"));
        pullDownFiveTimes(f.listView, "textView3", column(rows, "textView3"));
    }
}
