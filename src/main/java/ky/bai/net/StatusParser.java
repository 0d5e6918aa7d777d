/*
 * Returns the text of the last success element in a status response. Error elements are never
 * returned: code 1000 sets SessionState.loginExpired, and other codes are dropped. A failed
 * request therefore yields null unless a success tag also appears.
 */
package ky.bai.net;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import app.data.SessionState;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StatusParser {

	public static String parseStatus(InputStream is) throws IOException, XmlPullParserException {
		String chMess = null;
		XmlPullParser xpp = Xml.newPullParser();
		xpp.setInput(is, "UTF-8");
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if ("success".equals(xpp.getName())) {
					chMess = xpp.nextText();
				} else if ("error".equals(xpp.getName())) {
					if (xpp.nextText().equals("1000")) {
						SessionState.loginExpired = true;
					}
				}
				break;
			}
			eventType = xpp.next();
		}
		// Concatenating with an empty string lets the log call accept a null chMess.
		Log.e("reslutreslutreslutreslutreslut", "" + chMess);
		return chMess;
	}
}
