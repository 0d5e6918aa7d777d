/*
 * Click handler on the friend request fragment that opens the Finish_reqFriends screen; the
 * current activity stays open beneath it.
 */
package app.client;

import android.content.Intent;
import android.view.View;

class ReqFriendsSuccessListener implements View.OnClickListener {
	
	final doReqFriendsActivity.PlaceholderFragment owner;
	
	ReqFriendsSuccessListener(doReqFriendsActivity.PlaceholderFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.getActivity(), Finish_reqFriends.class);
		owner.startActivity(intent);
	}
}
