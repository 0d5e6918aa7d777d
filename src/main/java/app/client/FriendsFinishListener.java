/*
 * Click handler that closes the owning friend-request activity by calling finish on it.
 */
package app.client;

import android.view.View;

class FriendsFinishListener implements View.OnClickListener {
	final Finish_reqFriends owner;

	FriendsFinishListener(Finish_reqFriends v) {
		owner = v;
	}
	@Override
	public void onClick(View arg0) {
		owner.finish();
		
	}

}
