package app.client;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {
	final Show_1_Activity owner;

	WebBackClickListener(Show_1_Activity v) {
		owner = v;
	}
	@Override
	public void onClick(View view) {
		// The activity finishes on every click, whether or not the web view stepped back.
		if(Show_1_Activity.webView.canGoBack()){
			Show_1_Activity.webView.goBack();
		} else{ 
			owner.finish();
		}
		owner.finish();
	}

	
}
