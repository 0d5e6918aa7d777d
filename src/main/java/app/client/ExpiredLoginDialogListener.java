/*
 * Handles a dialog button for the order-submit task. It opens the login screen from the task's
 * fragment and finishes the current activity. It then shows a short toast asking the user to log
 * in again.
 */
package app.client;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

class ExpiredLoginDialogListener implements DialogInterface.OnClickListener {
	
	final UserXiaDanPageActivity.PlaceholderFragment.SubmitOrderTask owner;
	
	ExpiredLoginDialogListener(UserXiaDanPageActivity.PlaceholderFragment.SubmitOrderTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(owner.fragment.getActivity(), LoginActivity.class);
		owner.fragment.startActivity(intent);
		owner.fragment.getActivity().finish();
		Toast.makeText(owner.fragment.getActivity(), "登录状态失效，请重新登录！", Toast.LENGTH_SHORT).show();
	}
}
