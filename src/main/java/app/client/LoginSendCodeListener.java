/*
 * Send-code button handler on the login fragment. It puts the typed mobile number into a new
 * LoginEntity and checks it with InputValidator. If valid, it disables the button, shows the
 * loading dialog and starts SendCodeTask with the number; otherwise it shows a toast.
 */
package app.client;

import android.view.View;

import ky.bai.model.LoginEntity;
import ky.bai.util.InputValidator;
import ky.bai.util.ToastUtil;

class LoginSendCodeListener implements View.OnClickListener {
	
	final LoginActivity.PlaceholderFragment owner;
	
	LoginSendCodeListener(LoginActivity.PlaceholderFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.carInfo = new LoginEntity();
		owner.carInfo.setCarMobile(owner.mobileInput.getText().toString());
		
		// The validator reads a shared static field, so that field must be set just before each
		// check.
		InputValidator.input = owner.carInfo.getCarMobile();
		if (InputValidator.isInputValid()) {
			LoginActivity.sendCodeButton.setEnabled(false);
			LoginActivity.loadingDialog.show();
			owner.new SendCodeTask().execute(owner.carInfo.getCarMobile());
		} else {
			ToastUtil.showToast(owner.getActivity(), "请输入有效的手机号码！");
		}
	}
	
}
