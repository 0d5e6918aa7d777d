package app.data;

import java.util.List;
import java.util.Map;

public class AppMaps {
	public static Map valueMap = null;
	public static List valueList = null;
}
