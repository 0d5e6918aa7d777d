/*
 * Cancel-button handler that leaves registration by calling finish on the owning RegisterActivity.
 */
package app.client;

import android.view.View;

class RegisterCancelClickListener implements View.OnClickListener {
	final RegisterActivity owner;
	RegisterCancelClickListener(RegisterActivity v) {
		owner = v;
	}
	

	@Override
	public void onClick(View arg0) {
		owner.finish();
	}
	
}
