/*
 * Timer tick for the login countdown. It posts message 1 to the login handler until the count is
 * back at 90, then cancels itself.
 */
package app.client;

import java.util.TimerTask;

class LoginCountdownTask extends TimerTask {
	
	final LoginActivity.PlaceholderFragment.SendCodeTask owner;
	
	LoginCountdownTask(LoginActivity.PlaceholderFragment.SendCodeTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (LoginActivity.countdown == 90) {
			this.cancel();
		} else {
			LoginActivity.handler.sendEmptyMessage(1);
		}
	}
}
