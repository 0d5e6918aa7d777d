/*
 * Dialog button on the top-up fragment. It starts LoginActivity, finishes the current activity and
 * shows the R.string.changeMac toast. The button index is ignored.
 */
package app.client;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

class RechargeExpiredLoginListener implements DialogInterface.OnClickListener {

	final UserMoneyInActivity.PlaceholderFragment fragment;

	RechargeExpiredLoginListener(UserMoneyInActivity.PlaceholderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
		fragment.startActivity(intent);
		fragment.getActivity().finish();
		Toast.makeText(fragment.getActivity(), R.string.changeMac, Toast.LENGTH_SHORT).show();
	}
}
