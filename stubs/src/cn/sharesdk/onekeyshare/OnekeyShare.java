// Stand-in for ShareSDK's one-key share (a share service): keeps what it is given and hands
// the title, text and link to Android's own share chooser.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

	private String title, titleUrl, text, imageUrl, url, comment, site, siteUrl;

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) { this.title = title; }

	public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }

	public void setText(String text) { this.text = text; }

	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

	public void setUrl(String url) { this.url = url; }

	public void setComment(String comment) { this.comment = comment; }

	public void setSite(String site) { this.site = site; }

	public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }

	/**
	 * The image, title link, comment and site are stored but never sent, while ShareSDK's one-key
	 * share uses them.
	 */
	public void show(Context context) {
		String body = text == null ? url : url == null || text.contains(url) ? text : text + " " + url;
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, body);
		context.startActivity(Intent.createChooser(send, title));
	}
}
