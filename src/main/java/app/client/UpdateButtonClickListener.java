/*
 * Starts the Loading activity from the software-update fragment. The update screen is not
 * finished, so it stays beneath.
 */
package app.client;

import android.content.Intent;
import android.view.View;

/**
 * Hands the update to Loading, whose update dialog downloads the new version from its apkUrl and
 * installs it.
 */
class UpdateButtonClickListener implements View.OnClickListener {
	
	final SoftUpdateActivity.PlaceholderFragment owner;
	
	UpdateButtonClickListener(SoftUpdateActivity.PlaceholderFragment owner) {
		// The fragment is kept so the intent can be built from its activity when clicked.
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.getActivity(), Loading.class);
		owner.startActivity(intent);
	}
}
