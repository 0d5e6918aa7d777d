package app.client;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog button for SubmitServicesTask. It cancels the shop fragment's progress dialog, then opens
 * UserMoneyInActivity with the amount given at construction.
 */
class RechargeConfirmClickListener implements DialogInterface.OnClickListener {
	
	final PShopActivity.PlaceholderFragment.SubmitServicesTask owner;
	final String rechargeMoney;
	
	RechargeConfirmClickListener(PShopActivity.PlaceholderFragment.SubmitServicesTask owner, String rechargeMoney) {
		this.owner = owner;
		// The amount is kept as the string it was given and passed on unchanged as the
		// rechargeMoney extra.
		this.rechargeMoney = rechargeMoney;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.fragment.progressDialog.cancel();
		Intent intent = new Intent(owner.fragment.getActivity(), UserMoneyInActivity.class);
		intent.putExtra("rechargeMoney", rechargeMoney);
		owner.fragment.startActivity(intent);
	}
}
