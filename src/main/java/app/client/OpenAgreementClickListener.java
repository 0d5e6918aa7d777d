/*
 * Click handler on the registration screen that opens FuWuXieYiActivity from the owner activity.
 * Registration is not finished, so it stays underneath.
 */
package app.client;

import android.content.Intent;
import android.view.View;

class OpenAgreementClickListener implements View.OnClickListener {
	final RegisterActivity owner;
	OpenAgreementClickListener(RegisterActivity v) {
		owner = v;
	}
	

	@Override
	public void onClick(View arg0) {
    	Intent intent = new Intent(owner,FuWuXieYiActivity.class);
    	owner.startActivity(intent);
	}
	
}
