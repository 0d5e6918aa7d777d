/*
 * Closes POrderInfoActivity; POrderInfoActivity sets it on its title bar's back text.
 */
package app.client;

import android.view.View;

class OrderInfoCloseListener implements View.OnClickListener {

	final POrderInfoActivity owner;

	OrderInfoCloseListener(POrderInfoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
