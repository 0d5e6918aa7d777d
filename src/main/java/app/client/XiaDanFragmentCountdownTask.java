/*
 * Timer tick owned by IdentifyCodeTask that drives the same countdown. It posts message 1 to the
 * activity's static handler until the count equals 90, then cancels itself.
 */
package app.client;

import java.util.TimerTask;

class XiaDanFragmentCountdownTask extends TimerTask {
	
	final UserXiaDanPageActivity.PlaceholderFragment.IdentifyCodeTask owner;
	
	XiaDanFragmentCountdownTask(UserXiaDanPageActivity.PlaceholderFragment.IdentifyCodeTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (UserXiaDanPageActivity.countdown == 90) {
			this.cancel();
		} else {
			UserXiaDanPageActivity.handler.sendEmptyMessage(1);
		}
	}
}
