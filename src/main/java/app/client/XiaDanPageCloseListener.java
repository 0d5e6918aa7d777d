/*
 * Close handler for the order page. It cancels the activity's static timer and timer task before
 * finishing, so countdown ticks stop along with the screen.
 */
package app.client;

import android.view.View;

class XiaDanPageCloseListener implements View.OnClickListener {
	
	final UserXiaDanPageActivity owner;
	
	XiaDanPageCloseListener(UserXiaDanPageActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		UserXiaDanPageActivity.timer.cancel();
		UserXiaDanPageActivity.timerTask.cancel();
		owner.finish();
	}
	
}
