/*
 * Dialog button for SubmitServicesTask that only cancels the shop fragment's progress dialog.
 * Nothing else is started.
 */
package app.client;

import android.content.DialogInterface;

class RechargeCancelClickListener implements DialogInterface.OnClickListener {
	
	final PShopActivity.PlaceholderFragment.SubmitServicesTask owner;
	
	RechargeCancelClickListener(PShopActivity.PlaceholderFragment.SubmitServicesTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.fragment.progressDialog.cancel();
	}
}
