/*
 * Click handler that finishes the FuWuXieYiActivity it holds, closing that screen.
 */
package app.client;

import android.view.View;

class ServiceAgreementCloseListener implements View.OnClickListener {
	
	final FuWuXieYiActivity owner;
	
	ServiceAgreementCloseListener(FuWuXieYiActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.finish();
	}
	
}
