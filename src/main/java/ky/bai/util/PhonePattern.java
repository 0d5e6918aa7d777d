/*
 * Regex for an 11-digit number: a three-digit prefix from the allowed sets followed by eight
 * digits.
 */
package ky.bai.util;

public class PhonePattern {
	public static String pattern =  "^(13[0-9]|15[^4\\D]|18[^4\\D]|17[6-8])[0-9]{8}$";
}
