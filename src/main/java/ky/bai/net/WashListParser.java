/*
 * Builds a List of UserInfoEntity from a wash-list response, one per wash element, appended when
 * that element closes. Service names and prices are buffered per server element. When a server
 * element closes, up to the first three name and price pairs are copied onto the current wash and
 * the buffers are reset.
 */
package ky.bai.net;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import ky.bai.model.UserInfoEntity;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WashListParser {

	public static List parseWashList(InputStream is) throws IOException, XmlPullParserException {
		UserInfoEntity wash = null;
		List washes = null;
		ArrayList<String> serverNames = null;
		ArrayList<String> serverPrices = null;
		XmlPullParser xpp = Xml.newPullParser();
		xpp.setInput(is, "UTF-8");
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// START_DOCUMENT is the parser's first event, so the list and buffers exist before
				// any tag is read.
				washes = new ArrayList(); // 初始化washes
				serverNames = new ArrayList<String>();
				serverPrices = new ArrayList<String>();
				break;
			case XmlPullParser.START_TAG:
				if ("wash".equals(xpp.getName())) {
					// A wash element must open before its fields or server elements; otherwise
					// wash is still null when they are set.
					wash = new UserInfoEntity(); // 初始化wash
				} else if ("washID".equals(xpp.getName())) {
					wash.setWashId(Integer.parseInt(xpp.nextText()));
				} else if ("washName".equals(xpp.getName())) {
					wash.setName(xpp.nextText());
				} else if ("washJd".equals(xpp.getName())) {
					wash.setLongitude(Double.parseDouble(xpp.nextText()));
				} else if ("washWd".equals(xpp.getName())) {
					wash.setLatitude(Double.parseDouble(xpp.nextText()));
				} else if ("Address".equals(xpp.getName())) {
					// This response uses the Address, Mobile and chMess tags, and chMess text is
					// stored as the content.
					wash.setAddress(xpp.nextText());
				} else if ("Mobile".equals(xpp.getName())) {
					wash.setMobile(xpp.nextText());
				} else if ("washTel".equals(xpp.getName())) {
					wash.setTel(xpp.nextText());
				} else if ("chMess".equals(xpp.getName())) {
					wash.setContent(xpp.nextText());
				} else if ("washImagePath".equals(xpp.getName())) {
					wash.setImagePath(xpp.nextText());
				} else if ("serverPrice".equals(xpp.getName())) {
					serverPrices.add(xpp.nextText());
				} else if ("serverName".equals(xpp.getName())) {
					serverNames.add(xpp.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if ("wash".equals(xpp.getName())) {
					washes.add(wash);
				} else if ("server".equals(xpp.getName())) {
					// The switch is keyed on the price count, and names are read at the same
					// indexes, so each server element needs at least as many serverName tags as
					// serverPrice tags. For example, four prices and four names set the first
					// three pairs and ignore the fourth; one of each sets only the first pair.
					int priceCount = serverPrices.size();
					// 最多取前三项服务
					switch (priceCount) {
					case 0:
						break;
					case 1:
						wash.setFirstServerPrice(serverPrices.get(0));
						wash.setFirstServerName(serverNames.get(0));
						break;
					case 2:
						wash.setFirstServerPrice(serverPrices.get(0));
						wash.setSecondServerPrice(serverPrices.get(1));
						wash.setFirstServerName(serverNames.get(0));
						wash.setSecondServerName(serverNames.get(1));
						break;
					default:
						wash.setFirstServerPrice(serverPrices.get(0));
						wash.setSecondServerPrice(serverPrices.get(1));
						wash.setThirdServerPrice(serverPrices.get(2));
						wash.setFirstServerName(serverNames.get(0));
						wash.setSecondServerName(serverNames.get(1));
						wash.setThirdServerName(serverNames.get(2));
						break;
					}
					// Fresh buffers stop one server element's entries from spilling into the next
					// wash.
					serverNames = new ArrayList<String>();
					serverPrices = new ArrayList<String>();
				}
				break;
			}
			eventType = xpp.next();
		}
		Log.e("chPersons.size():", "-->" + washes.size());
		return washes;

	}
}
