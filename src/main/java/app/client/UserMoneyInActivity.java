/*
 * Shows a recharge screen. On first creation the activity sets up a custom action bar with a back
 * label and adds PlaceholderFragment. The fragment reads the amount from the starting intent's
 * rechargeMoney extra into the static fields. The amount radio group and the submit button are
 * handled by listener classes that are given the fragment. RechargeTask posts the amount with the
 * stored mobile and token and parses the reply. It then clears the login on expiry, sends message
 * 1 to RechargeResultHandler on success, or shows a toast on failure.
 */
package app.client;

import android.app.AlertDialog;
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
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.data.SessionState;
import ky.bai.net.OrderEndParser;
import ky.bai.util.ApiConstants;
import ky.bai.util.BackOrderResult;
import ky.bai.util.HttpPostClient;
import ky.bai.util.LoadingDialog;
import ky.bai.util.ToastUtil;

// 充值
public class UserMoneyInActivity extends ActionBarActivity {

	/**
	 * Static so the separate listener classes can read and change the typed amount; set in
	 * onCreateView, so it points at the last created fragment's field.
	 */
	static EditText moneyEdit = null;
	static TextView moneyView = null;
	/**
	 * The amount as parsed in onCreateView, kept beside its text form in moneyView.
	 */
	static double money = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_money_in);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, Gravity.CENTER);
		// Inflated without a parent; the layout params are supplied by the setCustomView call
		// below instead.
		View lay = getLayoutInflater().inflate(R.layout.top_title_lay, null);
		getSupportActionBar().setCustomView(lay, lp);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		// Passing only DISPLAY_SHOW_CUSTOM replaces all display flags, so the title and home areas
		// are hidden and only the custom view is shown.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		View bar = getSupportActionBar().getCustomView();
		((TextView) bar.findViewById(android.R.id.title)).setText("充值");
		TextView exit = (TextView) bar.findViewById(R.id.right_tex);
		exit.setText(R.string.back_a);
		exit.setTextColor(Color.WHITE);
		exit.setOnClickListener(new CloseUserMoneyInClickListener(this));
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar1));
		// Only on first creation: after a recreation the fragment manager restores the earlier
		// fragment, and adding another would stack a second one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	public static class PlaceholderFragment extends Fragment {

		/**
		 * Must be non-null by the time RechargeTask finishes, because onPostExecute cancels it
		 * directly.
		 */
		LoadingDialog progressDialog = null;
		RechargeResultHandler resultHandler = null;

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_user_money_in,
					container, false);
			moneyEdit = (EditText) rootView.findViewById(R.id.editText1);
			moneyView = (TextView) rootView.findViewById(R.id.textView2);
			String rechargeMoney = getActivity().getIntent().getStringExtra("rechargeMoney");
			// The number comes from the extra's text, e.g. "50" gives 50.0, while the label keeps
			// the text as given with the R.string.fh suffix appended.
			money = Double.parseDouble(rechargeMoney);
			moneyView.setText(rechargeMoney + getString(R.string.fh));
			((RadioGroup) rootView.findViewById(R.id.radioGroup1))
					.setOnCheckedChangeListener(new RechargeAmountCheckedListener(this));
			rootView.findViewById(R.id.button1).setOnClickListener(new RechargeSubmitClickListener(this));
			// Created here, on the main thread, so the message that onPostExecute sends is handled
			// there.
			resultHandler = new RechargeResultHandler(this);
			return rootView;
		}

		class RechargeTask extends AsyncTask<String, Void, BackOrderResult> {
			private String amount = null;

			@Override
			protected BackOrderResult doInBackground(String... params) {
				// Kept in a field so onPostExecute, which only receives the parsed result, can
				// show the amount that was sent.
				amount = params[0];
				SharedPreferences sp = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
				// Values are joined into the query as they are, without encoding; a missing stored
				// mobile or token appears as the text null.
				HttpPostClient client = new HttpPostClient("?carMobile=" + sp.getString("carMobile", null)
						+ "&carRandomMa=" + sp.getString("carRandomMa", null)
						+ "&rechargeMoney=" + amount + "&appName=" + ApiConstants.appName
						+ "&appUserName=" + ApiConstants.appUserName
						+ "&appUserPass=" + ApiConstants.appUserPass);
				try {
					// Any network or parse failure is logged and becomes a null result, which
					// onPostExecute reports as a failure.
					return OrderEndParser.parseOrderEnd(client
							.fetchStream("http://www.shop.example/carAlipayRecharge"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(BackOrderResult result) {
				progressDialog.cancel();
				// Resets the label to the amount sent, e.g. 100 followed by the fh suffix,
				// whatever the outcome.
				moneyView.setText(amount + getString(R.string.fh));
				// Expiry is read from the shared SessionState flag, not from result, and is
				// checked first so it wins over any success value; mobile, token and car id are
				// cleared in memory and preferences before the re-login dialog.
				if (SessionState.loginExpired) {
					SessionState.carRandomMa = null;
					SessionState.carMobile = null;
					getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
							.putString("carRandomMa", null).putString("carMobile", null)
							.putString("carID", null).commit();
					new AlertDialog.Builder(getActivity()).setTitle("温馨提示")
							.setMessage(R.string.changeMac)
							.setPositiveButton("重新登录", new RechargeExpiredLoginListener(PlaceholderFragment.this))
							.show();
				} else if (result != null && "1".equals(result.getSuccess())) {
					// The server records the recharge unpaid (no payment service here).
					resultHandler.sendEmptyMessage(1);
				} else {
					// Reached for a null result or any success value other than "1".
					ToastUtil.show(getActivity(), "充值失败，请稍后再试！");
				}
			}
		}
	}
}
