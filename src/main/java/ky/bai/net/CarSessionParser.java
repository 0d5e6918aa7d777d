/*
 * Reads a car-session XML response and writes its values straight into static SessionState fields,
 * returning nothing, so callers read the results from SessionState afterward. Only tags that
 * appear in the document overwrite fields; absent tags leave earlier values untouched.
 */
package ky.bai.net;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import app.data.SessionState;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CarSessionParser {

	public static void parseCarSession(InputStream is) throws IOException, XmlPullParserException {
		XmlPullParser xpp = Xml.newPullParser();
		xpp.setInput(is, "UTF-8");
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if ("carRandomMa".equals(xpp.getName())) {
					// nextText reads the element's text and leaves the parser on its end tag, so
					// the following next() moves on to the next sibling.
					SessionState.carRandomMa = xpp.nextText();
				} else if ("carID".equals(xpp.getName())) {
					SessionState.carId = xpp.nextText();
				} else if ("carName".equals(xpp.getName())) {
					SessionState.carName = xpp.nextText();
				} else if ("curLogin".equals(xpp.getName())) {
					SessionState.curLogin = xpp.nextText();
				} else if ("lastLogin".equals(xpp.getName())) {
					SessionState.lastLogin = xpp.nextText();
				}
				break;
			}
			eventType = xpp.next();
		}
		
	}
}
