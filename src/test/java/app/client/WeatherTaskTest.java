/*
 * Checks how WeatherTask turns the stub's weather reply into an icon, wash advice and the
 * WeatherCache statics, and which city code the main screen uses. The location is given through
 * the stub.location system property before the screen starts, with the city code as its third
 * comma-separated field. The loop reruns WeatherTask on the home fragment for each weather text.
 * It waits until WeatherCache.weather changes before checking the icon and the advice.
 */
package app.client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import app.data.WeatherCache;
import stub.server.StubServer;

public class WeatherTaskTest extends AppCase {

    /**
     * The icon for the weather the server gives for the located city: the first word that matches wins
     * (多云转晴 before 多云, 雾霾 before 雾), an unknown text keeps the icon. Without the server's
     * car-wash index only a sunny day is for washing. Only the first result reaches the texts.
     */
    @Test
    public void iconAndWashAdviceFollowTheServersWeather() {
        // City code 010 must have 多云 weather in the seed, since that is what the first wait
        // expects.
        System.setProperty("stub.location", "39.92,116.48,010");
        UserMainActivity a = start(UserMainActivity.class);
        UserMainActivity.PlaceholderFragmentA home =
                (UserMainActivity.PlaceholderFragmentA) a.getSupportFragmentManager().findFragmentById(R.id.container);
        until(() -> "多云".equals(text(a, R.id.weather_condition)));
        assertEquals("不适宜洗车", text(a, R.id.weather_wash));
        assertEquals(R.drawable.tq_dy, shadowOf(home.weatherIcon.getDrawable()).getCreatedFromResId());

        Object[][] cases = {
            { "多云转晴", R.drawable.tq_yzq, "适宜洗车" },
            { "雾霾", R.drawable.tq_wm, "不适宜洗车" },
            { "雾", R.drawable.tq_w, "不适宜洗车" },
            { "雷阵雨", R.drawable.tq_lzy, "不适宜洗车" },
            { "阵雪", R.drawable.tq_lzy, "不适宜洗车" },
            { "晴", R.drawable.tq_qt, "适宜洗车" },
        };
        for (Object[] c : cases) {
            // The arguments are weather1, temp1, fx1, index and index_xc. The last one, the
            // car-wash index, is left empty, so the advice follows from the weather text alone.
            StubServer.setWeather("010", (String) c[0], "5℃~0℃", "北风1级", "冷", "");
            new WeatherTask(home).execute();
            // The wait is on WeatherCache.weather, not the view text, because the views keep
            // showing the first result.
            until(() -> c[0].equals(WeatherCache.weather));
            // The weather text is the assertion message, so a failure names the case.
            assertEquals((String) c[0], c[1], shadowOf(home.weatherIcon.getDrawable()).getCreatedFromResId());
            assertEquals((String) c[0], c[2], WeatherCache.carWashIndex);
        }
        // After all six reruns the views still show the first reply, 多云 and 不适宜洗车.
        assertEquals("多云", text(a, R.id.weather_condition));
        assertEquals("不适宜洗车", text(a, R.id.weather_wash));
    }

    /** No city code from the location: the weather of 0371 (Zhengzhou). */
    @Test
    public void noCityCodeFallsBackToZhengzhou() {
        // The third field is a single blank, so the location gives no usable city code.
        System.setProperty("stub.location", "30.0,110.0, ");
        UserMainActivity a = start(UserMainActivity.class);
        until(() -> "晴".equals(text(a, R.id.weather_condition)));
        assertEquals("0371", UserMainActivity.cityCode);
    }
}
