/*
 * Covers inviting a friend and the list of people invited. invite remembers the latest dialog
 * before tapping, so it waits for a new dialog rather than returning an old one's message. rows
 * unwraps a HeaderViewListAdapter so that indexes count data rows only, and row builds a fresh row
 * view to read one TextView. The paging test seeds invites by calling the server directly with
 * HttpPostClient, then drives the same pull-to-refresh list with RecordsTest's helpers.
 */
package app.client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ky.bai.util.HttpPostClient;
import stub.server.StubServer;

public class ReqFriendsTest extends AppCase {

    /** Types a number, taps 邀请 and gives the message of the dialog that the answer brings. */
    static String invite(doReqFriendsActivity a, String number) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        type(a.findViewById(R.id.editText1), number);
        a.findViewById(R.id.button1).performClick();
        // Waiting on a different dialog object, not just any dialog, keeps a second invite from
        // reading the first answer.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static ListAdapter rows(ListView lv) {
        ListAdapter l = lv.getAdapter();
        // Without unwrapping, the pull header would count as a row and shift every index by its
        // header count.
        return l instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) l).getWrappedAdapter() : l;
    }

    static String row(ListView lv, int i, int id) {
        // A null convertView makes the adapter build a new row for each read.
        return ((TextView) rows(lv).getView(i, null, lv).findViewById(id)).getText().toString();
    }

    /** 邀请好友 from the home tab; the server records the invitation; the list button shows it. */
    @Test
    public void inviteAFriendThenSeeTheList() {
        loggedIn(MOBILE);
        UserMainActivity main = start(UserMainActivity.class);
        main.findViewById(R.id.btn_friends).performClick();
        doReqFriendsActivity a = start(doReqFriendsActivity.class, nextStarted(main));
        // The list button stays hidden until an invite succeeds.
        assertEquals(View.GONE, a.findViewById(R.id.button2).getVisibility());
        assertEquals("邀请成功，已通知您的好友！", invite(a, "13700000009"));
        assertEquals("13700000009", StubServer.invites(MOBILE).get(0).receiver);
        assertEquals(View.VISIBLE, a.findViewById(R.id.button2).getVisibility());
        a.findViewById(R.id.button2).performClick();

        Finish_reqFriends f = start(Finish_reqFriends.class, nextStarted(a));
        ListView lv = ((PullToRefreshListView) f.findViewById(R.id.reqFriendList)).getRefreshableView();
        // The adapter is set only after the load, so it is checked for null before its rows are
        // counted.
        until(() -> lv.getAdapter() != null && rows(lv).getCount() == 1);
        assertEquals("13700000009", row(lv, 0, R.id.textView1));
        assertEquals(StubServer.invites(MOBILE).get(0).sendTime, row(lv, 0, R.id.textView2));
        // An invitee who has not registered shows an empty registration time and "否".
        assertEquals("", row(lv, 0, R.id.textView3));
        assertEquals("否", row(lv, 0, R.id.textView4));
    }

    /** The server's refusals 2/3/4, and a bad or empty number that is never sent. */
    @Test
    public void refusedAndBadNumbers() {
        loggedIn(MOBILE);
        doReqFriendsActivity a = start(doReqFriendsActivity.class);
        // The first invite is made so the repeat below is refused as a duplicate.
        invite(a, "13700000009");
        assertEquals("您已邀请过该好友！", invite(a, "13700000009"));
        assertEquals("该手机号已是注册用户！", invite(a, "13900000001"));
        assertEquals("不能邀请自己！", invite(a, MOBILE));
        TextView field = a.findViewById(R.id.editText1);
        type(field, "12345678901");
        a.findViewById(R.id.button1).performClick();
        assertEquals("请输入合法的手机号！", ShadowToast.getTextOfLatestToast());
        // An invalid number shows a toast and clears the field, so the next tap meets an empty
        // field.
        assertEquals("", field.getText().toString());
        a.findViewById(R.id.button1).performClick();
        assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
        // Only the first invite reached the server; the refusals and local checks added nothing.
        assertEquals(1, StubServer.invites(MOBILE).size());
    }

    /** The list pages by 10, newest first: pulling up adds the next page, pulling down reloads page 0 alone. */
    @Test
    public void invitedListPagesAndShowsRegistrations() throws Exception {
        loggedIn(MOBILE);
        String auth = "carMobile=" + MOBILE + "&carRandomMa=" + StubServer.user(MOBILE).token;
        // Twelve invites, 13700000010 to 13700000021, since i always has two digits.
        for (int i = 10; i < 22; i++) {
            new HttpPostClient(null).fetchText("http://www.carservice.example/reqFriends?" + auth + "&rUserMobile=137000000" + i);
        }
        String host = "http://www.appserver.example/";
        // The last invitee requests a code and logs in with it; the list then shows that number as
        // registered.
        new HttpPostClient(null).fetchText(host + "GetMobileIdentifyNum?userMobile=13700000021&operateType=MobileZc");
        new HttpPostClient(null).fetchText(host + "UserLoginPhont?userTel=13700000021&userPass=pw&userMa=" + StubServer.smsCode("13700000021"));

        Finish_reqFriends f = start(Finish_reqFriends.class);
        PullToRefreshListView ptr = f.findViewById(R.id.reqFriendList);
        ListView lv = ptr.getRefreshableView();
        // Page 0 holds 10 of the 12 invites.
        until(() -> lv.getAdapter() != null && rows(lv).getCount() == 10);
        assertEquals("13700000021", row(lv, 0, R.id.textView1));
        assertEquals("是", row(lv, 0, R.id.textView4));
        assertEquals("5.00", row(lv, 0, R.id.textView5));
        // Newest first: row 0 is server invite 11, the last one made, with its registration time.
        assertEquals(StubServer.invites(MOBILE).get(11).regTime, row(lv, 0, R.id.textView3));
        List<Object> page0 = RecordsTest.column(RecordsTest.rows(ptr), "textView1");

        // The pull-up adds the 2 oldest, so row 11 is the first number invited.
        RecordsTest.pull(ptr).onPullUpToRefresh(ptr);
        until(() -> rows(lv).getCount() == 12);
        assertEquals("13700000010", row(lv, 11, R.id.textView1)); // the older page goes below
        RecordsTest.pullDownFiveTimes(ptr, "textView1", page0);
    }
}
