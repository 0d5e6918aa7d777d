/*
 * Login button handler. It copies the typed code and mobile number into a new LoginEntity, then
 * requires a valid mobile number followed by a non-empty code. Only then does it show the loading
 * dialog and start LoginTask with the entity; each failing check shows its own toast.
 */
package app.client;

import android.view.View;

import ky.bai.model.LoginEntity;
import ky.bai.util.InputValidator;
import ky.bai.util.ToastUtil;

class LoginSubmitListener implements View.OnClickListener {
	
	final LoginActivity.PlaceholderFragment owner;
	
	LoginSubmitListener(LoginActivity.PlaceholderFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.carInfo = new LoginEntity();
		owner.carInfo.setIdentifyNum(owner.codeInput.getText().toString());
		owner.carInfo.setCarMobile(owner.mobileInput.getText().toString());
		
		InputValidator.input = owner.carInfo.getCarMobile();
		if (InputValidator.isInputValid()) {
			// The validator's static input is set again, now to the code, so hasInput checks the
			// code rather than the number.
			InputValidator.input = owner.carInfo.getIdentifyNum();
			if (InputValidator.hasInput()) {
				LoginActivity.loadingDialog.show();
				owner.new LoginTask().execute(owner.carInfo);
			} else {
				ToastUtil.showToast(owner.getActivity(), "验证码不能为空！");
			}
		} else {
			ToastUtil.showToast(owner.getActivity(), "请输入有效的手机号码！");
		}
	}
}
