/*
 * Validates the registration form held in RegisterActivity's static input fields. When every check
 * passes, it sends a RegisterEntity off through the owner's RegisterTask. The checks run in a
 * fixed order and stop at the first failure; each failure shows a toast and calls resetCountdown
 * on the owner, which puts the code countdown back.
 */
package app.client;

import android.view.View;

import ky.bai.model.RegisterEntity;
import ky.bai.util.InputValidator;
import ky.bai.util.LoadingDialog;
import ky.bai.util.ToastUtil;

class RegisterSubmitListener implements View.OnClickListener{
	final RegisterActivity owner;

	RegisterSubmitListener(RegisterActivity v) {
		owner = v;
	}
	
	@Override
	public void onClick(View arg0) {
		 String phoneString = RegisterActivity.phoneInput.getText().toString();
		 String nicknameString = RegisterActivity.phoneInput.getText().toString();
		 String passsString = RegisterActivity.passwordInput.getText().toString();
		 String confirmPassString = RegisterActivity.confirmInput.getText().toString();
		 String codeString = RegisterActivity.codeInput.getText().toString();
	        //检验界面参数
		 
	        if(phoneString!=null&&!"".equals(phoneString) ){        
	               // InputValidator works on its static input field, so that field must be set
	               // before each isInputValid or hasInput call. The password check below
	               // overwrites the phone value stored here.
	               InputValidator.input = phoneString;//检验用户名				 	      
		 		  if(InputValidator.isInputValid()){       		        		
	                         if(passsString!=null&&!"".equals(passsString)){
	                   	   InputValidator.input = passsString;
	                   	   if(InputValidator.hasInput()){
	                       	   // The confirmation must equal the password exactly. Two non-empty
	                       	   // entries that differ in any character still fail here.
	                       	   if(passsString.equals(confirmPassString)){
		                           	if(codeString!=null &&!"".equals(codeString)){
		                           		// The agreement box is checked last, so an unchecked box
		                           		// is only reported once every field is valid.
		                           		if(RegisterActivity.agreeCheckBox.isChecked()){
			                      	RegisterEntity registerEntity = new RegisterEntity();
			                      	registerEntity.setName(nicknameString);
			                      	registerEntity.setPass(passsString);
			                      	registerEntity.setPhone(phoneString);
			                      	registerEntity.setJym(codeString);
			                      	            //显示对话框
			                      	owner.loadingDialog = new LoadingDialog(owner);
			    		        	// The loading dialog is kept on the owner and shown before the
			    		        	// task starts.
			    		        	owner.loadingDialog.show();
			                              //设置区域代码
			                              registerEntity.setCityCode(owner.areaCode);
			    		        	// The city code is copied from the owner's areaCode just
			    		        	// before execute, so the task receives the entity with every
			    		        	// field set.
			    		        	owner.new RegisterTask().execute(registerEntity);
		                           		}else{
		                           			ToastUtil.show(owner, "请仔细阅读服务协议，谢谢...！");
		                           		}
		                           	}else{
		                           		ToastUtil.show(owner, "校验码不能为空...！");
		                           		owner.resetCountdown();
		                           	}
		                     
	                        	   }else{
	                           	   ToastUtil.show(owner, "两次密码不同！");
	                        		   owner.resetCountdown();
	                           }
	                      	   }else{
	                     	         ToastUtil.show(owner, "验证码不能为空！");
	                     	         owner.resetCountdown();
	                     		   } 
	                    }else{
	                      	         ToastUtil.show(owner, "提交信息不完整或填写内容格式不正确！");
	                      	         owner.resetCountdown();
	                      		   } 
	        
	                 }else{
		            	ToastUtil.show(owner, "请输入有效的手机号码！");
		            	owner.resetCountdown();
		            }
	        }else{
	        	ToastUtil.show(owner, "提交信息不完整或填写内容格式不正确！");
	        	owner.resetCountdown();
	        }
	        
	}
}
