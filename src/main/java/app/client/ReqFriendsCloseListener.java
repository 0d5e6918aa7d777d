/*
 * Click handler that finishes the doReqFriendsActivity it holds, closing that screen.
 */
package app.client;

import android.view.View;

class ReqFriendsCloseListener implements View.OnClickListener {
	
	final doReqFriendsActivity owner;
	
	ReqFriendsCloseListener(doReqFriendsActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.finish();
	}
	
}
