/*
 * Closes UserUpdateOldPassActivity when the view this listener is set on is clicked.
 */
package app.client;

import android.view.View;

class FinishClickListenerPass implements View.OnClickListener {
	
	final UserUpdateOldPassActivity owner;
	
	FinishClickListenerPass(UserUpdateOldPassActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.finish();
	}
	
}
