/*
 * Groups request action names and app identity values as public static strings that are not final,
 * so any code can reassign them at run time.
 */
package ky.bai.util;

public class ApiConstants {
	public static String  registerAction="MobileZc";

	public static String  resetPassAction ="MobileResetPass";

	public static String orderAction = "MobileOrder";
	
	public static String serverOverUserAction = "MobileServerOverUser";

	/**
	 * These three values go into every friends-list query string.
	 */
	public static String appName = "YOUR_APP_NAME";

	public static String appUserName = "YOUR_APP_USER_NAME";

	public static String appUserPass = "YOUR_APP_USER_PASS";

	public static String isGetNum ="1";

}
