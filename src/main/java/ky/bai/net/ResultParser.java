/*
 * Extracts the text of the success or error element from an XML response. Both tags write the same
 * variable, so the caller gets no sign of which kind it was.
 */
package ky.bai.net;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ResultParser {

	public static String parseResult(InputStream is) throws IOException, XmlPullParserException {
		XmlPullParser xpp = Xml.newPullParser();
		xpp.setInput(is, "UTF-8");
		int eventType = xpp.getEventType();
		String result = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if ("success".equals(xpp.getName())) {
					// A later success or error element overwrites this value.
					result = xpp.nextText();
				} else if ("error".equals(xpp.getName())) {
					result = xpp.nextText();
				}
				break;
			}
			eventType = xpp.next();
		}
		Log.e("chPersons:", result);
		return result;

	}

}
