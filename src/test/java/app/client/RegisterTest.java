/*
 * Exercises the registration screen against the stub server. It covers the invited path that ends
 * with the referrer credited, passwords with URL-reserved characters, the local checks that toast
 * before any request, a failed code request, and the countdown across a pause. press sets every
 * field and the agreement box on each call, so each call fills in the whole form. It resets toasts
 * first, so a null return means that press showed none. dialogMessage gives the latest alert
 * dialog's message, or null when none has been shown.
 */
package app.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** Register with an SMS code and the service agreement, and the form's checks. */
public class RegisterTest extends AppCase {
    /**
     * The tests expect the server to hold no user for this number until registration succeeds.
     */
    static final String NEW = "15012345678";

    /** Fills the form, presses the button and gives the toast it showed (null if none). */
    static String press(RegisterActivity r, int button, String phone, String pass, String confirm, String code, boolean agreed) {
        // Resetting first ensures the latest toast, if any, comes from this press.
        ShadowToast.reset();
        type(r.findViewById(R.id.editText1), phone);
        type(r.findViewById(R.id.EditText02), pass);
        type(r.findViewById(R.id.editText4), confirm);
        type(r.findViewById(R.id.editText2), code);
        ((CheckBox) r.findViewById(R.id.checkBox1)).setChecked(agreed);
        r.findViewById(button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    static String dialogMessage() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void registersAnInvitedNumber() {
        loggedIn(MOBILE);
        doReqFriendsActivity f = start(doReqFriendsActivity.class);
        type(f.findViewById(R.id.editText1), NEW);
        f.findViewById(R.id.button1).performClick();
        // The invite is sent in the background, so the test waits until the server records it
        // before going on.
        until(() -> !StubServer.invites(MOBILE).isEmpty());

        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.button3).performClick();
        RegisterActivity r = start(RegisterActivity.class, nextStarted(login));
        // The agreement opens from the text view, and its button must finish that screen.
        r.findViewById(R.id.textView1).performClick();
        Activity agreement = start(FuWuXieYiActivity.class, nextStarted(r));
        agreement.findViewById(R.id.button1).performClick();
        assertTrue(agreement.isFinishing());

        // The referrer's number goes in EditText03, a field press leaves untouched, so it survives
        // the presses below.
        type(r.findViewById(R.id.EditText03), MOBILE);
        assertNull(press(r, R.id.button2, NEW, "pw1234", "pw1234", "", false));
        until(() -> StubServer.smsCode(NEW) != null);
        press(r, R.id.button3, NEW, "pw1234", "pw1234", StubServer.smsCode(NEW), true);
        until(() -> "恭喜您注册成功！".equals(dialogMessage()));
        assertEquals("pw1234", StubServer.user(NEW).password);
        // After registering, the referrer's invite carries a registration time and success "1",
        // and the referrer's balance ends at 105.00.
        assertNotNull(StubServer.invites(MOBILE).get(0).regTime);
        assertEquals("1", StubServer.invites(MOBILE).get(0).success);
        assertEquals(new BigDecimal("105.00"), StubServer.user(MOBILE).balance);
    }

    /** A password with reserved characters (& + # space) is registered as typed. */
    @Test
    public void registersAPasswordWithReservedCharacters() {
        RegisterActivity r = start(RegisterActivity.class);
        // The characters & + # and space must survive the request's encoding; the server must
        // store the exact string.
        press(r, R.id.button2, NEW, "p&w+1 #", "p&w+1 #", "", false);
        until(() -> StubServer.smsCode(NEW) != null);
        press(r, R.id.button3, NEW, "p&w+1 #", "p&w+1 #", StubServer.smsCode(NEW), true);
        until(() -> "恭喜您注册成功！".equals(dialogMessage()));
        assertEquals("p&w+1 #", StubServer.user(NEW).password);
    }

    @Test
    public void formChecksStopBeforeTheServer() {
        RegisterActivity r = start(RegisterActivity.class);
        int code = R.id.button2, submit = R.id.button3;
        String incomplete = "提交信息不完整或填写内容格式不正确！", badPhone = "请输入有效的手机号码！", differ = "两次密码不同！";
        // The code button checks, in order: an empty field, then the phone format, then the
        // password match.
        assertEquals(incomplete, press(r, code, "", "pw", "pw", "", true));
        assertEquals(badPhone, press(r, code, "15412345678", "pw", "pw", "", true));
        assertEquals(incomplete, press(r, code, NEW, "", "", "", true));
        assertEquals(differ, press(r, code, NEW, "pw", "pv", "", true));
        assertEquals(incomplete, press(r, submit, "", "pw", "pw", "123456", true));
        assertEquals(badPhone, press(r, submit, "1501234567", "pw", "pw", "123456", true));
        assertEquals(incomplete, press(r, submit, NEW, "", "", "123456", true));
        assertEquals(differ, press(r, submit, NEW, "pw", "pw2", "123456", true));
        // Submit adds two checks after the password match: an empty code, then the unchecked
        // agreement.
        assertEquals("校验码不能为空...！", press(r, submit, NEW, "pw", "pw", "", true));
        assertEquals("请仔细阅读服务协议，谢谢...！", press(r, submit, NEW, "pw", "pw", "123456", false));
    }

    /** A code request that fails (no network) is not "already registered"; no countdown, the button works again. */
    @Test
    public void failedCodeRequestCanBeMadeAgain() {
        RegisterActivity r = start(RegisterActivity.class);
        System.setProperty("http.proxyHost", "127.0.0.1"); // nothing listens there, so the request fails
        System.setProperty("http.proxyPort", "9");
        try {
            press(r, R.id.button2, NEW, "pw", "pw", "", true);
            // Success here is the button becoming enabled again without a countdown.
            until(() -> r.findViewById(R.id.button2).isEnabled());
        } finally {
            // These proxy properties are JVM-wide, so they are cleared in finally to keep later
            // tests off the dead proxy.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        // No dialog means the failed request was not reported as an already registered number.
        assertNull(dialogMessage());
    }

    /** Away during the countdown (to read the SMS) and back: the countdown is stopped and the button works again. */
    @Test
    public void codeButtonWorksAgainAfterLeavingDuringTheCountdown() {
        ActivityController<RegisterActivity> c = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity r = c.get();
        press(r, R.id.button2, NEW, "pw", "pw", "", true);
        // Button text starting with "(" is taken as the countdown running.
        until(() -> text(r, R.id.button2).startsWith("("));
        // Right after the full pause, stop, restart and resume cycle, the button must be enabled.
        c.pause().stop().restart().start().resume();
        assertTrue(r.findViewById(R.id.button2).isEnabled());
    }

    @Test
    public void registeredNumberAndWrongCodeAreRefused() {
        RegisterActivity r = start(RegisterActivity.class);
        press(r, R.id.button2, MOBILE, "pw", "pw", "", true);
        until(() -> "这个手机号码注册过呦！".equals(dialogMessage()));
        // A registered number gets the dialog, and the server sends it no code.
        assertNull(StubServer.smsCode(MOBILE));

        press(r, R.id.button3, NEW, "pw", "pw", "000000", true);
        until(() -> "验证码错误！".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code is refused with a toast, and no user is created.
        assertNull(StubServer.user(NEW));
    }
}
