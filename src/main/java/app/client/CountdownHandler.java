package app.client;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
	final RegisterActivity owner;
	CountdownHandler(RegisterActivity v) {
		owner = v;
	}
	
	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
        // Runs the registration countdown on the main thread, using the counter and button that
        // RegisterActivity holds in static fields.
        case 1:
            // Message 1 is one tick. Starting at 60, the button shows (60), (59) and so on down to
            // (1). After (1) the counter reaches 0, so the button is re-enabled, relabelled and
            // the counter reset to 60.
            RegisterActivity.getCodeButton.setText("(" + RegisterActivity.countdownSeconds + ")");
            RegisterActivity.countdownSeconds--;
            if (RegisterActivity.countdownSeconds == 0) {
               RegisterActivity.getCodeButton.setEnabled(true);
               RegisterActivity.getCodeButton.setText(owner.getResources().getString(R.string.jym));
               RegisterActivity.countdownSeconds = 60;
            }
            break;
        
        }
    }
}
