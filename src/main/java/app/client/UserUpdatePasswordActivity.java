/*
 * Resets a password in two steps: first ask the server to issue a verification code for a phone
 * number, then send the phone, the new password and that code. The fragment binds the form to
 * static fields, attaches PhoneSubmitListener and PasswordResetListener, and creates the shared
 * PasswordCountdownHandler. SendCodeTask requests the code and, on success, starts a one-second
 * Timer running PasswordCountdownTask from a countdown of 59. The activity's lifecycle callbacks
 * cancel that timer and reset the countdown. UpdatePassTask posts the reset with fixed app
 * credentials from ApiConstants and handles the reply as the old-password screen does, and
 * onActivityResult finishes with a result in the same way.
 */
package app.client;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

import ky.bai.net.MessageParser;
import ky.bai.net.ResultParser;
import ky.bai.util.ApiConstants;
import ky.bai.util.HttpPostClient;
import ky.bai.util.LoadingDialog;
import ky.bai.util.ToastUtil;

public class UserUpdatePasswordActivity extends ActionBarActivity {

	/**
	 * This countdown state and the handler and timer fields below are static, shared by the
	 * activity, the fragment and the countdown classes. timer and timerTask are always assigned
	 * together in handleCodeResult, which is why the cleanup code checks only timerTask before
	 * cancelling both.
	 */
	static int countdown = 0;
	static Handler handler = null;
	private static Timer timer = null;
	private static TimerTask timerTask = null;
	
	static EditText phoneInput = null;
	static EditText passInput = null;
	static EditText confirmPassInput = null;
	static EditText codeInput = null;
	
	
	static Button clearButton = null;
	private static Button submitButton = null;
	private static TextView titleView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_update_password);
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View customActionBarView = getLayoutInflater().inflate(
				R.layout.top_title_lay, null);
		getSupportActionBar().setCustomView(customActionBarView, lp);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		titleView = (TextView) getSupportActionBar().getCustomView().findViewById(
				android.R.id.title);
		titleView.setText("重置密码");
		TextView tv = (TextView) getSupportActionBar().getCustomView().findViewById(
				R.id.right_tex);
		tv.setText(R.string.back_a);
		tv.setTextColor(Color.WHITE);
		tv.setOnClickListener(new FinishClickListenerPwd(this));
		// The fragment is added only on first creation, because the fragment manager restores it
		// on recreation.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
		getSupportActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.actionbar1));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	/**
	 * Cancelling the Timer as well as its task ends the timer's background thread, so no countdown
	 * ticks run after the screen is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(null !=timerTask){
			countdown = 0;
			timerTask.cancel();
			timer.cancel();
			timerTask = null;
			timer =null;
		}
	}
	
	/**
	 * Also restores the send-code button's label to R.string.jym and re-enables it. Returning to
	 * the screen therefore always allows an immediate new request; for example, leaving at 40
	 * seconds and coming back drops the remaining countdown.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(null !=timerTask){
			countdown = 0;
			timerTask.cancel();
			timer.cancel();
			timerTask = null;
			timer =null;
		}
		if(null !=clearButton){
			clearButton.setText(getResources().getString(R.string.jym));
			clearButton.setEnabled(true);
		}
	}
	
	/**
	 * Runs before onResume, which repeats the same cancellation, but only onResume resets the
	 * button.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if(null !=timerTask){
			countdown = 0;
			timerTask.cancel();
			timer.cancel();
			timerTask = null;
			timer =null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item, if present, simply closes this screen.
		if (id == R.id.action_settings) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {
		LoadingDialog progressDialog = null;
		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			
			View rootView = inflater.inflate(
					R.layout.fragment_user_update_password, container, false);
			phoneInput = (EditText) rootView.findViewById(R.id.editText1);
			passInput = (EditText) rootView.findViewById(R.id.editText2);
			confirmPassInput = (EditText) rootView.findViewById(R.id.editText3);
			codeInput = (EditText) rootView.findViewById(R.id.editText4);
			clearButton = (Button) rootView.findViewById(R.id.btn_clear_ok);
			submitButton = (Button) rootView.findViewById(R.id.button2);
			clearButton.setOnClickListener(new PhoneSubmitListener(this));
			submitButton.setOnClickListener(new PasswordResetListener(this));
			// Recreated with each view, so the static handler always refers to the current
			// fragment.
			handler = new PasswordCountdownHandler(PlaceholderFragment.this);
			return rootView; 
		}
		
		class UpdatePassTask extends AsyncTask<String, Void, String>{
			@Override
			protected String doInBackground(String... params) {
				Log.e("A:", "doInBackground");
				return this.updatePassword(params);
			}

			@Override
			protected void onPostExecute(String result) {
				this.handleResult(result);
			}
			
			/**
			 * Expects params[0] phone, params[1] new password, params[2] verification code. The
			 * phone is appended raw while the password and code are URL-encoded, and the action,
			 * app name and app credentials come from ApiConstants.
			 */
			protected String updatePassword(String... params){
				String result = null;
				StringBuffer parameters = new  StringBuffer();
				parameters.append("?");
				parameters.append("userTel="+params[0]);
				parameters.append("&");
				parameters.append("userPass="+android.net.Uri.encode(params[1]));
				parameters.append("&");
				parameters.append("userMa="+android.net.Uri.encode(params[2]));
				parameters.append("&");
				parameters.append("operateType="+ApiConstants.resetPassAction);
				parameters.append("&");
				parameters.append("appName="+ApiConstants.appName);

				parameters.append("&");
				parameters.append("appUserName="+ApiConstants.appUserName);
				parameters.append("&");
				parameters.append("appUserPass="+ApiConstants.appUserPass);
					
				
				HttpPostClient http =  new HttpPostClient(parameters.toString());
				try {
					Log.e("B:", "try");
					// A null stream, an IOException or a parse failure all leave result null,
					// which handleResult ignores.
					InputStream response = http.fetchStream("http://www.laundry.example/UpdatePassPhone");
				
					if(null != response){
						Log.e("C:", "IF");
						try {
							result = MessageParser.parseMessage(response);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						Log.e("D:", "ELSE");
					}
				}catch(IOException e){
					e.printStackTrace();
				}
				return result;
			}
			/**
			 * Same reply mapping as the old-password screen. "1" opens SystemResetActivity
			 * according to the starting request_code, "0", "21" and "23" show toasts, and anything
			 * else, including null, shows nothing.
			 */
			protected void  handleResult(String result){
				if(null != progressDialog){
					progressDialog.cancel();
				}
				if(getActivity() == null){
					return; // 已离开页面
				}
				if("1".equals(result)){
			        int requestCode=PlaceholderFragment.this.getActivity().getIntent().getIntExtra("request_code", -1);
					Log.e("修改密码：", requestCode+"");
			        Intent intent=new Intent(getActivity(),SystemResetActivity.class);
		            intent.putExtra("request_code", 10001);
		            if(requestCode==10001){
		            	startActivityForResult(intent , 30002);
		            }
		            if(requestCode==20000){
		            	startActivityForResult(intent , 20000);
		            }
				}else if("0".equals(result)){
					ToastUtil.show(getActivity(), "设置失败,请稍后再试！");
				}else if("21".equals(result)){
					ToastUtil.show(getActivity(), "验证码错误！");
				}else if("23".equals(result)){
					ToastUtil.show(getActivity(), "3");
				}
			}
			
		}
		class SendCodeTask extends AsyncTask<String, Void, Integer>{
			@Override
			protected Integer doInBackground(String... params) {
				Log.e("A:", "doInBackground");
				return this.requestVerifyCode(params);
			}

			@Override
			protected void onPostExecute(Integer result) {
				this.handleCodeResult(result);
			}
			
			/**
			 * The userId is always sent as 0. The result stays -1 if parsing yields null or any
			 * exception occurs, including NumberFormatException from a non-numeric reply, which
			 * the final catch handles. For example, a reply of " 100 " trims to 100.
			 */
			protected Integer requestVerifyCode(String... params){
				int result = -1;
				StringBuffer parameters = new  StringBuffer();
				parameters.append("?");
				parameters.append("userMobile="+params[0]);
				parameters.append("&");
				parameters.append("userId="+0);
				parameters.append("&");
				parameters.append("operateType="+ApiConstants.resetPassAction);
				parameters.append("&");
				parameters.append("isGetNum="+ApiConstants.isGetNum);
				parameters.append("&");
				parameters.append("appName="+ApiConstants.appName);
				parameters.append("&");
				parameters.append("appUserName="+ApiConstants.appUserName);
				parameters.append("&");
				parameters.append("appUserPass="+ApiConstants.appUserPass);
				
				HttpPostClient http =  new HttpPostClient(parameters.toString());
				try {
					InputStream response = http.fetchStream("http://www.laundry.example/GetMobileIdentifyNum");
					String sresult = ResultParser.parseResult(response);
					if(null !=sresult){
						result = Integer.parseInt(sresult.trim());
					}
				}catch(UnsupportedEncodingException e){
					e.printStackTrace();
				}catch(IOException e){
					e.printStackTrace();
				}catch(Exception e){
					e.printStackTrace();
				}
				return result;
			}
			/**
			 * 100 shows the no-such-user toast and -1 shows nothing; both re-enable the button so
			 * the user can try again. Any other value starts the countdown. The unboxing is safe
			 * because requestVerifyCode never returns null.
			 */
			protected void  handleCodeResult(Integer result){
				if(result == 100){
					ToastUtil.show(getActivity(), "没有此用户！");
					clearButton.setEnabled(true);
				}else if(result == -1){
					clearButton.setEnabled(true);
				}else{
					// The countdown is set before scheduling because the first tick runs with zero
					// delay and must already see 59; later ticks follow every 1000 ms.
					countdown = 59;
					timer = new Timer();
					timerTask = new PasswordCountdownTask(this);
					timer.schedule(timerTask, 0, 1000);
				}
			}
			
		}
	}
	
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		Log.e("?????arg0???arg1????:", arg0 + ": -m--- >" + arg1 + ": -m--- >"
				+ "");
		// A missing returned intent yields -1, leaving the activity open. 10001 and 20000 both
		// finish with result code 10001, targeting UserMainActivity or LoginActivity respectively.
		int requestCode=arg2 == null ? -1 : arg2.getIntExtra("request_code", -1);
		Log.e("?????arg0???arg1????:", arg0 + ": -m--- >" + arg1 + ": -m--- >" + requestCode + ": -m--- >");
		if(requestCode==10001){
		Intent s=new Intent(UserUpdatePasswordActivity.this,UserMainActivity.class);
		s.putExtra("request_code", 10001);
		this.setResult(10001, s);
		this.finish();
		}
		if(requestCode==20000){
			Intent s=new Intent(UserUpdatePasswordActivity.this,LoginActivity.class);
			s.putExtra("request_code", 10001);
			this.setResult(10001, s);
			this.finish();
			}
	}
}
