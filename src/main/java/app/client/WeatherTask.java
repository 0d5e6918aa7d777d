/*
 * Fetches weather for UserMainActivity.cityCode over HTTP and shows it on the main screen.
 * doInBackground delegates to fetchWeather, which returns the raw response text or null.
 * onPostExecute then passes that text to showWeather, which parses the "weatherinfo" object, fills
 * the shared static text views, records each value in WeatherCache and picks the fragment's
 * weather icon. WeatherCache is shared state: a text view is written only while its cache field is
 * still null, so later runs refresh the cache but leave the text as the first values received.
 */
package app.client;

import android.os.AsyncTask;

import java.io.IOException;

import app.data.WeatherCache;
import ky.bai.util.HttpPostClient;

import org.json.JSONException;
import org.json.JSONObject;

class WeatherTask extends AsyncTask<Void, Void, String> {
    final UserMainActivity.PlaceholderFragmentA fragment;

    WeatherTask(UserMainActivity.PlaceholderFragmentA fragment) {
        this.fragment = fragment;
    }

    protected void showWeather(String result) {
        super.onPostExecute(result);
        // A null result from a failed request skips every update and leaves the views as they
        // were.
        if (result != null) {
            try {
                JSONObject weatherinfo = new JSONObject(result).getJSONObject("weatherinfo");
                String weather = weatherinfo.getString("weather1");
                // Example: if the first run yields one weather value and a second run another, the
                // view keeps the first while WeatherCache.weather ends up holding the second.
                if (WeatherCache.weather == null) {
                    UserMainActivity.weatherConditionView.setText(weather);
                }
                WeatherCache.weather = weather;
                String windDirection = weatherinfo.getString("fx1");
                if (WeatherCache.windDirection == null) {
                    UserMainActivity.weatherWindView.setText(windDirection);
                }
                WeatherCache.windDirection = windDirection;
                String carWashIndex;
                // Without a car wash index, advise washing only on sunny days
                if (weatherinfo.getString("index_xc") == null || weatherinfo.getString("index_xc").equals("")) {
                    // Example: a value containing "晴" anywhere, such as "多云转晴", yields "适宜洗车"; any
                    // other value yields "不适宜洗车".
                    carWashIndex = weather.contains("晴") ? "适宜洗车" : "不适宜洗车";
                } else {
                    carWashIndex = weatherinfo.getString("index_xc");
                }
                if (WeatherCache.carWashIndex == null) {
                    UserMainActivity.weatherCarWashIndexView.setText(carWashIndex);
                }
                WeatherCache.carWashIndex = carWashIndex;
                String temperature = weatherinfo.getString("temp1");
                if (WeatherCache.temperature == null) {
                    UserMainActivity.weatherTemperatureView.setText(temperature);
                }
                WeatherCache.temperature = temperature;
                String index = weatherinfo.getString("index");
                if (WeatherCache.index == null) {
                    UserMainActivity.weatherIndexView.setText(index);
                }
                WeatherCache.index = index;
                // The checks run top to bottom and the first substring match wins, so longer
                // phrases are tested before the shorter ones they contain: "多云转晴" gets tq_yzq
                // rather than tq_dy, and "雾霾" gets tq_wm rather than tq_w. Unlike the text views,
                // the icon changes on every successful parse, and a value that matches nothing
                // leaves it as it was.
                if (weather.contains("冰雹")) {
                    this.fragment.weatherIcon.setImageResource(R.drawable.tq_bb);
                } else if (weather.contains("冰雪")) {
                    this.fragment.weatherIcon.setImageResource(R.drawable.tq_bx);
                } else if (weather.contains("冰雨")) {
                    this.fragment.weatherIcon.setImageResource(R.drawable.tq_by);
                } else if (weather.contains("大雪")) {
                    this.fragment.weatherIcon.setImageResource(R.drawable.tq_dx);
                } else if (weather.contains("多云转晴")) {
                    this.fragment.weatherIcon.setImageResource(R.drawable.tq_yzq);
                } else if (weather.contains("多云")) {
                    this.fragment.weatherIcon.setImageResource(R.drawable.tq_dy);
                } else if (weather.contains("雷阵雨")) {
                    this.fragment.weatherIcon.setImageResource(R.drawable.tq_lzy);
                } else if (weather.contains("晴")) {
                    this.fragment.weatherIcon.setImageResource(R.drawable.tq_qt);
                } else if (weather.contains("沙尘暴") || weather.contains("扬尘")) {
                    this.fragment.weatherIcon.setImageResource(R.drawable.tq_scb);
                } else if (weather.contains("雾霾")) {
                    this.fragment.weatherIcon.setImageResource(R.drawable.tq_wm);
                } else if (weather.contains("雾")) {
                    this.fragment.weatherIcon.setImageResource(R.drawable.tq_w);
                } else if (weather.contains("小雪")) {
                    this.fragment.weatherIcon.setImageResource(R.drawable.tq_xx);
                } else if (weather.contains("小雨")) {
                    this.fragment.weatherIcon.setImageResource(R.drawable.tq_xy);
                } else if (weather.contains("夜间")) {
                    this.fragment.weatherIcon.setImageResource(R.drawable.tq_yj);
                } else if (weather.contains("雨加雪")) {
                    this.fragment.weatherIcon.setImageResource(R.drawable.tq_yjx);
                } else if (weather.contains("阴天")) {
                    this.fragment.weatherIcon.setImageResource(R.drawable.tq_yt);
                } else if (weather.contains("中雪")) {
                    this.fragment.weatherIcon.setImageResource(R.drawable.tq_zx);
                } else if (weather.contains("中雨")) {
                    this.fragment.weatherIcon.setImageResource(R.drawable.tq_zy);
                }
            } catch (JSONException e) {
                // A missing key makes getString throw and land here, where the error is only
                // printed; fields read before that key stay shown and cached, and those after it
                // are skipped.
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty or null cityCode is replaced by the fixed code 0371 in the shared static field
     * itself, so later runs and other readers see that value too.
     */
    protected String fetchWeather(Void... params) {
        // Testing with "".equals first is fine for null, because equals returns false instead of
        // throwing.
        if ("".equals(UserMainActivity.cityCode) || UserMainActivity.cityCode == null) {
            UserMainActivity.cityCode = "0371";
        }
        String urlStr = "http://weather.51wnl.com/weatherinfo/GetMoreWeather?cityCode=" + UserMainActivity.cityCode + "&weatherType=0";
        HttpPostClient httpClient = new HttpPostClient(null);
        String rst = null;
        try {
            // An IOException is printed and rst stays null, which showWeather treats as no data.
            rst = httpClient.fetchText(urlStr);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rst;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Runs on a worker thread; AsyncTask hands its return value to onPostExecute on the UI
        // thread.
        return fetchWeather(params);
    }

    @Override
    protected void onPostExecute(String result) {
        // View updates belong here because onPostExecute runs on the UI thread; calling
        // showWeather from doInBackground would touch views off that thread.
        showWeather(result);
    }
}
