/*
 * Runs the order page's send-code countdown on the UI thread: each message 1 shows the count on
 * the button and then decrements it.
 */
package app.client;

import android.os.Handler;
import android.os.Message;

class XiaDanCountdownHandler extends Handler {
	
	final UserXiaDanPageActivity.PlaceholderFragment owner;
	
	XiaDanCountdownHandler(UserXiaDanPageActivity.PlaceholderFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				try {
					UserXiaDanPageActivity.sendCodeButton.setText("(" + UserXiaDanPageActivity.countdown + ")");
					UserXiaDanPageActivity.countdown--;
					// At 0 the button is re-enabled and relabelled, and the count is reset to 90,
					// which the timer tasks treat as stopped. Any exception in this update is
					// discarded, so that tick is skipped.
					if (UserXiaDanPageActivity.countdown == 0) {
						UserXiaDanPageActivity.sendCodeButton.setEnabled(true);
						UserXiaDanPageActivity.sendCodeButton.setText(owner.getActivity()
								                    .getResources()
								                    .getString(R.string.jym));
						UserXiaDanPageActivity.countdown = 90;
					}
				} catch (Exception e) {
				}
				break;
			default:
				break;
		}
	}
	
}
