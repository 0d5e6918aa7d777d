/*
 * Click handler that closes the map list activity by calling finish on it.
 */
package app.client;

import android.view.View;

class MapListCloseListener implements View.OnClickListener {
	
	final MapListSpecialActivity owner;
	
	MapListCloseListener(MapListSpecialActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.finish();
	}
	
}
