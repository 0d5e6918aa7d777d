/*
 * Invites a friend by phone number. The activity builds the same custom action bar as the other
 * screens and adds PlaceholderFragment once; that fragment's submit button is handled by
 * ReqFriendsSubmitListener. RequestFriendTask reads the typed number when it is constructed, posts
 * it with the stored mobile and token, and maps the parsed code to a reaction. Code 1000 clears
 * the stored login and offers re-login, 1 reveals the list button, 2 to 4 explain a refusal, and
 * anything else, null included, asks the user to try later.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.data.SessionState;
import ky.bai.net.ReqFriendsResultParser;
import ky.bai.util.ApiConstants;
import ky.bai.util.HttpPostClient;
import ky.bai.util.MessageHelper;

// 邀请好友
public class doReqFriendsActivity extends ActionBarActivity {

	/**
	 * Static so the task can read the current text; it points at the field of the last created
	 * fragment.
	 */
	static EditText phoneInput = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_do_req_friends);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View lay = getLayoutInflater().inflate(R.layout.top_title_lay, null);
		getSupportActionBar().setCustomView(lay, lp);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		View bar = getSupportActionBar().getCustomView();
		((TextView) bar.findViewById(android.R.id.title)).setText("邀请好友");
		TextView exit = (TextView) bar.findViewById(R.id.right_tex);
		exit.setText(R.string.back_a);
		exit.setTextColor(Color.WHITE);
		exit.setOnClickListener(new ReqFriendsCloseListener(this));
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar1));
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	public static class PlaceholderFragment extends Fragment {

		/**
		 * Left as laid out until a successful invite makes it visible and gives it a click
		 * listener.
		 */
		private Button listButton = null;

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_do_req_friends,
					container, false);
			phoneInput = (EditText) rootView.findViewById(R.id.editText1);
			rootView.findViewById(R.id.button1).setOnClickListener(new ReqFriendsSubmitListener(this));
			listButton = (Button) rootView.findViewById(R.id.button2);
			return rootView;
		}

		class RequestFriendTask extends AsyncTask<Void, Void, String> {
			/**
			 * Captured so a listener can be given the fragment; the re-login listener below is
			 * given the task itself instead, as this there means the task.
			 */
			PlaceholderFragment fragment = PlaceholderFragment.this;
			private Dialog loadingDialog = null;
			private String phone = null;

			/**
			 * Must be constructed on the main thread while the dialog is showing; the number is
			 * read and trimmed here, before the background work, so later typing does not change
			 * what is sent.
			 */
			RequestFriendTask(Dialog loadingDialog) {
				this.loadingDialog = loadingDialog;
				this.phone = phoneInput.getText().toString().trim();
			}

			@Override
			protected String doInBackground(Void... params) {
				SharedPreferences sp = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
				HttpPostClient client = new HttpPostClient("?carMobile=" + sp.getString("carMobile", null)
						+ "&carRandomMa=" + sp.getString("carRandomMa", null)
						+ "&rUserMobile=" + phone + "&appName=" + ApiConstants.appName
						+ "&appUserName=" + ApiConstants.appUserName
						+ "&appUserPass=" + ApiConstants.appUserPass);
				try {
					// Any failure is logged and gives null, which falls through to the final else
					// branch.
					return ReqFriendsResultParser.parseResult(client
							.fetchStream("http://www.carservice.example/reqFriends"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				// Cancelled first so that every outcome, including null, closes the dialog.
				loadingDialog.cancel();
				// The code 1000 is handled as an expired login: token, mobile and car id are
				// cleared from SessionState and preferences before the dialog offers to log in
				// again.
				if ("1000".equals(result)) {
					SessionState.carRandomMa = null;
					SessionState.carMobile = null;
					getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
							.putString("carRandomMa", null).putString("carMobile", null)
							.putString("carID", null).commit();
					new AlertDialog.Builder(getActivity()).setTitle("温馨提示")
							.setMessage(R.string.changeMac)
							.setPositiveButton("重新登录", new ReqFriendsExpiredLoginListener(this))
							.show();
				} else if ("1".equals(result)) {
					MessageHelper.showMessage(getActivity(), "邀请成功，已通知您的好友！");
					// Only a successful invite shows the list button; a repeated success sets the
					// same kind of listener again.
					listButton.setVisibility(View.VISIBLE);
					listButton.setOnClickListener(new ReqFriendsSuccessListener(fragment));
				} else if ("2".equals(result)) {
					MessageHelper.showMessage(getActivity(), "您已邀请过该好友！");
				} else if ("3".equals(result)) {
					MessageHelper.showMessage(getActivity(), "该手机号已是注册用户！");
				} else if ("4".equals(result)) {
					MessageHelper.showMessage(getActivity(), "不能邀请自己！");
				} else {
					// Covers null from a failed request or parse, and any code not listed above.
					MessageHelper.showMessage(getActivity(), "请稍后，再次尝试...");
				}
			}
		}
	}
}
