/*
 * Robolectric tests of the two password screens against StubServer: changing a password with the
 * old one, and resetting it with an SMS code. fill types a row of values into a form, clicks a
 * button and returns the toast that click produced, so each refusal case is one call. Both screens
 * are opened with request code 10001, which the tests follow to the result page and back. Other
 * tests hold AsyncTask work on a paused executor to leave a screen while its request is pending.
 */
package app.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.data.SessionState;
import stub.server.StubServer;

/** Change the password knowing the old one, reset it with an SMS code. */
public class PasswordTest extends AppCase {
    /**
     * The opening intent as from the 我的 page; its request_code 10001 comes back as the first
     * screen's result code and travels on as an extra.
     */
    static final Intent FROM_MINE = new Intent().putExtra("request_code", 10001);

    /**
     * Resets toasts first, so the returned text comes from this click or is null if it showed
     * none; texts[i] goes into ids[i], so both must list the fields in the same order.
     */
    static String fill(Activity a, int button, int[] ids, String... texts) {
        ShadowToast.reset();
        for (int i = 0; i < ids.length; i++) {
            type(a.findViewById(ids[i]), texts[i]);
        }
        a.findViewById(button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Old password, new password, new password again.
     */
    static final int[] OLD_FORM = { R.id.editText1, R.id.editText2, R.id.editText4 };
    /**
     * Mobile number, new password, new password again, SMS code.
     */
    static final int[] RESET_FORM = { R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4 };

    @Test
    public void changesPasswordKnowingTheOldOne() {
        loggedIn(MOBILE);
        SessionState.carMobile = SessionState.carRandomMa = null; // restarted: the login is in the preferences only
        UserUpdateOldPassActivity a = start(UserUpdateOldPassActivity.class, new Intent(FROM_MINE));
        fill(a, R.id.button2, OLD_FORM, "123456", "abc999", "abc999");
        Intent done = nextStarted(a);
        assertEquals(SystemResetActivity.class.getName(), done.getComponent().getClassName());
        // The stub holds the new password, so the change went through with the login read from the
        // preferences alone.
        assertEquals("abc999", StubServer.user(MOBILE).password);

        SystemResetActivity s = start(SystemResetActivity.class, done);
        s.findViewById(R.id.button1).performClick();
        assertTrue(s.isFinishing());
        // The reset page's result is handed to the first screen by hand; receiving it, that screen
        // finishes with 10001 as its result code.
        shadowOf(a).receiveResult(done, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertTrue(a.isFinishing());
        assertEquals(10001, shadowOf(a).getResultCode());
    }

    /** A new password with reserved characters (& + # space) is stored as typed. */
    @Test
    public void changesToAPasswordWithReservedCharacters() {
        loggedIn(MOBILE);
        UserUpdateOldPassActivity a = start(UserUpdateOldPassActivity.class, new Intent(FROM_MINE));
        // & + # and space each have a meaning in URL-encoded data, so the value the stub stored
        // shows the client encoded them.
        fill(a, R.id.button2, OLD_FORM, "123456", "a&b+c #1", "a&b+c #1");
        nextStarted(a);
        assertEquals("a&b+c #1", StubServer.user(MOBILE).password);
    }

    /** Backing out of the result page returns no intent: both password screens stay open. */
    @Test
    public void backFromTheResultPageKeepsTheScreens() {
        UserUpdateOldPassActivity a = start(UserUpdateOldPassActivity.class, new Intent(FROM_MINE));
        // Request code 30002 with RESULT_CANCELED and no intent, as when the result page is left
        // with back.
        a.onActivityResult(30002, Activity.RESULT_CANCELED, null);
        assertFalse(a.isFinishing());
        UserUpdatePasswordActivity b = start(UserUpdatePasswordActivity.class, new Intent(FROM_MINE));
        b.onActivityResult(30002, Activity.RESULT_CANCELED, null);
        assertFalse(b.isFinishing());
    }

    /** Left while the change is on its way: it still reaches the server, and its answer comes to no screen. */
    @Test
    public void changeLeftWhileLoading() {
        loggedIn(MOBILE);
        ActivityController<UserUpdateOldPassActivity> c = Robolectric.buildActivity(UserUpdateOldPassActivity.class, FROM_MINE).setup();
        PausedExecutorService background = new PausedExecutorService();
        // AsyncTask background work now waits for runAll, so the change is still pending at
        // destroy.
        ShadowPausedAsyncTask.overrideExecutor(background);
        fill(c.get(), R.id.button2, OLD_FORM, "123456", "abc999", "abc999");
        c.pause().stop().destroy();
        // The held request runs after destroy and still reaches the stub, but no screen is started
        // from its answer.
        background.runAll();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("abc999", StubServer.user(MOBILE).password);
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void changeRefusesIncompleteDifferentOrWrongOld() {
        loggedIn(MOBILE);
        UserUpdateOldPassActivity a = start(UserUpdateOldPassActivity.class, new Intent(FROM_MINE));
        // Empty new passwords are refused before any request.
        assertEquals("提交信息不完整或填写内容格式不正确！", fill(a, R.id.button2, OLD_FORM, "123456", "", ""));
        assertEquals("两次密码不同！", fill(a, R.id.button2, OLD_FORM, "123456", "abc999", "abc998"));
        // A wrong old password does reach the server; the toast waited for below is its answer.
        fill(a, R.id.button2, OLD_FORM, "999999", "abc999", "abc999");
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(shadowOf(a).getNextStartedActivity());
        // The progress dialog is dismissed after a failed change too.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("123456", StubServer.user(MOBILE).password);
    }

    @Test
    public void resetsPasswordWithSmsCode() {
        UserUpdatePasswordActivity a = start(UserUpdatePasswordActivity.class, new Intent(FROM_MINE));
        type(a.findViewById(R.id.editText1), MOBILE);
        // btn_clear_ok asks for the SMS code for the typed number.
        a.findViewById(R.id.btn_clear_ok).performClick();
        until(() -> StubServer.smsCode(MOBILE) != null);
        fill(a, R.id.button2, RESET_FORM, MOBILE, "new111", "new111", StubServer.smsCode(MOBILE));
        Intent done = nextStarted(a);
        assertEquals(SystemResetActivity.class.getName(), done.getComponent().getClassName());
        // The request code goes on to the result page as an extra.
        assertEquals(10001, done.getIntExtra("request_code", -1));
        assertEquals("new111", StubServer.user(MOBILE).password);
    }

    /** Away during the countdown (to read the SMS) and back: the countdown is stopped and the button works again. */
    @Test
    public void codeButtonWorksAgainAfterLeavingDuringTheCountdown() {
        ActivityController<UserUpdatePasswordActivity> c = Robolectric.buildActivity(UserUpdatePasswordActivity.class, FROM_MINE).setup();
        UserUpdatePasswordActivity a = c.get();
        fill(a, R.id.btn_clear_ok, RESET_FORM, MOBILE, "", "", "");
        // A label starting with "(" is taken as the countdown running.
        until(() -> text(a, R.id.btn_clear_ok).startsWith("("));
        c.pause().stop().restart().start().resume();
        assertTrue(a.findViewById(R.id.btn_clear_ok).isEnabled());
    }

    @Test
    public void resetRefusesBadFormUnknownNumberAndWrongCode() {
        UserUpdatePasswordActivity a = start(UserUpdatePasswordActivity.class, new Intent(FROM_MINE));
        // Ten digits: the number is checked before the other fields, whose values here would pass.
        assertEquals("请输入有效的手机号码！", fill(a, R.id.button2, RESET_FORM, "1381234567", "p", "p", "1"));
        assertEquals("提交信息不完整或填写内容格式不正确！", fill(a, R.id.button2, RESET_FORM, MOBILE, "", "", "1"));
        assertEquals("两次密码不同！", fill(a, R.id.button2, RESET_FORM, MOBILE, "p", "q", "1"));
        assertEquals("验证码不能为空！", fill(a, R.id.button2, RESET_FORM, MOBILE, "p", "p", ""));

        // The server refuses an unknown number: the code button is enabled again and no code is
        // issued.
        fill(a, R.id.btn_clear_ok, RESET_FORM, "13812345678", "p", "p", "");
        until(() -> "没有此用户！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.findViewById(R.id.btn_clear_ok).isEnabled());
        assertNull(StubServer.smsCode("13812345678"));

        fill(a, R.id.button2, RESET_FORM, MOBILE, "p", "p", "000000");
        // A wrong code leaves the password unchanged and the progress dialog closed.
        until(() -> "验证码错误！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("123456", StubServer.user(MOBILE).password);
    }
}
