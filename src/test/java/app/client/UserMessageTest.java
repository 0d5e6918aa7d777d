/*
 * Two Robolectric tests of the 我的信息 screen against the stub server. Each first shapes the server's
 * record for MOBILE through StubServer.user, then starts the screen and waits with until, because
 * the data comes from a server call rather than at creation. The first test follows navigation by
 * reading started intents, and it hands the finished screen's result back to the main screen by
 * hand. The second test makes the stored token stale to reach the code-1000 path, then checks the
 * cleared preferences, the static session fields and the dialog.
 */
package app.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import app.data.SessionState;
import stub.server.StubServer;

public class UserMessageTest extends AppCase {

    /** 我的 -> 我的信息 shows the server's data; 充值 opens the recharge screen, 查看地图 the map tab. */
    @Test
    public void myInfoShowsServerDataAndItsButtonsLead() {
        loggedIn(MOBILE);
        // Set after loggedIn but before the screen starts, so the UserCenter reply the screen asks
        // for carries these values; the balance 42.50 is expected back as the text "42.50".
        StubServer.user(MOBILE).balance = new BigDecimal("42.50");
        StubServer.user(MOBILE).lastLogin = "2024-05-06 07:08:09";
        UserMainActivity main = start(UserMainActivity.class);
        main.findViewById(R.id.tab_wode).performClick();
        // The row is looked up only after the tab click, and until waits because it need not exist
        // at once.
        until(() -> main.findViewById(R.id.row_message) != null);
        main.findViewById(R.id.row_message).performClick();
        Intent open = nextStarted(main);
        assertEquals(UserMessageActivity.class.getName(), open.getComponent().getClassName());

        // A copy of the captured intent is used so the screen gets the same extras the main screen
        // gave it.
        UserMessageActivity a = start(UserMessageActivity.class, new Intent(open));
        until(() -> text(a, R.id.TextView06).length() > 0);
        assertEquals("42.50", text(a, R.id.TextView06));
        assertEquals("张三\t先生/女士", text(a, R.id.TextView03));
        assertEquals(MOBILE, text(a, R.id.TextView08));
        assertEquals("2024-05-06 07:08:09", text(a, R.id.TextView10));

        a.findViewById(R.id.button3).performClick();
        Intent recharge = nextStarted(a);
        assertEquals(UserMoneyInActivity.class.getName(), recharge.getComponent().getClassName());
        // From this screen 充值 passes the amount as the string "0", not as a number.
        assertEquals("0", recharge.getStringExtra("rechargeMoney"));

        a.findViewById(R.id.button4).performClick();
        assertTrue(a.isFinishing());
        // Separately built activities don't pass results to each other here, so the result code
        // and data the finished screen set are handed to the main screen by hand. The map tab is
        // expected only after this.
        shadowOf(main).receiveResult(open, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        // Requiring getActivity() == main keeps a static mapFragment left over from another
        // activity instance from satisfying the wait.
        until(() -> UserMainActivity.mapFragment != null && UserMainActivity.mapFragment.getActivity() == main);
        assertEquals(main.getString(R.string.wd), UserMainActivity.titleView.getText().toString());
    }

    /** Code 1000 (the token is no longer the server's): the flag is set, the stored login cleared, 重新登录 opens login. */
    @Test
    public void expiredLoginClearsTheStoredLoginAndOffersRelogin() {
        loggedIn(MOBILE);
        // Any token other than the one the app stored makes every logged-in call get code 1000
        // from the stub.
        StubServer.user(MOBILE).token = "other-device";
        UserMessageActivity a = start(UserMessageActivity.class);
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The flag and the cleared stored login are checked while the dialog is still open, before
        // 重新登录 is pressed.
        assertTrue(SessionState.loginExpired);
        SharedPreferences sp = a.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        assertNull(sp.getString("carMobile", null));
        assertNull(sp.getString("carRandomMa", null));
        assertNull(SessionState.carRandomMa);
        // The stub's error reply still carries carMoney 0, yet the balance view must stay empty.
        assertEquals("", text(a, R.id.TextView06));
        assertEquals(a.getString(R.string.changeMac), shadowOf(d).getMessage().toString());
        Button relogin = d.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("重新登录", relogin.getText().toString());
        relogin.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
