/*
 * Parses the detail response for a single wash location into one UserInfoEntity. Scalar child tags
 * go straight to setters, while each service field tag (serverID, serverName, serverPrice,
 * serverType, serverOldPrice, serverContent) is appended to its own list. When the data element
 * closes, the six lists are attached to the entity. Positions across the lists line up only when
 * every service entry carries all six tags.
 */
package ky.bai.net;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.data.SessionState;
import ky.bai.model.UserInfoEntity;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WashDetailParser {

	public static UserInfoEntity parseWashDetail(InputStream is) throws IOException, XmlPullParserException {
		UserInfoEntity wash = null;
		ArrayList<String> carTypes = null;
		ArrayList<String> serverNames = null;
		ArrayList<String> serverPrices = null;
		ArrayList<String> oldPrices = null;
		ArrayList<String> contents = null;
		ArrayList<String> serverIds = null;
		XmlPullParser xpp = Xml.newPullParser();
		xpp.setInput(is, "UTF-8");
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// All holders are created at START_DOCUMENT, the parser's first event, so they
				// exist before any tag, and the entity is returned even if no data element closes.
				wash = new UserInfoEntity(); // 初始化wash
				serverNames = new ArrayList<String>();
				carTypes = new ArrayList<String>();
				serverPrices = new ArrayList<String>();
				oldPrices = new ArrayList<String>();
				contents = new ArrayList<String>();
				serverIds = new ArrayList<String>();
				break;
			case XmlPullParser.START_TAG:
				// The opening data tag needs no action; matching it here stops the later branches
				// from testing it.
				if ("data".equals(xpp.getName())) {

				} else if ("washId".equals(xpp.getName())) {
					// washId must be an integer, and washJd and washWd must be decimal numbers.
					// parseInt and parseDouble throw NumberFormatException otherwise, which ends
					// the parse.
					wash.setWashId(Integer.parseInt(xpp.nextText()));
				} else if ("washName".equals(xpp.getName())) {
					wash.setName(xpp.nextText());
				} else if ("washJd".equals(xpp.getName())) {
					wash.setLongitude(Double.parseDouble(xpp.nextText()));
				} else if ("washWd".equals(xpp.getName())) {
					wash.setLatitude(Double.parseDouble(xpp.nextText()));
				} else if ("washAddress".equals(xpp.getName())) {
					wash.setAddress(xpp.nextText());
				} else if ("washMobile".equals(xpp.getName())) {
					wash.setMobile(xpp.nextText());
				} else if ("washTel".equals(xpp.getName())) {
					wash.setTel(xpp.nextText());
				} else if ("washContent".equals(xpp.getName())) {
					wash.setContent(xpp.nextText());
				} else if ("washCode".equals(xpp.getName())) {
					wash.setWashCode(xpp.nextText());
				} else if ("washMail".equals(xpp.getName())) {
					wash.setMail(xpp.nextText());
				} else if ("washArea".equals(xpp.getName())) {
					wash.setArea(xpp.nextText());
				} else if ("washImagePath".equals(xpp.getName())) {
					wash.setImagePath(xpp.nextText());
				} else if ("error".equals(xpp.getName())) {
					// Error code 1000 sets loginExpired; a successful login clears it.
					if (xpp.nextText().equals("1000")) {
						SessionState.loginExpired = true;
					}
				} else if ("serverID".equals(xpp.getName())) {
					// Each service tag appends rather than overwrites. For example, two service
					// entries give each list two elements, with index 0 holding the first entry's
					// values.
					serverIds.add(xpp.nextText());
				} else if ("serverName".equals(xpp.getName())) {
					serverNames.add(xpp.nextText());
				} else if ("serverPrice".equals(xpp.getName())) {
					serverPrices.add(xpp.nextText());
				} else if ("serverType".equals(xpp.getName())) {
					carTypes.add(xpp.nextText());
				} else if ("serverOldPrice".equals(xpp.getName())) {
					oldPrices.add(xpp.nextText());
				} else if ("serverContent".equals(xpp.getName())) {
					contents.add(xpp.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if ("data".equals(xpp.getName())) {
					// This method never replaces the lists, so a second data element would pass
					// the same lists again, with any further entries added.
					wash.setServerNames(serverNames);
					wash.setServerContents(contents);
					wash.setServerOldPrices(oldPrices);
					wash.setServerPrices(serverPrices);
					wash.setServerTypes(carTypes);
					wash.setServerIds(serverIds);
				}
				break;
			}
			eventType = xpp.next();
		}
		Log.e("chPersons:", serverNames.toString());
		return wash;
	}

}
