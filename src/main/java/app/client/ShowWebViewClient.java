/*
 * WebView client for Show_1_Activity that loads every followed link in the current WebView, so
 * navigation never leaves the activity.
 */
package app.client;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ShowWebViewClient extends WebViewClient {
	final Show_1_Activity owner;

	ShowWebViewClient(Show_1_Activity v) {
		owner = v;
	}
	 @Override  
     public boolean shouldOverrideUrlLoading(WebView view, String url) {  
         //使用当前WebView处理跳转          	
	 	 view.loadUrl(url);
         //true表示此事件在此处被处理，不需要再广播
         return true;  
     }   
	
}
