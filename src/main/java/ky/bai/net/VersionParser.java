package ky.bai.net;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import app.data.AppText;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VersionParser {

	/**
	 * Also publishes the value in AppText.serverVersion. Without a versionUserApk tag, the method returns
	 * null and AppText.serverVersion keeps its old value.
	 */
	public static String parseVersion(InputStream is) throws IOException, XmlPullParserException {
		String text = null;
		XmlPullParser xpp = Xml.newPullParser();
		xpp.setInput(is, "UTF-8");
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if ("versionUserApk".equals(xpp.getName())) {
					AppText.serverVersion = xpp.nextText();
					text = AppText.serverVersion;
				}
				break;

			}
			eventType = xpp.next();
		}
		Log.e("chPersons:", "" + AppText.serverVersion);
		return text;
	}

}
