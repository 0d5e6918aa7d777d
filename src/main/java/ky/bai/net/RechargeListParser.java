/*
 * Collects recharge records from an XML response. Each carAlipayRecharge element becomes a
 * UserChongZhiEntity, filled from its child tags and added to the returned list when it closes.
 * Error code 1000 sets SessionState.loginExpired without stopping the parse.
 */
package ky.bai.net;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.data.SessionState;
import ky.bai.model.UserChongZhiEntity;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RechargeListParser {

	public static List parseRechargeList(InputStream is) throws IOException, XmlPullParserException {
		UserChongZhiEntity rechargeList = null;
		List chongZhis = null;
		XmlPullParser xpp = Xml.newPullParser();
		xpp.setInput(is, "UTF-8");
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// START_DOCUMENT is the first event a new parser reports, so the list exists
				// before any tag is read, and a document with no records returns it empty.
				chongZhis = new ArrayList(); // 初始化chongZhis
				break;
			case XmlPullParser.START_TAG:
				if ("carAlipayRecharge".equals(xpp.getName())) {
					// Child tags that come before any carAlipayRecharge tag find rechargeList
					// still null.
					rechargeList = new UserChongZhiEntity(); // 初始化rechargeList
				} else if ("carID".equals(xpp.getName())) {
					rechargeList.setCarId(xpp.nextText());
				} else if ("ID".equals(xpp.getName())) {
					// The record's ID tag is stored as the user id.
					rechargeList.setUserId(xpp.nextText());
				} else if ("rechargeDate".equals(xpp.getName())) {
					rechargeList.setRechargeDate(xpp.nextText());
				} else if ("rechargeMoney".equals(xpp.getName())) {
					rechargeList.setRechargeMoney(xpp.nextText());
				} else if ("state".equals(xpp.getName())) {
					rechargeList.setState(xpp.nextText());
				} else if ("error".equals(xpp.getName())) {
					if (xpp.nextText().equals("1000")) {
						SessionState.loginExpired = true;
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if ("carAlipayRecharge".equals(xpp.getName())) {
					chongZhis.add(rechargeList);
				}
				break;
			}
			eventType = xpp.next();
		}
		return chongZhis;

	}
}
