/*
 * Runs the app's launch path inside Robolectric. The stub server is started first so that calls
 * made while activities are set up get answers. The launcher activity is found through the package
 * manager. After that, each activity is built from the intent the previous one started, and the
 * last screen's view tree is printed by dump. The loop in start ends when no new activity is
 * started within four seconds of the last one being set up.
 */
package app.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/**
 * Not a test of behaviour: starts the stub server, launches the manifest's launcher activity,
 * follows the activities it starts until the main screen shows, and prints the texts on it.
 * Surefire's default includes skip it; run it with  mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        StubServer.start();
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        List<ResolveInfo> found = ctx.getPackageManager().queryIntentActivities(intent, 0);
        // Only the first launcher match is used; if the manifest declares none, get(0) throws and
        // the run fails here.
        intent.setClassName(ctx, found.get(0).activityInfo.name);
        Activity a = null;
        while (intent != null) {
            System.out.println("[start] " + intent.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and visible, so its views
            // exist and its startup work has been queued before the check for a next intent.
            a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            intent = null;
            // Polls for up to 4 s of wall-clock time, 20 ms apart. Each pass also advances the
            // paused main looper by 50 ms so that posted and delayed work runs. If no activity is
            // started in that window, intent stays null and the outer loop ends with a as the
            // shown screen.
            for (long end = System.currentTimeMillis() + 4000; intent == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                // getNextStartedActivity consumes the intent it returns, so each started activity
                // is followed only once.
                intent = shadowOf(a).getNextStartedActivity();
            }
        }
        System.out.println("[start] showing " + a.getClass().getName());
        dump(a.getWindow().getDecorView(), "  ");
    }

    private static void dump(View v, String indent) {
        // The early return skips the whole subtree of a view that is not VISIBLE, so children of
        // hidden groups are never printed. Empty texts are skipped too, and every line gets the
        // same indent because indent is passed on unchanged.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println(indent + ((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent);
        }
    }
}
