/*
 * Closes UserUpdatePasswordActivity when the view this listener is set on is clicked.
 */
package app.client;

import android.view.View;

class FinishClickListenerPwd implements View.OnClickListener {
	
	final UserUpdatePasswordActivity owner;
	
	FinishClickListenerPwd(UserUpdatePasswordActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.finish();
	}
	
}
