/*
 * Reads an XML stream with a pull parser and turns each reqFriends element into a
 * FinishReqFriendsEntity, copying known child elements' text through the setters. An error element
 * carrying the code 1000 raises a static flag on SessionState instead. The finished list keeps
 * document order, and it is logged and then returned.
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
import ky.bai.model.FinishReqFriendsEntity;

// 解析邀请好友记录的XML数据
public class ReqFriendsParser {
	/**
	 * Child elements such as ID must sit inside a reqFriends element, because the entity they fill
	 * is created only on that start tag. If the same child appears twice in one record, the later
	 * value wins.
	 */
	public static List parseReqFriends(InputStream inputStream)
			throws IOException, XmlPullParserException {
		List finishReqFriendsEntities = null;
		FinishReqFriendsEntity finishReqFriendsEntity = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				finishReqFriendsEntities = new ArrayList();
				break;
			case XmlPullParser.START_TAG:
				if ("reqFriends".equals(parser.getName())) {
					finishReqFriendsEntity = new FinishReqFriendsEntity();

				} else if ("sUserMobile".equals(parser.getName())) {
					// nextText leaves the parser on this element's END_TAG, and the following next
					// call moves past it. Child end tags therefore never reach the END_TAG case
					// below.
					finishReqFriendsEntity.setSUserMobileTag(parser.nextText());
				} else if ("ID".equals(parser.getName())) {
					finishReqFriendsEntity.setIdTag(parser.nextText());
				} else if ("rUserMobile".equals(parser.getName())) {
					finishReqFriendsEntity.setRUserMobileTag(parser.nextText());
				} else if ("sendTime".equals(parser.getName())) {
					finishReqFriendsEntity.setSendTimeTag(parser.nextText());
				} else if ("regTime".equals(parser.getName())) {
					finishReqFriendsEntity.setRegTimeTag(parser.nextText());
				} else if ("isSuccess".equals(parser.getName())) {
					finishReqFriendsEntity.setIsSuccessTag(parser.nextText());
				} else if ("sendMoney".equals(parser.getName())) {
					finishReqFriendsEntity.setSendMoneyTag(parser.nextText());
				} else if ("isFive".equals(parser.getName())) {
					finishReqFriendsEntity.setIsFiveTag(parser.nextText());
				} else if ("DQH".equals(parser.getName())) {
					finishReqFriendsEntity.setDqhTag(parser.nextText());
				}else if ("error".equals(parser.getName())){
    	    		// Server code 1000 sets the shared session flag; a successful login clears it.
    	    		if(parser.nextText().equals("1000")){
    	    			SessionState.loginExpired=true;
    	        		}
	     			}
				break;
			case XmlPullParser.END_TAG:
				if ("reqFriends".equals(parser.getName())) {
					// Adds the record when its element closes. For example,
					// <reqFriends><ID>7</ID></reqFriends> adds one entity whose idTag is 7, while
					// its other tag fields keep their default names.
					finishReqFriendsEntities.add(finishReqFriendsEntity);
				}
				break;
			}
			event = parser.next(); // 进入下一个元素，并触发相应的事件
		}
		Log.e("finishReqFriendsEntities", finishReqFriendsEntities.toString());
		return finishReqFriendsEntities;
	}
}
