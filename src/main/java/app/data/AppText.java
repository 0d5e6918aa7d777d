/*
 * Holds one process-wide server version string, null until assigned.
 */
package app.data;

public class AppText {
	public static String serverVersion = null;
}
