/*
 * Requests an SMS code for the typed phone. A valid number disables clearButton and starts
 * SendCodeTask; an invalid one only shows a toast.
 */
package app.client;

import android.view.View;

import ky.bai.util.InputValidator;
import ky.bai.util.ToastUtil;

class PhoneSubmitListener implements View.OnClickListener {
	
	final UserUpdatePasswordActivity.PlaceholderFragment owner;
	
	PhoneSubmitListener(UserUpdatePasswordActivity.PlaceholderFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		String phone = UserUpdatePasswordActivity.phoneInput.getText().toString();
		InputValidator.input = phone;
		if (InputValidator.isInputValid()) {
			// clearButton is disabled before the task starts, and nothing in this listener enables
			// it again.
			UserUpdatePasswordActivity.clearButton.setEnabled(false);
			owner.new SendCodeTask().execute(phone);
		} else {
			ToastUtil.show(owner.getActivity(), "请输入有效的手机号码！");
		}
	}
}
