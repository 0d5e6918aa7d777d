/*
 * Back handler for the web screen. It steps back through the WebView's history while there is any,
 * and finishes the activity only when no history remains.
 */
package app.client;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {
	final Show_1_Activity owner;

	WebBackClickListener(Show_1_Activity v) {
		owner = v;
	}
	@Override
	public void onClick(View view) {
		if(Show_1_Activity.webView.canGoBack()){
			Show_1_Activity.webView.goBack();
		} else{ 
			owner.finish();
		}
	}

	
}
