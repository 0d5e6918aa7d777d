/*
 * Returns the text of a success or error element from an XML response as one string, so the caller
 * cannot tell which of the two tags it came from.
 */
package ky.bai.net;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MessageParser {

	public static String parseMessage(InputStream is) throws IOException, XmlPullParserException {
		XmlPullParser xpp = Xml.newPullParser();
		xpp.setInput(is, "UTF-8");
		int eventType = xpp.getEventType();
		String message = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if ("success".equals(xpp.getName())) {
					// A later success or error element overwrites an earlier one, so the last such
					// element in the document wins.
					message =  xpp.nextText();
				} else if ("error".equals(xpp.getName())) {
					message =  xpp.nextText();
				}
				break;
			}
			eventType = xpp.next();
		}
		Log.e("chPersons:", message.toString());
		return message;
	}

}
