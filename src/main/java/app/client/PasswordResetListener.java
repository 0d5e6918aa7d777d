/*
 * Validates the password-reset form kept in UserUpdatePasswordActivity's static fields. When it
 * passes, it shows a loading dialog and starts UpdatePassTask with phone, password and SMS code,
 * in that order. Checks run top to bottom and only the first failure is toasted.
 */
package app.client;

import android.view.View;

import ky.bai.util.InputValidator;
import ky.bai.util.LoadingDialog;
import ky.bai.util.ToastUtil;

class PasswordResetListener implements View.OnClickListener {
	
	final UserUpdatePasswordActivity.PlaceholderFragment owner;
	
	PasswordResetListener(UserUpdatePasswordActivity.PlaceholderFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		String phone = UserUpdatePasswordActivity.phoneInput.getText().toString();
		String pass = UserUpdatePasswordActivity.passInput.getText().toString();
		String confirmPass = UserUpdatePasswordActivity.confirmPassInput.getText().toString();
		String code = UserUpdatePasswordActivity.codeInput.getText().toString();
		// InputValidator checks its static input field, so the phone must be stored there right
		// before isInputValid().
		InputValidator.input = phone;
		if (!InputValidator.isInputValid()) {
			ToastUtil.show(owner.getActivity(), "请输入有效的手机号码！");
		} else if (pass.length() == 0) {
			ToastUtil.show(owner.getActivity(), "提交信息不完整或填写内容格式不正确！");
		} else if (!pass.equals(confirmPass)) {
			ToastUtil.show(owner.getActivity(), "两次密码不同！");
		} else if (code.length() == 0) {
			ToastUtil.show(owner.getActivity(), "验证码不能为空！");
		} else {
			// The dialog is kept on the fragment rather than in a local, so it outlives this
			// click.
			owner.progressDialog = new LoadingDialog(owner.getActivity());
			owner.progressDialog.show();
			owner.new UpdatePassTask().execute(phone, pass, code);
		}
	}
}
