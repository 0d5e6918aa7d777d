/*
 * Validates phone and password in RegisterActivity's static inputs before a verification code is
 * requested. On success it disables the code button, shows a loading dialog and starts
 * SendCodeTask with the phone number. It runs the same phone, password and match checks as submit,
 * but not the code or agreement checks. A failure only shows a toast and does not reset the
 * countdown.
 */
package app.client;

import android.view.View;

import ky.bai.util.InputValidator;
import ky.bai.util.LoadingDialog;
import ky.bai.util.ToastUtil;

class RegisterValidateListener implements View.OnClickListener {
	final RegisterActivity owner;
	
	RegisterValidateListener(RegisterActivity v) {
		owner = v;
	}
	
	@Override
	public void onClick(View v) {
		String phoneString = RegisterActivity.phoneInput.getText().toString();
		String passsString = RegisterActivity.passwordInput.getText().toString();
		String confirmPassString = RegisterActivity.confirmInput.getText().toString();
		String invitationCode  = RegisterActivity.inviteInput.getText().toString();
		String serviceCode  = RegisterActivity.codeInput.getText().toString();
		 if(phoneString!=null&&!"".equals(phoneString) ){
              // InputValidator reads its static input field. The phone is stored there before
              // isInputValid, and it is replaced by the password before hasInput.
              InputValidator.input = phoneString;
              if(InputValidator.isInputValid()){//检验用户名
            	  if(passsString!=null&&!"".equals(passsString)){
                	  InputValidator.input = passsString;//检验密码
                      if(InputValidator.hasInput()){
                   	   // The password must equal its confirmation before the send is allowed.
                   	   if(passsString.equals(confirmPassString)){
	                              // Disabling the button first stops a second tap from requesting
	                              // again while the send runs. CountdownHandler re-enables it when
	                              // the count reaches 0.
	                              RegisterActivity.getCodeButton.setEnabled(false);
	                              
	                              owner.loadingDialog = new LoadingDialog(owner);
	                              owner.loadingDialog.show();
	        					owner.new SendCodeTask().execute(phoneString);
	        					
                   	   }else{
                              ToastUtil.show(owner, "两次密码不同！");
                   	   }
                          
                      }else{
             	         ToastUtil.show(owner, "验证码不能为空！");
                      }
                 }else{
              	   ToastUtil.show(owner, "提交信息不完整或填写内容格式不正确！");
                 }
              }else{
                  ToastUtil.show(owner, "请输入有效的手机号码！");
              }
         }else{
   	   ToastUtil.show(owner, "提交信息不完整或填写内容格式不正确！");
         }
	}
}
