/*
 * Turns an order-list XML response into a List of PMainOrderEntity, one per Order element. Each
 * entity is filled from its child tags and appended when its Order element closes. Error code 1000
 * anywhere in the document sets SessionState.loginExpired, and the list is still returned,
 * possibly empty.
 */
package ky.bai.net;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.data.SessionState;
import ky.bai.model.PMainOrderEntity;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OrderListParser {

	public static List parseOrderList(InputStream is) throws IOException, XmlPullParserException {
		PMainOrderEntity order = null;
		List pServerOrderList = null;
		XmlPullParser xpp = Xml.newPullParser();
		xpp.setInput(is, "UTF-8");
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// START_DOCUMENT is the first event a new parser reports, so the list exists
				// before any tag is read.
				pServerOrderList = new ArrayList(); // 初始化pServerOrderList
				break;
			case XmlPullParser.START_TAG:
				if ("Order".equals(xpp.getName())) {
					// Each Order tag starts a new object; child tags before the first Order would
					// find order still null.
					order = new PMainOrderEntity();
				} else if ("carId".equals(xpp.getName())) {
					order.setCarId(xpp.nextText());
				} else if ("orderState".equals(xpp.getName())) {
					order.setOrderState(xpp.nextText());
				} else if ("washId".equals(xpp.getName())) {
					// The washId tag is stored through setChId.
					order.setChId(xpp.nextText());
				} else if ("createTime".equals(xpp.getName())) {
					order.setCreateTime(xpp.nextText());
				} else if ("overTime".equals(xpp.getName())) {
					order.setOverTime(xpp.nextText());
				} else if ("orderPay".equals(xpp.getName())) {
					order.setOrderPay(xpp.nextText());
				} else if ("orderId".equals(xpp.getName())) {
					order.setOrderId(xpp.nextText());
				} else if ("washName".equals(xpp.getName())) {
					order.setWashName(xpp.nextText());
				} else if ("orderSerialNum".equals(xpp.getName())) {
					order.setOrderSerialNum(xpp.nextText());
				} else if ("error".equals(xpp.getName())) {
					if (xpp.nextText().equals("1000")) {
						SessionState.loginExpired = true;
					}
				}
				break;
			case XmlPullParser.END_TAG:
				// Adding on the end tag means an Order element that never closes is left out. For
				// example, two complete Order elements yield a list of size two.
				if ("Order".equals(xpp.getName())) {
					pServerOrderList.add(order);
				}
				break;
			}
			eventType = xpp.next();
		}
		Log.e("chPersons:", pServerOrderList.toString());
		return pServerOrderList;

	}

}
