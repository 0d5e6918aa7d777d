/*
 * Base class for Robolectric tests of the app. Before each test it starts and resets the stub
 * server and sets the app's static fields back to their initial values. After each test it stops
 * screen timers and waits until background work has drained. The static helpers let tests log in,
 * start activities, drive the main looper until a condition holds, and read text from views.
 */
package app.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Timer;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.AppLists;
import app.data.AppMaps;
import app.data.AppText;
import app.data.ItemCache;
import app.data.SessionState;
import app.data.WeatherCache;
import stub.server.StubServer;

/** The base of the app's tests: the stub server back at its seed, the app's static state as a new process has it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    static final String MOBILE = "13800000000";

    @Before
    public void freshApp() {
        StubServer.start();
        StubServer.reset();
        // The chained assignment sets every listed field to null; carName, curLogin and lastLogin
        // are not touched here.
        SessionState.carRandomMa = SessionState.carMobile = SessionState.carId = SessionState.carDqh = null;
        SessionState.loginExpired = false;
        AppLists.primaryList = null;
        AppLists.secondaryList = null;
        AppMaps.valueList = null;
        ItemCache.items = null;
        AppText.serverVersion = null;
        WeatherCache.weather = WeatherCache.windDirection = WeatherCache.carWashIndex = WeatherCache.temperature = WeatherCache.index = null;
        UserMainActivity.mapFragment = null;
        UserMainActivity.searchFragment = null;
        UserMainActivity.moreFragment = null;
        UserMainActivity.mapMode = UserMainActivity.searchFromLocation = false;
        // Clears this system property so a value set by one test does not reach the next.
        System.clearProperty("stub.location");
    }

    /**
     * What a test started ends in that test, as a new process has none of it: the countdown Timers that screens
     * keep in static fields stop, and what the background tasks and the threads running the app's code post
     * reaches this test's main looper, not the next test's start, where Robolectric runs what is queued before
     * the app exists.
     */
    @After
    public void settle() throws Exception {
        // Timer fields are found by type through reflection, so any Timer field on these four
        // screens is covered without naming it; field.get(null) reads them as static fields.
        for (Class<?> screen : new Class<?>[] {LoginActivity.class, RegisterActivity.class,
                UserUpdatePasswordActivity.class, UserXiaDanPageActivity.class}) {
            for (Field field : screen.getDeclaredFields()) {
                if (field.getType() == Timer.class) {
                    field.setAccessible(true);
                    Timer timer = (Timer) field.get(null);
                    if (timer != null) timer.cancel();
                }
            }
        }
        // The cast holds because AsyncTask's shared pool is a ThreadPoolExecutor. The wait ends
        // only when no task runs or is queued, the main looper is idle, and no other thread has
        // app, ky or net.tsz classes on its stack.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        until(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle()
                && Thread.getAllStackTraces().entrySet().stream().noneMatch(thread -> thread.getKey() != Thread.currentThread()
                        && Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().matches("(app|ky|net\\.tsz)\\..*"))));
    }

    /** A login as LoginActivity stores it, with a token the server has given. */
    static void loggedIn(String mobile) {
        // nanoTime gives a different token on each call, so a token from an earlier login does not
        // match the new one.
        String token = "t" + System.nanoTime();
        // The stub server and the app are given the same token, so the app's requests carrying it
        // match the stub's user.
        StubServer.user(mobile).token = token;
        RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
                .putString("carMobile", mobile).putString("carRandomMa", token).commit();
        SessionState.carMobile = mobile;
        SessionState.carRandomMa = token;
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setClass overwrites any component already on the passed intent; setup takes the activity
        // through create, start, resume and visible before it is returned.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    /** Runs the main looper (and so the background tasks' results) until the condition holds; fails after 10 s. */
    static void until(BooleanSupplier condition) {
        // Each round advances the main looper by 20 ms of its clock and sleeps 5 ms of real time
        // so background threads can progress; the 10 s limit is measured in real time.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the given one started, waiting for it. */
    static Intent nextStarted(Activity a) {
        Intent[] next = new Intent[1];
        // The array lets the lambda store the intent it found; getNextStartedActivity removes the
        // intent from the shadow's list, so each call returns the following one.
        until(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(View field, String text) {
        ((TextView) field).setText(text);
    }
}
