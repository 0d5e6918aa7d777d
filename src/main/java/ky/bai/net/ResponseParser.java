/*
 * Extracts the text of a success or error element from an XML response and returns it as one
 * string, so the caller cannot tell which tag it came from. When both appear, the later one wins.
 */
package ky.bai.net;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ResponseParser {

	public static String parseResponse(InputStream is) throws IOException, XmlPullParserException {
		XmlPullParser xpp = Xml.newPullParser();
		xpp.setInput(is, "UTF-8");
		int eventType = xpp.getEventType();
		String response = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if ("success".equals(xpp.getName())) {
					response = xpp.nextText();
				} else if ("error".equals(xpp.getName())) {
					response = xpp.nextText();
				}
				break;
			}
			eventType = xpp.next();
		}
		Log.e("chPersons:", response.toString());
		return response;
	}
}
