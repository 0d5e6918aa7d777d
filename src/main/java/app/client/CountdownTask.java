/*
 * Timer tick for the code countdown: it posts message 1 to the handler, and it cancels itself once
 * the handler has reset the counter to 60.
 */
package app.client;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	final RegisterActivity.SendCodeTask owner;
	CountdownTask(RegisterActivity.SendCodeTask v) {
		owner = v;
	}

	@Override
	public void run() {
		if(RegisterActivity.countdownSeconds == 60) {
			this.cancel();
		}else {
			RegisterActivity.countdownHandler.sendEmptyMessage(1);
		}
		
	}
	
}
