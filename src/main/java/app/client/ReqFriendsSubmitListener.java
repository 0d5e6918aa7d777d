/*
 * Submit handler for the friend request screen. The phone field must be non-empty and must pass
 * InputValidator once trimmed. A valid number makes a new loading dialog, passes it to
 * RequestFriendTask, starts the task and shows the dialog.
 */
package app.client;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import ky.bai.util.InputValidator;
import ky.bai.util.LoadingDialog;

class ReqFriendsSubmitListener implements View.OnClickListener {
	
	final doReqFriendsActivity.PlaceholderFragment owner;
	
	ReqFriendsSubmitListener(doReqFriendsActivity.PlaceholderFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// The emptiness test uses the untrimmed text, while the validator receives the trimmed
		// text.
		if (!"".equals(doReqFriendsActivity.phoneInput.getText().toString())
				&& doReqFriendsActivity.phoneInput.getText().toString() != null) {
			InputValidator.input = doReqFriendsActivity.phoneInput.getText().toString().trim();
			if (InputValidator.isInputValid()) {
				Dialog loadingDialog = new LoadingDialog(owner.getActivity());
				owner.new RequestFriendTask(loadingDialog).execute();
				loadingDialog.show();
			} else {
				// An invalid number clears the field before the toast, so the user re-enters it
				// from scratch; an empty field only shows a toast.
				doReqFriendsActivity.phoneInput.setText("");
				Toast.makeText(owner.getActivity(), "请输入合法的手机号！", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			Toast.makeText(owner.getActivity(), "手机号不能为空！", Toast.LENGTH_SHORT).show();
		}
	}
}
