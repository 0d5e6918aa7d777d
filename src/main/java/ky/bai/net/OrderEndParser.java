/*
 * Parses the response that ends an order into a BackOrderResult holding the success text and the
 * recharge number. An error element is not stored in the result; code 1000 instead sets the static
 * SessionState.loginExpired flag, which other parsers in this package also set.
 */
package ky.bai.net;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import app.data.SessionState;
import ky.bai.util.BackOrderResult;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OrderEndParser {

	public static BackOrderResult parseOrderEnd(InputStream is) throws IOException, XmlPullParserException {
		BackOrderResult orderEndStrut = null;
		XmlPullParser xpp = Xml.newPullParser();
		xpp.setInput(is, "UTF-8");
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// START_DOCUMENT is the parser's initial event, so the result object exists before
				// any tag is read.
				orderEndStrut = new BackOrderResult();
				break;
			case XmlPullParser.START_TAG:
				if ("success".equals(xpp.getName())) {
					orderEndStrut.setSuccess(xpp.nextText());
				} else if ("rechargeNum".equals(xpp.getName())) {
					orderEndStrut.setRechargeNum(xpp.nextText());
				} else if ("error".equals(xpp.getName())) {
					// Any other error code is read and discarded. This method only sets the flag
					// to true and never clears it.
					if (xpp.nextText().equals("1000")) {
						SessionState.loginExpired = true;
					}
				}
				break;
			}
			eventType = xpp.next();
		}
		Log.e("orderEndStrut:", orderEndStrut.toString());
		return orderEndStrut;

	}

}
