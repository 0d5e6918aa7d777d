/*
 * Dialog button handler that sends the user back to login. It starts LoginActivity from the record
 * fragment's activity, finishes that activity and shows the changeMac toast.
 */
package app.client;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

class LoginRedirectDialogListener implements DialogInterface.OnClickListener {
	final UserChongZhiJiLuActivity.PlaceholderFragment.RecordLoadTask owner;

	LoginRedirectDialogListener(UserChongZhiJiLuActivity.PlaceholderFragment.RecordLoadTask v) {
		owner = v;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(owner.fragment.getActivity(),LoginActivity.class);
		
		owner.fragment.startActivity(intent);
		owner.fragment.getActivity().finish();
		Toast.makeText(owner.fragment.getActivity(),R.string.changeMac, Toast.LENGTH_SHORT).show();
	}

	
}
