// Stand-in for the JPush SDK (a push service), under the short names its caller uses:
// a(boolean) sets debug logging, a(Context) starts the service; no push arrives.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class d {

	private static boolean debug;

	public static void a(boolean debugMode) {
		debug = debugMode;
	}

	public static void a(Context context) {
		if (debug) {
			Log.d("JPush", "push stand-in started for " + context.getPackageName());
		}
	}
}
