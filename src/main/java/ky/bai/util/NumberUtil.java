/*
 * Rounds half up to two decimals through a BigDecimal built from the number's string, so 2.345
 * gives 2.35; a null argument throws.
 */
package ky.bai.util;

import java.math.BigDecimal;

public class NumberUtil {
	public static double roundToTwoDecimals(Double value) {
		BigDecimal  bg = new BigDecimal(value.toString());
		return bg.setScale(2, BigDecimal.ROUND_HALF_UP ).doubleValue();
	}
}
