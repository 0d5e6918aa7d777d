/*
 * Holds the logged-in user's mobile, token and related values in static fields shared across
 * screens, plus the loginExpired flag that the recharge task checks.
 */
package app.data;

public class SessionState {
	public static String carRandomMa = null;
	public static String carMobile = null;
	public static String carId = null;
	public static String carName = null;
	public static String curLogin = null;
	public static String lastLogin = null;
	public static String carDqh = null;
	public static boolean loginExpired = false;
}
