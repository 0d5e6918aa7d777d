/*
 * Opens RegisterActivity from the login fragment. Nothing is finished, so the login screen stays
 * beneath it.
 */
package app.client;

import android.content.Intent;
import android.view.View;

class LoginRegisterListener implements View.OnClickListener {

	final LoginActivity.PlaceholderFragment owner;

	LoginRegisterListener(LoginActivity.PlaceholderFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.getActivity(), RegisterActivity.class);
		owner.startActivity(intent);
	}
}
