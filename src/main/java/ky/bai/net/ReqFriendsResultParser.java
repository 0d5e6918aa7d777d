/*
 * Reads a server reply as XML with a pull parser and returns the text of its success or error
 * element, or null when neither occurs.
 */
package ky.bai.net;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

// 解析请求结果（success 或 error）
public class ReqFriendsResultParser {
	/**
	 * Returns the text of the success or error element. If several appear the last one wins, and
	 * if neither appears the result is null. Both elements must hold text only, as nextText
	 * requires.
	 */
	public static String parseResult(InputStream inputStream)
			throws IOException, XmlPullParserException {
		String str=null;
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		parser.setInput(inputStream, "UTF-8"); // 设置输入流 并指明编码方式

		int eventType = parser.getEventType();

		// The loop runs until the document end. nextText leaves the parser on the element's end
		// tag, and the following next() continues after that tag, so text that was already read is
		// not visited again.
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if ("success".equals(parser.getName())) {
					str = parser.nextText();
				}else if ("error".equals(parser.getName())){
					str = parser.nextText();
				}
				break;
			}
			eventType = parser.next(); // 进入下一个元素，并触发相应的事件
		}


		return str;
	}
}
