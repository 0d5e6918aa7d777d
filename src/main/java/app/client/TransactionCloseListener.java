/*
 * Click handler that finishes the UsersJiaoYiJiLuActivity it holds, closing that screen.
 */
package app.client;

import android.view.View;

class TransactionCloseListener implements View.OnClickListener {
	
	final UsersJiaoYiJiLuActivity owner;
	
	TransactionCloseListener(UsersJiaoYiJiLuActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.finish();
	}
	
}
