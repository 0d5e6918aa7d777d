/*
 * Shows the signed-in user's profile. The fragment shows a LoadingDialog and passes it, together
 * with the root view, to UserInfoLoadTask. On a worker thread the task reads the stored carMobile
 * and carRandomMa, sends them with the ApiConstants credentials, and parses the reply with
 * UserInfoParser. On the UI thread, showUserInfo closes the dialog and then does one of three
 * things: clears the saved login and asks for a new login when SessionState.loginExpired is set,
 * fills the profile fields and wires the recharge and map buttons, or shows a retry message when
 * nothing was parsed.
 */
package app.client;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBar.LayoutParams;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import app.data.SessionState;
import ky.bai.model.UserMessageEntity;
import ky.bai.net.UserInfoParser;
import ky.bai.util.ApiConstants;
import ky.bai.util.HttpPostClient;
import ky.bai.util.LoadingDialog;
import ky.bai.util.MessageHelper;

//我的信息
public class UserMessageActivity extends ActionBarActivity {

	/**
	 * This field is static, so it holds the title view of the most recently created instance, and
	 * every onCreate reassigns it.
	 */
	private static TextView titleView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_message);

		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, Gravity.CENTER);
		View lay = getLayoutInflater().inflate(R.layout.top_title_lay, null);
		getSupportActionBar().setCustomView(lay, lp);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		titleView = (TextView) getSupportActionBar().getCustomView()
				.findViewById(android.R.id.title);
		titleView.setText("我的信息");

		TextView exit = (TextView) getSupportActionBar().getCustomView()
				.findViewById(R.id.right_tex);
		exit.setText(R.string.back_a);
		exit.setTextColor(Color.WHITE);
		exit.setOnClickListener(new CloseUserMessageClickListener(this));
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar1));
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			// Selecting action_settings closes this activity.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);

	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {
		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// The dialog is created before inflation but shown only after it. The task gets the
			// dialog so it can cancel it whatever the outcome.
			LoadingDialog dialog = new LoadingDialog(getActivity());
			
			View rootView = inflater.inflate(R.layout.fragment_user_message,
					container, false);

			dialog.show();
			new UserInfoLoadTask(rootView, dialog).execute();
			return rootView;
		}

		/**
		 * Keeps the root view so it can reach SharedPreferences through its context on the worker
		 * thread and look up the profile views after loading.
		 */
		class UserInfoLoadTask extends AsyncTask<String, Void, UserMessageEntity> {
			PlaceholderFragment fragment = PlaceholderFragment.this;
			private View rootView = null;
			private Dialog dialog = null;
			

			protected UserMessageEntity doInBackground(String... params) {
				return loadUserInfo(params);
			}

			protected void onPostExecute(UserMessageEntity result) {
				showUserInfo(result);
			}

			public UserInfoLoadTask(View rootView, Dialog dialog) {
				this.rootView = rootView;
				this.dialog = dialog;
			}

			/**
			 * Returns null when the request or the parsing fails. The exceptions are printed, and
			 * the null result makes showUserInfo show the retry message. Missing stored values are
			 * appended as the text "null".
			 */
			protected UserMessageEntity loadUserInfo(String... params) {
				UserMessageEntity entity = null;
				SharedPreferences sp = rootView.getContext().getSharedPreferences(
						"UserInfo", Context.MODE_PRIVATE);
				String carMobile = sp.getString("carMobile", null);
				String carRandomMa = sp.getString("carRandomMa", null);

				StringBuffer paramDatas = new StringBuffer();
				paramDatas.append("?");
				paramDatas.append("carMobile=");
				paramDatas.append(carMobile);
				paramDatas.append("&");
				paramDatas.append("carRandomMa=");
				paramDatas.append(carRandomMa);
				paramDatas.append("&");
				paramDatas.append("appName=");
				paramDatas.append(ApiConstants.appName);
				paramDatas.append("&");
				paramDatas.append("appUserName=");
				paramDatas.append(ApiConstants.appUserName);
				paramDatas.append("&");
				paramDatas.append("appUserPass=");
				paramDatas.append(ApiConstants.appUserPass);
				HttpPostClient httpClient = new HttpPostClient(paramDatas.toString());
				InputStream stream = null;
				try {
					stream = httpClient.fetchStream("http://www.shop.example/UserCenter");
					// Whatever fetchStream returns goes straight to the parser. Any exception the
					// parser raises is caught here and leaves entity null.
					try {
						entity = UserInfoParser
								.parseUserInfo(stream);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} catch (IOException e) {

					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return entity;

			}

			protected void showUserInfo(UserMessageEntity result) {
				// The dialog is cancelled before the activity check, so it is closed even when the
				// user has left the screen.
				if (dialog != null) {
					dialog.cancel();
				}
				if (PlaceholderFragment.this.getActivity() == null) {
					return; // the screen was left while loading
				}

				if (result != null) {
					// The expiry flag is checked only when something was parsed. A null result
					// shows the retry message whatever the flag says.
					if (SessionState.loginExpired) {
						// 清空session
						SessionState.carRandomMa = null;
						SessionState.carMobile = null;
						// 清空本地保留的session保存值
						SharedPreferences config = PlaceholderFragment.this
								.getActivity().getSharedPreferences("UserInfo",
										Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = config.edit();
						editor.putString("carRandomMa", null);
						editor.putString("carMobile", null);
						editor.putString("carID", null);
						editor.commit();

						new AlertDialog.Builder(PlaceholderFragment.this
								.getActivity())
								.setTitle("温馨提示")
								.setMessage(R.string.changeMac)
								.setPositiveButton("重新登录",
										new LoginRedirectDialogFragmentListener(this))
								.show();
					} 
					
					else {
						Log.e("result:", result.toString());

						TextView mUserName = (TextView) rootView
								.findViewById(R.id.TextView03);
						TextView mLoginDate = (TextView) rootView
								.findViewById(R.id.TextView10);
						TextView mMobile = (TextView) rootView
								.findViewById(R.id.TextView08);
						TextView mUserMoney = (TextView) rootView
								.findViewById(R.id.TextView06);
						
						Button rechargeButton = (Button) rootView
								.findViewById(R.id.button3);
						Button mShowMapButton = (Button) rootView.findViewById(R.id.button4);

						// Without a name, the view keeps its text from the layout, and the suffix
						// is added only after a real name.
						if (result.getUserName() != null) {
							mUserName
									.setText(result.getUserName()
											+ "\t"
											+ "先生/女士");
						}

						mMobile.setText(result.getUserMobile());
						// A null or empty last-login date falls back to the user_message_loading
						// string.
						if (result.getUserLastLoginDate() != null
								&& !"".equals(result.getUserLastLoginDate())) {
							mLoginDate.setText(result.getUserLastLoginDate());
						} else {
							mLoginDate.setText(R.string.user_message_loading);
						}
						
						mUserMoney.setText(result.getUserMoney());
						
						// Both listeners get this task, whose fragment field leads to the fragment
						// and its activity.
						rechargeButton.setOnClickListener(new RechargeButtonClickListener(this));
						mShowMapButton.setOnClickListener(new ShowMapButtonClickListener(this));
					}
				}
				else {
					MessageHelper.showMessage(PlaceholderFragment.this.getActivity(),"请稍后，再次尝试...");
				}
				super.onPostExecute(result);
			}
		}

	}
}
