package app.data;

import java.util.ArrayList;
import java.util.List;

public class AppLists {
	public static ArrayList primaryList = null;
	public static List secondaryList = null;
	public static List tertiaryList = null;
	public static List quaternaryList  = null;
}
