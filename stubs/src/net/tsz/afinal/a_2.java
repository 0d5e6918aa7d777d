// Stand-in for afinal's bitmap loader teardown, under the short names its caller uses:
// a(Context) gives the loader, a() drops its cached bitmaps.
package net.tsz.afinal;

import android.content.Context;

public class a_2 {

	private final FinalBitmap loader;

	private a_2(FinalBitmap loader) {
		this.loader = loader;
	}

	public static a_2 a(Context context) {
		return new a_2(FinalBitmap.create(context));
	}

	public void a() {
		loader.cache.evictAll();
	}
}
