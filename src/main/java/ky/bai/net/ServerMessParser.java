/*
 * Reads an XML stream with a pull parser and builds one WashServerEntity per serverMess element
 * from its serverId, serverName, serverType, serverPrice and serverOldPrice children, ignoring
 * other elements. An error element whose text is 1000 sets SessionState.loginExpired. The list
 * keeps document order, and it is logged and then returned.
 */
package ky.bai.net;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.data.SessionState;
import ky.bai.model.WashServerEntity;

// 解析洗车服务数据   ServerMessParser
public class ServerMessParser {
	public static List parseServerMess(InputStream inputStream)
			throws IOException, XmlPullParserException {

		List ChPersons = null; // 用来存储解析出来的数据
		WashServerEntity ChPerson=null;
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		parser.setInput(inputStream, "UTF-8"); // 设置输入流 并指明编码方式

		int eventType = parser.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// The list is created on the START_DOCUMENT event, which is the first event a
				// freshly set parser reports. It therefore exists before any serverMess end tag
				// tries to add to it.
				ChPersons = new ArrayList(); // 初始化列表
				break;
			case XmlPullParser.START_TAG:
				if ("serverMess".equals(parser.getName())) {
					// Child elements must follow a serverMess start tag, since only this line
					// creates the entity they are written into.
					ChPerson = new WashServerEntity();
				} else if ("serverId".equals(parser.getName())) {
					ChPerson.setServerId(parser.nextText());
				} else if ("serverName".equals(parser.getName())) {
					ChPerson.setServerName(parser.nextText());
				} else if ("serverType".equals(parser.getName())) {
					ChPerson.setServerType(parser.nextText());
				} else if ("serverPrice".equals(parser.getName())) {
					ChPerson.setServerPrice(parser.nextText());
				} else if ("serverOldPrice".equals(parser.getName())) {
					ChPerson.setServerOldPrice(parser.nextText());
				} else if ("error".equals(parser.getName())){
    	    		// Code 1000 sets the shared session flag; a successful login clears it.
    	    		if(parser.nextText().equals("1000")){
    	    			SessionState.loginExpired=true;
    	        		}
    	    	}
				break;
			case XmlPullParser.END_TAG:
				if ("serverMess".equals(parser.getName())) {
					ChPersons.add(ChPerson);
				}
				break;
			}
			eventType = parser.next(); // 进入下一个元素，并触发相应的事件
		}
		Log.e("chPersons:", ChPersons.toString());

		return ChPersons;
	}
}
