/*
 * Back-button handler that closes the recharge-record activity by calling finish on it.
 */
package app.client;

import android.view.View;

class RechargeBackClickListener implements View.OnClickListener {
	final UserChongZhiJiLuActivity owner;

	RechargeBackClickListener(UserChongZhiJiLuActivity v) {
		owner = v;
	}
	
	@Override
	public void onClick(View v) {
		owner.finish();
	}

	
}
