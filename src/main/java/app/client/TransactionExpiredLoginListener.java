/*
 * Dialog button handler for LoadOrdersTask. It opens the login screen from the task's fragment and
 * finishes the current activity. It then shows the changeMac string resource as a short toast.
 */
package app.client;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

class TransactionExpiredLoginListener implements DialogInterface.OnClickListener {
	
	final UsersJiaoYiJiLuActivity.PlaceholderFragment.LoadOrdersTask owner;
	
	TransactionExpiredLoginListener(UsersJiaoYiJiLuActivity.PlaceholderFragment.LoadOrdersTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(owner.fragment.getActivity(), LoginActivity.class);
		owner.fragment.startActivity(intent);
		owner.fragment.getActivity().finish();
		Toast.makeText(owner.fragment.getActivity(), R.string.changeMac, Toast.LENGTH_SHORT).show();
	}
}
