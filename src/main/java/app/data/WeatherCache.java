/*
 * Static fields caching the latest weather values; the test base sets them all back to null before
 * each test.
 */
package app.data;

public class WeatherCache {
	public static String weather = null;
	public static String windDirection = null;
	public static String carWashIndex = null;
	public static String temperature = null;
	public static String index = null;
}
