/*
 * Click handler that closes the login activity by finishing it.
 */
package app.client;

import android.view.View;

class LoginCloseListener implements View.OnClickListener {
	
	final LoginActivity owner;
	
	LoginCloseListener(LoginActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.finish();
	}
	
}
