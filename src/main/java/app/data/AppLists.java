/*
 * Holds four app-wide static lists, all null until some code assigns them, so readers must check
 * for null.
 */
package app.data;

import java.util.ArrayList;
import java.util.List;

import ky.bai.model.ActivityPicture;

public class AppLists {
	public static ArrayList primaryList = null;
	/**
	 * The only typed list; it holds ActivityPicture items.
	 */
	public static List<ActivityPicture> secondaryList = null;
	public static List tertiaryList = null;
	public static List quaternaryList  = null;
}
