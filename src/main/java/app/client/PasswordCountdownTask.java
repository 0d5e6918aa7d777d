/*
 * Timer tick for the password screen's countdown. It sends message 1 to the activity's static
 * handler until the count equals 60, then cancels itself.
 */
package app.client;

import java.util.TimerTask;

class PasswordCountdownTask extends TimerTask {
	
	final UserUpdatePasswordActivity.PlaceholderFragment.SendCodeTask owner;
	
	PasswordCountdownTask(UserUpdatePasswordActivity.PlaceholderFragment.SendCodeTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (UserUpdatePasswordActivity.countdown == 60) {
			this.cancel();
		} else {
			UserUpdatePasswordActivity.handler.sendEmptyMessage(1);
		}
	}
}
