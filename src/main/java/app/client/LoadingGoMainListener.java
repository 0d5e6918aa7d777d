/*
 * Dialog button handler for the loading fragment that opens the user main screen. It then finishes
 * the loading activity, so going back does not return to it.
 */
package app.client;

import android.content.DialogInterface;
import android.content.Intent;

class LoadingGoMainListener implements DialogInterface.OnClickListener {
	
	final Loading.PlaceholderFragment owner;
	
	LoadingGoMainListener(Loading.PlaceholderFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(owner.getActivity(), UserMainActivity.class);
		owner.startActivity(intent);
		owner.getActivity().finish();
	}
}
