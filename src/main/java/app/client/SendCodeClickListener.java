/*
 * Send-code handler on the order page. It disables the send button, enables confirm, and reads
 * carMobile from the private UserInfo preferences. It passes that number to IdentifyCodeTask, and
 * if none was saved the task receives null.
 */
package app.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class SendCodeClickListener implements View.OnClickListener {
	
	final UserXiaDanPageActivity.PlaceholderFragment owner;
	
	SendCodeClickListener(UserXiaDanPageActivity.PlaceholderFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		UserXiaDanPageActivity.sendCodeButton.setEnabled(false);
		UserXiaDanPageActivity.confirmButton.setEnabled(true);
		SharedPreferences settings = owner.getActivity()
				                          .getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		String carMobile = settings.getString("carMobile", null);
		owner.new IdentifyCodeTask().execute(carMobile);
	}
}
