/*
 * Closes PShopActivity when the view this listener is set on is clicked.
 */
package app.client;

import android.view.View;

class TitleBackClickListener implements View.OnClickListener {
	
	final PShopActivity owner;
	
	TitleBackClickListener(PShopActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.finish();
	}
	
}
