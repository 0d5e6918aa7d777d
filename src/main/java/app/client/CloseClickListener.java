/*
 * Ends the AboutWoXiActivity it was built with whenever the clicked view is tapped, by calling
 * finish on that activity.
 */
package app.client;

import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {

	final AboutWoXiActivity aboutWoXiActivity;

	CloseClickListener(AboutWoXiActivity aboutWoXiActivity) {
		this.aboutWoXiActivity = aboutWoXiActivity;
	}

	@Override
	public void onClick(View arg0) {
		aboutWoXiActivity.finish();

	}

}
