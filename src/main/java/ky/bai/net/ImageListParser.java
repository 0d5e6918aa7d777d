/*
 * Builds a list of picture groups from an XML stream. Each item that opens with an ID tag becomes
 * an ActivityPicture. Each closing washAppImageHDInfo or washAppImageGDInfo tag appends the
 * pictures gathered since the last group end as one inner list. The result is a List of Lists in
 * document order.
 */
package ky.bai.net;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import ky.bai.model.ActivityPicture;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ImageListParser {
	
	public static List parseImageList(InputStream is) throws IOException, XmlPullParserException {
		List imageInfos = null;
		List imageHDInfos = null;
		List imageGDInfos = null;
		ActivityPicture imageInfo =null;
		XmlPullParser xpp = Xml.newPullParser();
		xpp.setInput(is, "UTF-8");
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			// A fresh parser reports START_DOCUMENT before the first next(), so these lists exist
			// before any tag is handled.
			case XmlPullParser.START_DOCUMENT:
				imageInfos = new ArrayList();// 初始化list
				imageHDInfos = new ArrayList();
				imageGDInfos = new ArrayList();
				break;
			case XmlPullParser.START_TAG:
				if ("ID".equals(xpp.getName())) {
					imageInfo = new ActivityPicture();// 初始化imageInfo
				} else if ("imagePath".equals(xpp.getName())) {
					imageInfo.setImagePath(xpp.nextText());
				} else if("imageDesc".equals(xpp.getName())){
					imageInfo.setImageDesc(xpp.nextText());
				}else if("imageType".equals(xpp.getName())){
					imageInfo.setImageType(xpp.nextText());
				}else if("htmlPath".equals(xpp.getName())){
					imageInfo.setHtmlPath(xpp.nextText());
				}else if("isCanClick".equals(xpp.getName())){
					// Integer.parseInt throws NumberFormatException on empty or non-numeric text,
					// which ends the whole parse.
					imageInfo.setCanClick(Integer.parseInt(xpp.nextText()));
				}else if("imageUrl".equals(xpp.getName())){
					imageInfo.setImageUrl(xpp.nextText());
				}else if("orderId".equals(xpp.getName())){
					imageInfo.setOrderId(Integer.parseInt(xpp.nextText()));
				}else if("createTime".equals(xpp.getName())){
					imageInfo.setCreateTime(xpp.nextText());
				}
				break;

			case XmlPullParser.END_TAG:
				if ("ID".equals(xpp.getName())) {
					// Each finished picture goes into both pending lists; whichever group tag
					// closes next decides which of the two is kept.
					imageHDInfos.add(imageInfo);
					imageGDInfos.add(imageInfo);
					
				}else if("washAppImageHDInfo".equals(xpp.getName())){
					// Both pending lists are replaced. For example, three pictures followed by a
					// closing HD tag yield one inner list of three, and the next group starts
					// empty.
					imageInfos.add(imageHDInfos);
					imageHDInfos = new ArrayList();
					imageGDInfos= new ArrayList();
				}else if("washAppImageGDInfo".equals(xpp.getName())){
					imageInfos.add(imageGDInfos);
					imageHDInfos = new ArrayList();
					imageGDInfos= new ArrayList();
				}
				break;
			}
			eventType = xpp.next();
		}
		
		return imageInfos;
	}
}
