/*
 * Close-button handler that dismisses the software-update screen by calling finish on the owning
 * activity.
 */
package app.client;

import android.view.View;

class SoftUpdateCloseListener implements View.OnClickListener {

	final SoftUpdateActivity owner;

	SoftUpdateCloseListener(SoftUpdateActivity v) {
		owner = v;
	}

	@Override
	public void onClick(View arg0) {
		owner.finish();
	}

}
