/*
 * Validates the change-password form kept in UserUpdateOldPassActivity's static fields. When it
 * passes, it shows a loading dialog and starts ChangePassTask with the old and new password.
 */
package app.client;

import android.view.View;

import ky.bai.util.LoadingDialog;
import ky.bai.util.ToastUtil;

class PasswordSubmitListener implements View.OnClickListener {
	
	final UserUpdateOldPassActivity.PlaceholderFragment owner;
	
	PasswordSubmitListener(UserUpdateOldPassActivity.PlaceholderFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		String oldPass = UserUpdateOldPassActivity.oldPassInput.getText().toString();
		String newPass = UserUpdateOldPassActivity.newPassInput.getText().toString();
		String confirmPass = UserUpdateOldPassActivity.confirmPassInput.getText().toString();
		// Both fields must be non-empty first. For example, old "a", new "b", confirm "c" passes
		// here but fails the match below with 两次密码不同！.
		if (oldPass.length() > 0 && newPass.length() > 0) {
			if (newPass.equals(confirmPass)) {
				owner.progressDialog = new LoadingDialog(owner.getActivity());
				owner.progressDialog.show();
				owner.new ChangePassTask().execute(oldPass, newPass);
			} else {
				ToastUtil.show(owner.getActivity(), "两次密码不同！");
			}
		} else {
			ToastUtil.show(owner.getActivity(), "提交信息不完整或填写内容格式不正确！");
		}
	}
}
