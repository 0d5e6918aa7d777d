/*
 * Robolectric tests drive the login screen through StubServer: type a number, press the code
 * button, read the code the stub recorded for that number, type it and submit. The tests share the
 * logIn helper and the "UserInfo" preferences reader. They check a login in three places: the
 * activity result, the static SessionState fields and the preferences. Other tests cover location
 * fixes, leaving the screen during the countdown or the request, form errors, logging out from the
 * main screen, and a token the server no longer accepts, which must send the user back to login.
 */
package app.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.data.SessionState;
import stub.server.StubServer;

/** Log in with an SMS code, log out, and the login expired (code 1000). */
public class LoginTest extends AppCase {

    /** Asks for a code, types the one the server sent and logs in. */
    static void logIn(LoginActivity a, String mobile) {
        // editText1 holds the mobile number and button01 asks for the code.
        type(a.findViewById(R.id.editText1), mobile);
        a.findViewById(R.id.button01).performClick();
        // The code exists on StubServer only once the request has been handled, so the next line
        // reads it only after this condition holds.
        until(() -> StubServer.smsCode(mobile) != null);
        type(a.findViewById(R.id.editText2), StubServer.smsCode(mobile));
        a.findViewById(R.id.button2).performClick();
        // A successful login finishes the activity, so isFinishing marks the end of the whole
        // login; a refused code keeps the screen open.
        until(a::isFinishing);
    }

    /**
     * The login fields are read from the private "UserInfo" file, the same one the assertions
     * expect the app to write.
     */
    static SharedPreferences prefs(Activity a) {
        return a.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }

    @Test
    public void logsInWithSmsCode() {
        LoginActivity a = start(LoginActivity.class);
        logIn(a, MOBILE);
        // The token StubServer issued must appear both in SessionState and in the preferences,
        // which shows the client stored the server's value.
        String token = StubServer.user(MOBILE).token;
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(MOBILE, shadowOf(a).getResultIntent().getStringExtra("UserPhone"));
        assertEquals(token, SessionState.carRandomMa);
        assertEquals(token, prefs(a).getString("carRandomMa", null));
        assertEquals(MOBILE, prefs(a).getString("carMobile", null));
        assertEquals("18", prefs(a).getString("carID", null));
    }

    /** A Beijing fix (010) is read once: both screens open, and the login sends 010. */
    @Test
    public void beijingFixOpensLoginAndRegister() throws InterruptedException {
        // stub.location is given as "latitude,longitude,area code"; the third field is the city
        // code the login should send.
        System.setProperty("stub.location", "39.9042,116.4074,010");
        Thread guard = new Thread(() -> { // a screen that spins on 010 gets Zhengzhou after 10 s, and the test fails
            try {
                Thread.sleep(10000);
                System.clearProperty("stub.location");
            } catch (InterruptedException e) {
            }
        });
        guard.start();
        start(RegisterActivity.class);
        LoginActivity a = start(LoginActivity.class);
        // Interrupting ends the guard's sleep early, so the property stays set for the login
        // below, and join makes sure the guard has stopped before the test goes on.
        guard.interrupt();
        guard.join();
        logIn(a, MOBILE);
        // This holds only if the 010 fix was still set when the login was sent; after the guard
        // clears the property it would fail.
        assertEquals("010", StubServer.user(MOBILE).area);
    }

    /** No fix yet: both screens open, and the login goes through without a city code. */
    @Test
    public void noFixYetOpensLoginAndRegister() {
        // An empty stub.location gives no fix at all.
        System.setProperty("stub.location", "");
        start(RegisterActivity.class);
        LoginActivity a = start(LoginActivity.class);
        logIn(a, MOBILE);
        assertEquals(StubServer.user(MOBILE).token, prefs(a).getString("carRandomMa", null));
        // Without a fix no city code is stored under carDQH.
        assertNull(prefs(a).getString("carDQH", null));
    }

    /** Away during the countdown (to read the SMS) and back: the countdown is stopped and the button works again. */
    @Test
    public void codeButtonWorksAgainAfterLeavingDuringTheCountdown() {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = c.get();
        type(a.findViewById(R.id.editText1), MOBILE);
        a.findViewById(R.id.button01).performClick();
        // A label starting with "(" is taken as the countdown running.
        until(() -> text(a, R.id.button01).startsWith("("));
        // Runs the full leave-and-return lifecycle, as when the user switches away to read the
        // SMS.
        c.pause().stop().restart().start().resume();
        assertTrue(a.findViewById(R.id.button01).isEnabled());
        // The label back at the R.string.jym text shows the countdown was reset, not only the
        // button re-enabled.
        assertEquals(a.getString(R.string.jym), text(a, R.id.button01));
    }

    /** Left (or turned) while the login is on its way: the late answer comes to no screen and stores no login. */
    @Test
    public void loginLeftWhileLoading() {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = c.get();
        type(a.findViewById(R.id.editText1), MOBILE);
        a.findViewById(R.id.button01).performClick();
        until(() -> StubServer.smsCode(MOBILE) != null);
        // From here AsyncTask background work queues on this executor and runs only at runAll, so
        // the login request is still pending when the activity is destroyed.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        type(a.findViewById(R.id.editText2), StubServer.smsCode(MOBILE));
        a.findViewById(R.id.button2).performClick();
        c.pause().stop().destroy();
        // The held request runs after destroy and idle delivers its answer on the main looper; the
        // assertion below then shows nothing was stored from it.
        background.runAll();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(prefs(a).getString("carRandomMa", null));
    }

    @Test
    public void badInputAndWrongCodeFailAfterAnEarlierLogin() {
        // The earlier login leaves a token, so the checks at the end can show that a failed
        // attempt neither stores it in SessionState nor changes it on the server.
        logIn(start(LoginActivity.class), MOBILE);
        String token = StubServer.user(MOBILE).token;
        LoginActivity a = start(LoginActivity.class);
        // Ten digits, so both buttons must refuse the number before anything is sent.
        type(a.findViewById(R.id.editText1), "1541234567");
        a.findViewById(R.id.button01).performClick();
        assertEquals("请输入有效的手机号码！", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.button2).performClick();
        assertEquals("请输入有效的手机号码！", ShadowToast.getTextOfLatestToast());
        type(a.findViewById(R.id.editText1), MOBILE);
        // With a valid number and an empty code field the submit button gives the empty-code
        // toast.
        a.findViewById(R.id.button2).performClick();
        assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());

        // 000000 differs from the code StubServer issued, so the server refuses the login.
        type(a.findViewById(R.id.editText2), "000000");
        a.findViewById(R.id.button2).performClick();
        until(() -> "登录失败，验证码错误！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // A refused code clears the code field while the screen stays open.
        assertEquals("", text(a, R.id.editText2));
        assertFalse(token.equals(SessionState.carRandomMa));
        assertEquals(token, StubServer.user(MOBILE).token);
    }

    @Test
    public void logsOut() {
        loggedIn(MOBILE);
        UserMainActivity main = start(UserMainActivity.class);
        main.findViewById(R.id.tab_wode).performClick();
        // The 我的 tab's views are added after the click, so the test waits for the logout row to
        // exist.
        until(() -> main.findViewById(R.id.row_logout) != null);
        assertEquals(MOBILE, text(main, R.id.login_button));
        main.findViewById(R.id.row_logout).performClick();
        // Confirming the dialog is what logs out: the login screen is started, and SessionState
        // and both preference keys must be null afterwards.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals("退出账号成功，请重新登录！", ShadowToast.getTextOfLatestToast());
        assertNull(SessionState.carRandomMa);
        assertNull(prefs(main).getString("carRandomMa", null));
        assertNull(prefs(main).getString("carMobile", null));
    }

    @Test
    public void staleTokenSendsToLoginUntilTheNextLogin() {
        loggedIn(MOBILE);
        // Replacing the server's token makes the client's stored one stale, as after a login on
        // another device, so the next request must come back as an expired login.
        StubServer.user(MOBILE).token = "other-device";
        UserChongZhiJiLuActivity m = start(UserChongZhiJiLuActivity.class);
        // By the time the expired-login dialog shows, the flag is set and the stored token is
        // already removed.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(SessionState.loginExpired);
        assertNull(prefs(m).getString("carRandomMa", null));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent next = nextStarted(m);
        assertTrue(m.isFinishing());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is started with the intent the app sent, so its extras reach it; a
        // fresh login clears loginExpired and stores the new token.
        logIn(start(LoginActivity.class, next), MOBILE);
        assertFalse(SessionState.loginExpired);
        assertEquals(StubServer.user(MOBILE).token, prefs(m).getString("carRandomMa", null));
    }
}
