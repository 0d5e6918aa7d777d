/*
 * Switches the order list to the Cancel tab. It shows a loading dialog, clears the adapter, resets
 * pageNum to 0 and sets the static orderState to Cancel. It then swaps the two tab backgrounds and
 * reloads the orders.
 */
package app.client;

import android.view.View;

import ky.bai.util.LoadingDialog;

class TransactionCancelTabListener implements View.OnClickListener {
	
	final UsersJiaoYiJiLuActivity.PlaceholderFragment owner;
	
	TransactionCancelTabListener(UsersJiaoYiJiLuActivity.PlaceholderFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.loadingDialog = new LoadingDialog(owner.getActivity());
		owner.loadingDialog.show();
		owner.adapter = null;
		owner.pageNum = 0;
		UsersJiaoYiJiLuActivity.orderState = "Cancel";
		owner.leftButton.setBackgroundResource(R.drawable.order_b2);
		owner.rightButton.setBackgroundResource(R.drawable.order_a);
		//刷新
		owner.new LoadOrdersTask().execute();
	}
}
