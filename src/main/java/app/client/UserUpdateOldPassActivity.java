/*
 * Lets a signed-in user change their password by sending the old and new password to the server,
 * along with the phone number and a state value stored in the "UserInfo" preferences. The fragment
 * inflates the form and stores its widgets in the activity's static fields, where other classes in
 * the package can reach them. ChangePassTask posts the request off the UI thread, closes the
 * loading dialog, and maps the server's reply code to a toast or to a follow-up screen. When that
 * screen returns, the activity reads a request code from the returned intent, sets its own result
 * and finishes.
 */
package app.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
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

import ky.bai.net.MessageParser;
import ky.bai.util.HttpPostClient;
import ky.bai.util.LoadingDialog;
import ky.bai.util.ToastUtil;

public class UserUpdateOldPassActivity extends ActionBarActivity {
	/**
	 * Static, so one set is shared by every instance of the activity; each creation of the
	 * fragment's view overwrites these with the newest form's widgets.
	 */
	static EditText oldPassInput = null;
	static EditText newPassInput = null;
	static EditText confirmPassInput = null;
	private static Button confirmButton = null;
	private static TextView titleView = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_update_old_pass);
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View customActionBarView = getLayoutInflater().inflate(
				R.layout.top_title_lay, null);
		getSupportActionBar().setCustomView(customActionBarView, lp);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// Passing only DISPLAY_SHOW_CUSTOM clears every other display flag, so only the custom
		// title layout remains visible.
		getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		titleView = (TextView) getSupportActionBar().getCustomView().findViewById(
				android.R.id.title);
		titleView.setText("修改密码");
		TextView tv = (TextView) getSupportActionBar().getCustomView().findViewById(
				R.id.right_tex);
		tv.setText(R.string.back_a);
		tv.setTextColor(Color.WHITE);
		// The right-hand text in the custom bar acts as the back control, handled by
		// FinishClickListenerPass with this activity.
		tv.setOnClickListener(new FinishClickListenerPass(this));
		getSupportActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.actionbar1));
		// The fragment is added only on first creation, because on recreation the fragment manager
		// restores the existing one and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {
		/**
		 * Cancelled in handleResult only if it has been set.
		 */
		LoadingDialog progressDialog = null;
		
		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(
					R.layout.fragment_user_update_old_pass, container, false);
			oldPassInput = (EditText) rootView.findViewById(R.id.editText1);
			newPassInput = (EditText) rootView.findViewById(R.id.editText2);
			confirmPassInput = (EditText) rootView.findViewById(R.id.editText4);
			confirmButton = (Button) rootView.findViewById(R.id.button2);
			confirmButton.setOnClickListener(new PasswordSubmitListener(this));
			return rootView; 
		}
		
		class ChangePassTask extends AsyncTask<String, Void, String>{
			/**
			 * Captured when the task object is constructed, so the background work reads
			 * preferences through the activity the fragment was attached to at that moment.
			 */
			Context context = getActivity();
			@Override
			protected String doInBackground(String... params) {
				Log.e("A:", "doInBackground");
				return this.changePassword(params);
			}

			@Override
			protected void onPostExecute(String result) {
				this.handleResult(result);
			}
			
			/**
			 * Expects params[0] to be the old password and params[1] the new one; fewer than two
			 * arguments throws. Both passwords are URL-encoded, but the phone and state values are
			 * appended as stored, and a missing key is appended as the text null.
			 */
			protected String changePassword(String... params){
				String result = null;
				SharedPreferences sp = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
				StringBuffer parameters = new  StringBuffer();
				parameters.append("?");
				parameters.append("userMobile="+sp.getString("carMobile", null));
				parameters.append("&");
				parameters.append("oldPass="+android.net.Uri.encode(params[0]));
				parameters.append("&");
				parameters.append("newPass="+android.net.Uri.encode(params[1]));
				parameters.append("&");
				parameters.append("userState="+sp.getString("carRandomMa", null));
				HttpPostClient http =  new HttpPostClient(parameters.toString());
				try {
					Log.e("B:", "try");
					// An IOException here, a null stream or a parse failure below all leave result
					// null.
					InputStream response = http.fetchStream("http://www.laundry.example/ChangeUserPassPhone");
				
					if(response != null){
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
			
			protected void  handleResult(String result){
				if(null != progressDialog){
					progressDialog.cancel();
				}
				// The dialog is dismissed before this check so it closes even when the user has
				// already left the screen.
				if(getActivity() == null){
					return; // 已离开页面
				}
				// On "1", the request_code that started this activity picks the follow-up. For
				// example, 10001 opens SystemResetActivity with request code 30002, 20000 opens it
				// with 20000, and any other value opens nothing. The activity's onActivityResult
				// branches on the returned intent's extra, not on these request codes.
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
		
	}
	
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		Log.e("?????arg0???arg1????:", arg0 + ": -m--- >" + arg1 + ": -m--- >"
				+ "");
		// With no returned intent the code is -1, so neither branch runs and the activity stays
		// open.
		int requestCode=arg2 == null ? -1 : arg2.getIntExtra("request_code", -1);
		Log.e("?????arg0???arg1????:", arg0 + ": -m--- >" + arg1 + ": -m--- >" + requestCode + ": -m--- >");
		// Both branches report result code 10001 with extra 10001 and differ only in the target
		// class of the result intent: UserMainActivity for 10001, LoginActivity for 20000.
		if(requestCode==10001){
		Intent s=new Intent(UserUpdateOldPassActivity.this,UserMainActivity.class);
		s.putExtra("request_code", 10001);
		this.setResult(10001, s);
		this.finish();
		}
		if(requestCode==20000){
			Intent s=new Intent(UserUpdateOldPassActivity.this,LoginActivity.class);
			s.putExtra("request_code", 10001);
			this.setResult(10001, s);
			this.finish();
			}
	}

}
