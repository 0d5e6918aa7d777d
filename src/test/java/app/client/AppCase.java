package app.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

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
        SessionState.carRandomMa = SessionState.carMobile = SessionState.carId = SessionState.carDqh = null;
        SessionState.loginExpired = false;
        AppLists.primaryList = null;
        AppLists.secondaryList = null;
        AppMaps.valueList = null;
        ItemCache.items = null;
        AppText.text = null;
        WeatherCache.weather = WeatherCache.windDirection = WeatherCache.carWashIndex = WeatherCache.temperature = WeatherCache.index = null;
        UserMainActivity.mapFragment = null;
        UserMainActivity.searchFragment = null;
        UserMainActivity.moreFragment = null;
        UserMainActivity.mapMode = UserMainActivity.searchFromLocation = false;
        System.clearProperty("stub.location");
    }

    /** A login as LoginActivity stores it, with a token the server has given. */
    static void loggedIn(String mobile) {
        String token = "t" + System.nanoTime();
        StubServer.user(mobile).token = token;
        RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0).edit()
                .putString("carMobile", mobile).putString("carRandomMa", token).commit();
        SessionState.carMobile = mobile;
        SessionState.carRandomMa = token;
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    /** Runs the main looper (and so the background tasks' results) until the condition holds; fails after 10 s. */
    static void until(BooleanSupplier condition) {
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
