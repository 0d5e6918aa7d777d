/*
 * Fills one UserMessageEntity from a user-info XML response, mapping each known child tag onto a
 * setter, and returns it. The object is created at START_DOCUMENT, the parser's first event, so it
 * is returned even when the response holds only an error. Error code 1000 also sets
 * SessionState.loginExpired.
 */
package ky.bai.net;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import app.data.SessionState;
import ky.bai.model.UserMessageEntity;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UserInfoParser {

	public static UserMessageEntity parseUserInfo(InputStream is) throws IOException, XmlPullParserException {
		UserMessageEntity userInfo = null;
		XmlPullParser xpp = Xml.newPullParser();
		xpp.setInput(is, "UTF-8");
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				userInfo = new UserMessageEntity(); // 初始化userInfo
				break;
			case XmlPullParser.START_TAG:
				if ("userBeiZhu".equals(xpp.getName())) {
					userInfo.setUserBeiZhu(xpp.nextText());
				} else if ("carID".equals(xpp.getName())) {
					// Several tags map to setters with different names: carID fills the user id,
					// carMobile the mobile, carName the name, carMoney the money field and
					// lastLogin the last-login date.
					userInfo.setUserId(xpp.nextText());
				} else if ("userCard".equals(xpp.getName())) {
					userInfo.setUserCard(xpp.nextText());
				} else if ("userDate".equals(xpp.getName())) {
					userInfo.setUserDate(xpp.nextText());
				} else if ("userImage".equals(xpp.getName())) {
					userInfo.setUserImage(xpp.nextText());
				} else if ("userMail".equals(xpp.getName())) {
					userInfo.setUserMail(xpp.nextText());
				} else if ("carMobile".equals(xpp.getName())) {
					userInfo.setUserMobile(xpp.nextText());
				} else if ("carName".equals(xpp.getName())) {
					userInfo.setUserName(xpp.nextText());
				} else if ("userSex".equals(xpp.getName())) {
					userInfo.setUserSex(xpp.nextText());
				} else if ("carMoney".equals(xpp.getName())) {
					userInfo.setUserMoney(xpp.nextText());
				} else if ("lastLogin".equals(xpp.getName())) {
					// Tags not listed here are passed over, and a repeated tag overwrites the
					// earlier value.
					userInfo.setUserLastLoginDate(xpp.nextText());
				} else if ("error".equals(xpp.getName())) {
					if (xpp.nextText().equals("1000")) {
						SessionState.loginExpired = true;
					}
				}
				break;
			}
			eventType = xpp.next();
		}
		Log.e("chPersons:", userInfo.toString());
		return userInfo;
	}
}
