/*
 * Robolectric tests of the main screen and the screens it opens, run against StubServer: home
 * banners, promotion grid and weather, the outlets map and list with search, nearby and
 * recommended shops, the 更多 rows, the update check and the back-key dialog. Several tests read
 * state the app keeps in statics, such as UserMainActivity's map view, fragments and action text,
 * AppMaps.valueList and WeatherCache, which is how a later home fragment shows data loaded
 * earlier. The helpers reach the marker views inside the map view and the target class of a
 * started intent.
 */
package app.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.data.AppMaps;
import app.data.AppText;
import app.data.WeatherCache;
import ky.bai.adapter.ShopListAdapter;
import ky.bai.model.UserInfoEntity;
import stub.server.StubServer;

public class MainScreenTest extends AppCase {

    /**
     * The map view's first child holds a layer whose children are the shop markers, one TextView
     * each; this path depends on that nesting.
     */
    static ViewGroup markers() {
        return (ViewGroup) ((ViewGroup) UserMainActivity.mapView.getChildAt(0)).getChildAt(0);
    }

    /**
     * Reads the name shown on marker i, counted in the order the markers were added.
     */
    static String marker(int i) {
        return ((TextView) markers().getChildAt(i)).getText().toString();
    }

    /**
     * The class an intent targets, used to check where a tap leads.
     */
    static String cls(Intent i) {
        return i.getComponent().getClassName();
    }

    /** Banners with dots that turn every 3 s, the promotion grid (a tap opens its page), the weather of the city. */
    @Test
    public void homeShowsBannersGridAndWeather() {
        UserMainActivity a = start(UserMainActivity.class);
        ViewPager pager = a.findViewById(R.id.banner_pager);
        ViewGroup dots = a.findViewById(R.id.banner_dots);
        GridView grid = a.findViewById(R.id.grid);
        // The grid adapter and the weather text come from separate requests, so both are waited
        // on.
        until(() -> grid.getAdapter() != null && "晴".equals(text(a, R.id.weather_condition)));
        assertEquals(4, grid.getAdapter().getCount());
        // One dot per banner; only the dot of the current banner is enabled, which is how the
        // indicator marks it.
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isEnabled());
        assertEquals("28℃~16℃", text(a, R.id.weather_temp));
        assertEquals("适宜洗车", text(a, R.id.weather_wash));

        // A banner tap starts the page with the banner's relative path in urlStr.
        pager.getChildAt(0).performClick();
        assertEquals("activity/1.html", nextStarted(a).getStringExtra("urlStr"));
        // Advances the main looper's clock by 3000 ms, one rotation period, so the pager goes from
        // page 0 to page 1 and the enabled dot moves with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(dots.getChildAt(1).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());

        // Grid position 1 is the 打蜡特惠 promotion: its path goes in urlStr and its title in descStr.
        grid.performItemClick(null, 1, 1);
        Intent page = nextStarted(a);
        assertEquals("activity/5.html", page.getStringExtra("urlStr"));
        assertEquals("打蜡特惠", page.getStringExtra("descStr"));
        Show_1_Activity web = start(Show_1_Activity.class, page);
        // Show_1_Activity puts the server base in front of the relative path before loading.
        assertEquals("http://www.appserver.example/activity/5.html", shadowOf(Show_1_Activity.webView).getLastLoadedUrl());
        // Two pushed entries give the web view a back history, so the first back press goes back
        // in the page and only the second finishes the screen.
        shadowOf(Show_1_Activity.webView).pushEntryToHistory("http://www.appserver.example/activity/5.html");
        shadowOf(Show_1_Activity.webView).pushEntryToHistory("http://www.appserver.example/activity/4.html"); // a link in the page
        View back = web.getSupportActionBar().getCustomView().findViewById(R.id.left_tex);
        back.performClick(); // back in the page's history first
        assertFalse(web.isFinishing());
        back.performClick();
        assertTrue(web.isFinishing());
    }

    /** A home tab opened again (from 更多) shows the lists and weather loaded before; its taps and dots work alike. */
    @Test
    public void laterHomeTabUsesTheLoadedLists() {
        UserMainActivity a = start(UserMainActivity.class);
        // Waiting on WeatherCache.weather makes sure the weather is in the static cache before the
        // home tab is rebuilt.
        until(() -> ((GridView) a.findViewById(R.id.grid)).getAdapter() != null && WeatherCache.weather != null);
        a.findViewById(R.id.tab_gd).performClick();
        until(() -> UserMainActivity.moreFragment.getView() != null);
        // Going to 更多 and back puts a new home fragment in the container; the checks below show it
        // fills from the data already loaded.
        UserMainActivity.moreFragment.getView().findViewById(R.id.tab_home).performClick();
        // Waits both for the home fragment to be in the container and for its view to exist, since
        // the fragment is found before its view is created.
        until(() -> a.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UserMainActivity.PlaceholderFragmentA
                && a.getSupportFragmentManager().findFragmentById(R.id.container).getView() != null);
        UserMainActivity.PlaceholderFragmentA home = (UserMainActivity.PlaceholderFragmentA) a.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("晴", ((TextView) home.getView().findViewById(R.id.weather_condition)).getText().toString());
        assertEquals(4, home.gridView.getAdapter().getCount());
        // Position 0 of the reused grid leads to activity/4.html, so the list keeps its order.
        home.gridView.performItemClick(null, 0, 0);
        assertEquals("activity/4.html", nextStarted(a).getStringExtra("urlStr"));
        home.bannerPager.getChildAt(0).performClick();
        assertEquals("新店开业", nextStarted(a).getStringExtra("descStr"));
        // The 3000 ms rotation runs in the new fragment too, moving the enabled dot to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(home.indicatorLayout.getChildAt(1).isEnabled());
    }

    /** 网点 shows the city's shops nearest first as markers (a tap opens the shop); 列表/地图 toggles to the list and its search. */
    @Test
    public void outletsMapListAndSearch() {
        UserMainActivity a = start(UserMainActivity.class);
        a.findViewById(R.id.tab_wd).performClick();
        // The markers come from a request, so the test waits until all three are added.
        until(() -> UserMainActivity.mapView != null && markers().getChildCount() == 3);
        // Nearest first: the marker order follows the distance from the stub location.
        assertEquals("金水洗车行", marker(0));
        assertEquals("二七快洗", marker(1));
        assertEquals("列表", UserMainActivity.actionTextView.getText().toString());
        markers().getChildAt(1).performClick();
        Intent shop = nextStarted(a);
        assertEquals(PShopActivity.class.getName(), cls(shop));
        // markerIndex carries the shop's own value as a string, not the marker position: marker 1
        // gives "2".
        assertEquals("2", shop.getStringExtra("markerIndex"));

        // The same action text toggles between map and list; its label names the view a tap
        // switches to.
        UserMainActivity.actionTextView.performClick();
        until(() -> UserMainActivity.searchFragment.getView() != null);
        View e = UserMainActivity.searchFragment.getView();
        ListView list = e.findViewById(R.id.shop_list);
        assertEquals("地图", UserMainActivity.actionTextView.getText().toString());
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals(LoginActivity.class.getName(), cls(nextStarted(a))); // logged out: log in first

        TextView key = e.findViewById(R.id.search_edit);
        // A search sends the keyword and replaces AppMaps.valueList, which the list adapter reads.
        type(key, "郑东");
        e.findViewById(R.id.search_button).performClick();
        until(() -> list.getAdapter().getCount() == 1);
        // The single match is the shop with washId 3.
        assertEquals(3, AppMaps.valueList.get(0).getWashId());
        // Spaces only count as empty: the search is refused with a toast before any request.
        type(key, "  ");
        e.findViewById(R.id.search_button).performClick();
        assertEquals("搜索条件不能为空!", ShadowToast.getTextOfLatestToast());
        type(key, "无此店");
        e.findViewById(R.id.search_button).performClick();
        // A keyword with no match empties the list and shows the no-shops toast.
        until(() -> "哎呀，附近木有车行哦~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getCount());

        UserMainActivity.actionTextView.performClick();
        until(() -> UserMainActivity.mapView != null && markers().getChildCount() == 3);
        assertEquals("列表", UserMainActivity.actionTextView.getText().toString());
        // Switching back to the map removes the search fragment, not only hides it.
        assertFalse(UserMainActivity.searchFragment.isAdded());
    }

    /** 附近网点 right after start lists the shops around the location (a row opens its shop). */
    @Test
    public void nearButtonListsTheShopsAround() {
        loggedIn(MOBILE);
        UserMainActivity a = start(UserMainActivity.class);
        a.findViewById(R.id.btn_near).performClick();
        until(() -> UserMainActivity.searchFragment.getView() != null);
        ListView list = UserMainActivity.searchFragment.getView().findViewById(R.id.shop_list);
        until(() -> list.getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Names are read by building each row through the adapter's getView, in adapter order.
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textView1)).getText().toString());
        }
        assertEquals(List.of("金水洗车行", "二七快洗", "郑东养护中心"), names);
        list.performItemClick(null, 1, 1);
        Intent shop = nextStarted(a);
        assertEquals(PShopActivity.class.getName(), cls(shop));
        // Row 1 gives markerIndex "2", the same as marker 1 on the map, so list and map lead to
        // the same shop.
        assertEquals("2", shop.getStringExtra("markerIndex"));
    }

    /** The city's recommended shops with their distance; a tap opens the shop once logged in. */
    @Test
    public void recommendedShopsOpenTheShop() {
        loggedIn(MOBILE);
        UserMainActivity main = start(UserMainActivity.class);
        main.findViewById(R.id.btn_special).performClick();
        // The recommended-shops screen is started with the intent the main screen sent.
        MapListSpecialActivity a = start(MapListSpecialActivity.class, nextStarted(main));
        ListView list = a.findViewById(R.id.listView1);
        until(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("金水洗车行", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
        // The distance from the stub location is shown to two decimals with its unit.
        assertEquals("约 0.67 公里", ((TextView) row.findViewById(R.id.textView14)).getText().toString());
        // Loading the list stored the city code from the location fix under carDQH.
        assertEquals("0371", a.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("carDQH", null));
        list.performItemClick(null, 1, 1);
        Intent shop = nextStarted(a);
        assertEquals(PShopActivity.class.getName(), cls(shop));
        // Row 1 gives markerIndex "3", again a value of the shop rather than the row position.
        assertEquals("3", shop.getStringExtra("markerIndex"));
    }

    /** Logged out a tap asks to log in; a city with no recommended shop says so. */
    @Test
    public void recommendedShopsNeedALoginAndShops() {
        MapListSpecialActivity a = start(MapListSpecialActivity.class);
        ListView list = a.findViewById(R.id.listView1);
        until(() -> list.getAdapter() != null);
        // Logged out, a tap only shows the login toast and starts nothing.
        list.performItemClick(null, 0, 0);
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        // A fix in a city with area code 0999, for which the stub has no recommended shop, so the
        // no-shops toast must appear.
        System.setProperty("stub.location", "30.0,110.0,0999");
        start(MapListSpecialActivity.class);
        until(() -> "哎呀，附近木有车行哦~".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** No fix yet: the main screen opens, 附近网点 finds nothing around, a search by name still lists its shop;
     *  the recommended shops of the city saved before, and shop rows, show without a distance. */
    @Test
    public void shopListsWithoutAFix() {
        System.setProperty("stub.location", "");
        UserMainActivity main = start(UserMainActivity.class);
        main.findViewById(R.id.btn_near).performClick();
        until(() -> UserMainActivity.searchFragment.getView() != null);
        View e = UserMainActivity.searchFragment.getView();
        // A search by name needs no fix; the result holds the matching shop only.
        type(e.findViewById(R.id.search_edit), "郑东");
        e.findViewById(R.id.search_button).performClick();
        until(() -> ((ListView) e.findViewById(R.id.shop_list)).getAdapter() != null);
        assertEquals(List.of("郑东养护中心"), AppMaps.valueList.stream().map(UserInfoEntity::getName).toList());

        // Stores a city code as if saved by an earlier run, since without a fix the recommended
        // list has no other city to ask for.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().putString("carDQH", "0371").commit();
        MapListSpecialActivity a = start(MapListSpecialActivity.class);
        ListView list = a.findViewById(R.id.listView1);
        until(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("金水洗车行", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
        // Without a fix the distance text is left empty while the city code stays as stored.
        assertEquals("", ((TextView) row.findViewById(R.id.textView14)).getText().toString());
        assertEquals("0371", a.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("carDQH", null));

        // A shop with only a name set, put straight into AppMaps.valueList, also gets an empty
        // distance from ShopListAdapter.
        UserInfoEntity shop = new UserInfoEntity();
        shop.setName("二七快洗");
        AppMaps.valueList = List.of(shop);
        row = new ShopListAdapter(a).getView(0, null, list);
        assertEquals("", ((TextView) row.findViewById(R.id.textView14)).getText().toString());
    }

    /** 更多 leads to about, the service agreement, the update check (same version) and the share chooser. */
    @Test
    public void moreTabRows() {
        UserMainActivity main = start(UserMainActivity.class);
        main.findViewById(R.id.tab_gd).performClick();
        // The 更多 rows exist only after the tab has loaded.
        until(() -> main.findViewById(R.id.row_about) != null);
        main.findViewById(R.id.row_about).performClick();
        assertEquals(AboutWoXiActivity.class.getName(), cls(nextStarted(main)));
        main.findViewById(R.id.row_agreement).performClick();
        assertEquals(FuWuXieYiActivity.class.getName(), cls(nextStarted(main)));
        main.findViewById(R.id.row_update).performClick();
        // The update screen asks the server for its version; with the same version served it
        // reports the app is current.
        SoftUpdateActivity update = start(SoftUpdateActivity.class, nextStarted(main));
        until(() -> !text(update, R.id.textView1).isEmpty());
        assertEquals("当前已是最新版本", text(update, R.id.textView1));

        main.findViewById(R.id.row_share).performClick();
        // Share goes through a chooser that wraps the send intent in EXTRA_INTENT, whose text must
        // carry the download link.
        Intent chooser = nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("分享", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://a.app.qq.com/o/simple.jsp?pkgname=ky.bai.woxi"));
    }

    /** 检测更新 with another version served: the button shows and hands over to Loading. */
    @Test
    public void checkForUpdateOffersTheNewVersion() {
        // Serving a different version makes the update screen offer the update button.
        StubServer.setVersion("2.0");
        SoftUpdateActivity other = start(SoftUpdateActivity.class);
        until(() -> !text(other, R.id.textView1).isEmpty());
        assertEquals("发现新版本，请更新！", text(other, R.id.textView1));
        other.findViewById(R.id.button1).performClick();
        assertEquals(Loading.class.getName(), cls(nextStarted(other)));
    }

    /** 检测更新 closed before the server answers: the late answer is dropped, the app goes on. */
    @Test
    public void updateCheckAnsweredAfterTheScreenClosed() {
        synchronized (StubServer.class) { // holds the server's answer back
            // The whole create-to-destroy cycle runs while the lock is held, so the answer can
            // only come after the screen is gone.
            Robolectric.buildActivity(SoftUpdateActivity.class).setup().pause().stop().destroy();
        }
        int[] idles = { 0 };
        // The && increments the counter only once serverVersion is set, so the condition holds on
        // the eleventh check after the answer arrives, which gives the late answer room to be
        // handled before the test ends.
        until(() -> AppText.serverVersion != null && ++idles[0] > 10);
    }

    /** The back key asks first; 取消 keeps the app open. */
    @Test
    public void backKeyAsksBeforeExit() {
        UserMainActivity a = start(UserMainActivity.class);
        // onKeyDown returning true means the back key was consumed and a confirm dialog shown
        // instead of finishing.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出吗？", shadowOf(d).getMessage().toString());
        assertEquals("退出", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The negative button closes the dialog; the activity must not finish.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        until(() -> !d.isShowing());
        assertFalse(a.isFinishing());
    }
}
