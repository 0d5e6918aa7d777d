/*
 * Runs the login screen's send-code countdown on the UI thread: each message 1 shows the current
 * value on the button and then decrements it.
 */
package app.client;

import android.os.Handler;
import android.os.Message;

class LoginCountdownHandler extends Handler {
	
	final LoginActivity owner;
	
	LoginCountdownHandler(LoginActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				LoginActivity.sendCodeButton.setText("(" + LoginActivity.countdown + ")");
				LoginActivity.countdown--;
				// Example: at 1 the button shows "(1)", and the count drops to 0. The button is
				// then re-enabled and relabelled, and the count is reset to 90, the value the
				// timer task treats as idle.
				if (LoginActivity.countdown == 0) {
					LoginActivity.sendCodeButton.setEnabled(true);
					LoginActivity.sendCodeButton.setText(owner.getResources().getString(R.string.jym));
					LoginActivity.countdown = 90;
				}
				break;
			default:
				break;
		}
	}
	
}
