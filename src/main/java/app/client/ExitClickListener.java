/*
 * Click handler that ends the whole app process by calling System.exit with status 0, rather than
 * only closing the owning activity.
 */
package app.client;

import android.view.View;

class ExitClickListener implements View.OnClickListener {

	final SystemResetActivity owner;

	ExitClickListener(SystemResetActivity v) {
		owner = v;
	}

	@Override
	public void onClick(View v) {
		System.exit(0);

	}

}
