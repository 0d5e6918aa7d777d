/*
 * Runs the password screen's countdown on the UI thread. Each message 1 writes the current count
 * into the button and then decrements it.
 */
package app.client;

import android.os.Handler;
import android.os.Message;

class PasswordCountdownHandler extends Handler {
	
	final UserUpdatePasswordActivity.PlaceholderFragment owner;
	
	PasswordCountdownHandler(UserUpdatePasswordActivity.PlaceholderFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				UserUpdatePasswordActivity.clearButton.setText("(" + UserUpdatePasswordActivity.countdown + ")");
				UserUpdatePasswordActivity.countdown--;
				// The check also catches values below zero. Example: a count of 1 shows "(1)" and
				// drops to 0, so the button is re-enabled and relabelled, and the count is reset
				// to 60, which the timer task treats as stopped.
				if (UserUpdatePasswordActivity.countdown < 0 || UserUpdatePasswordActivity.countdown == 0) {
					UserUpdatePasswordActivity.clearButton.setEnabled(true);
					UserUpdatePasswordActivity.clearButton.setText(owner.getActivity()
							               .getResources().getString(R.string.jym));
					UserUpdatePasswordActivity.countdown = 60;
				}
				break;
			default:
				break;
		}
	}
	
}
