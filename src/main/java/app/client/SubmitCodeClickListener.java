/*
 * Confirm handler on the order page. It stores the typed code in the activity's static
 * identifyCode. If the code is non-empty, it joins all serverIds into one string, shows a new
 * loading dialog and starts SubmitOrderTask with the joined ids and the code.
 */
package app.client;

import android.view.View;
import android.widget.Toast;

import ky.bai.util.LoadingDialog;

class SubmitCodeClickListener implements View.OnClickListener {
	
	final UserXiaDanPageActivity.PlaceholderFragment owner;
	
	SubmitCodeClickListener(UserXiaDanPageActivity.PlaceholderFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		UserXiaDanPageActivity.identifyCode = UserXiaDanPageActivity.identifyCodeEdit.getText().toString();
		if (!"".equals(UserXiaDanPageActivity.identifyCode) && UserXiaDanPageActivity.identifyCode != null) {
			String joinedServerIds = "";
			// The separator goes only between items: ids 3, 7 and 9 become 3, separator, 7,
			// separator, 9. An empty list yields an empty string.
			for (int i = 0; i < UserXiaDanPageActivity.serverIds.size(); i++) {
				joinedServerIds += UserXiaDanPageActivity.serverIds.get(i);
				if (i != UserXiaDanPageActivity.serverIds.size() - 1) {
					joinedServerIds += "\uffe5";
				}
			}
			UserXiaDanPageActivity.loadingDialog = new LoadingDialog(owner.getActivity());
			UserXiaDanPageActivity.loadingDialog.show();
			owner.new SubmitOrderTask(joinedServerIds, UserXiaDanPageActivity.identifyCode).execute();
		} else {
			Toast.makeText(owner.getActivity(), "验证码不能为空！", Toast.LENGTH_SHORT).show();
		}
	}
}
