/*
 * Holds a static map and a static UserInfoEntity list that are shared process-wide and null until
 * assigned.
 */
package app.data;

import java.util.List;
import java.util.Map;

import ky.bai.model.UserInfoEntity;

public class AppMaps {
	public static Map valueMap = null;
	public static List<UserInfoEntity> valueList = null;
}
