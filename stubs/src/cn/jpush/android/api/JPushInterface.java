// Stand-in for the JPush SDK (a push service): setDebugMode(boolean) sets debug logging,
// init(Context) starts the service; no push arrives.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

	private static boolean debug;

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	public static void init(Context context) {
		if (debug) {
			Log.d("JPush", "push stand-in started for " + context.getPackageName());
		}
	}
}
