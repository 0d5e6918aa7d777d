/*
 * Timer tick for the order page countdown. It posts message 1 to the activity's static handler
 * until the count equals 90, then cancels itself.
 */
package app.client;

import java.util.TimerTask;

class XiaDanCountdownTask extends TimerTask {
	
	final UserXiaDanPageActivity.PlaceholderFragment owner;
	
	XiaDanCountdownTask(UserXiaDanPageActivity.PlaceholderFragment owner) {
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
