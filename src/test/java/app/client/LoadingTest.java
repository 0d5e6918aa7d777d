/*
 * Tests the splash screen's version check and update flow against the stub server. The same
 * version or an empty answer leads straight to the main screen, and a late answer after the splash
 * is gone starts nothing. Another version shows the update dialog, whose buttons either skip to
 * the main screen or download the file. The download is followed through the progress dialog to
 * the bytes saved at apkPath, and a missing file is shown to fall back to the main screen.
 */
package app.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import app.data.AppText;
import stub.server.StubServer;

public class LoadingTest extends AppCase {

    /** The served version is the app's (1.0): no dialog, straight on to the main screen. */
    @Test
    public void sameVersionGoesToTheMainScreen() {
        Loading a = start(Loading.class);
        assertEquals(UserMainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** A failed check (the "" requestText gives on a network error) offers no update: on to the main screen. */
    @Test
    public void failedCheckGoesToTheMainScreen() {
        StubServer.setVersion("");
        Loading a = start(Loading.class);
        assertEquals(UserMainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The splash closed (back key) before the version check answers: the late answer is dropped. */
    @Test
    public void checkAnsweredAfterTheSplashClosed() {
        Loading a;
        synchronized (StubServer.class) { // holds the server's answer back
            a = Robolectric.buildActivity(Loading.class).setup().pause().stop().destroy().get();
        }
        int[] idles = { 0 };
        // Waits for the answer to arrive, then for more than 10 further looper rounds, so a late
        // result would already have started an activity if it were going to.
        until(() -> AppText.serverVersion != null && ++idles[0] > 10);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Another version: the update dialog; 取消 goes on to the main screen, 下载 fetches the file but the unsigned file is not installed. */
    @Test
    public void otherVersionOffersTheUpdate() throws Exception {
        StubServer.setVersion("2.0");
        Loading a = start(Loading.class);
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("软件版本更新", shadowOf(d).getTitle().toString());
        // The negative button is the cancel choice of the update dialog.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(UserMainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());

        File apk = new File(Loading.PlaceholderFragment.apkPath);
        apk.getParentFile().getParentFile().mkdirs(); // the device's external storage
        // Removes any file from an earlier run, so the content check below reads only this
        // download.
        apk.delete();
        Loading b = start(Loading.class);
        // Waits for a dialog other than the first, since the first stays the latest dialog until b
        // shows its own.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != d);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != update);
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("正在下载，请稍后...", shadowOf(progress).getTitle().toString());
        // b finishing while no next activity was started (checked last) shows that the download
        // ended without going on to the main screen.
        until(b::isFinishing);
        assertEquals("stand-in update file of the stub server, not an app\n", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        assertTrue(!progress.isShowing());
        assertNull(shadowOf(b).getNextStartedActivity());
    }

    /** The update file can't be fetched (here: not on the server): the download gives up and goes on to the main screen. */
    @Test
    public void failedDownloadGoesOnToTheMainScreen() {
        StubServer.setVersion("2.0");
        String url = Loading.PlaceholderFragment.apkUrl;
        // Changes the static URL for this test only; the finally block puts it back so later tests
        // fetch the file from its usual path.
        Loading.PlaceholderFragment.apkUrl = url.replace("WoXiFirst", "none");
        try {
            Loading a = start(Loading.class);
            until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals(UserMainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
            assertTrue(a.isFinishing());
        } finally {
            Loading.PlaceholderFragment.apkUrl = url;
        }
    }
}
