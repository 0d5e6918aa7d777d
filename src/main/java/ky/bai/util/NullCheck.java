/*
 * Reports whether both strings are non-null; empty strings count as present.
 */
package ky.bai.util;

public class NullCheck {
	private static String cachedFirst = null;
	private static String cachedSecond = null;

	public static boolean areBothNonNull(String first, String second) {
		return first != null && second != null;
	}
}
