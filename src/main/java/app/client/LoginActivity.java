/*
 * Logs a user in with a mobile number and an SMS code. On creation the activity reads the city
 * code once from the last known network location and then tears the location manager down.
 * SendCodeTask requests a code and on success starts a once-per-second countdown task. LoginTask
 * submits number and code, judges success by whether SessionState.carRandomMa is non-empty
 * afterwards, saves the session to the "UserInfo" preferences, and either opens the main screen or
 * returns the phone number to the caller. Views, timers and the city code sit in static fields so
 * the static fragment and its tasks can reach them.
 */
package app.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.LocationSource;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

import app.data.SessionState;
import ky.bai.model.LoginEntity;
import ky.bai.net.CarSessionParser;
import ky.bai.net.ResultParser;
import ky.bai.util.ApiConstants;
import ky.bai.util.HttpPostClient;
import ky.bai.util.LoadingDialog;
import ky.bai.util.ToastUtil;

public class LoginActivity extends ActionBarActivity implements
		AMapLocationListener, LocationSource {

	private static TextView titleView = null;
	/**
	 * Countdown value shared with the timer task and the handler; it is set to 89 when a code is
	 * sent and reset to 0 whenever the timer is torn down.
	 */
	static int countdown = 0;
	private static Timer countdownTimer = null;
	private static TimerTask countdownTask = null;
	static Handler handler = null;
	static Button sendCodeButton = null;
	private static Button loginButton = null;
	static LoadingDialog loadingDialog = null;
	/**
	 * Kept so LoginTask can read the "startMain" extra after login to choose where to go next.
	 */
	private static Intent launchIntent = null;
	/**
	 * Sent as carDQH by both requests; when no location was known it is null, and string
	 * concatenation then sends the text "null".
	 */
	private static String cityCode = null;

	private LocationManagerProxy locationProxy = null;
	LocationManagerProxy locationManager = null;
	private Handler mainHandler = new Handler();
	private AMapLocation lastLocation = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		final ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		final View customNav = getLayoutInflater()
				.inflate(R.layout.top_title_lay, null);
		getSupportActionBar().setCustomView(customNav, lp);

		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		titleView = (TextView) getSupportActionBar().getCustomView()
				.findViewById(android.R.id.title);
		titleView.setText("登录");

		final TextView rightText = (TextView) getSupportActionBar()
				.getCustomView().findViewById(
						R.id.right_tex);
		rightText.setText(R.string.back_a);
		rightText.setTextColor(Color.WHITE);
		rightText.setOnClickListener(new LoginCloseListener(this));

		// locateCityCode assigns locationManager, so it has to run before destory() on the next
		// line; only the last known location is used, never a later update.
		cityCode = locateCityCode();
		locationManager.destory();

		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar1));
		launchIntent = getIntent();
		// Created after the fragment transaction is committed; the fragment's views are bound
		// later, once the fragment manager runs that transaction.
		handler = new LoginCountdownHandler(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {

		private Button nextButton = null;
		EditText mobileInput = null;

		EditText codeInput = null;
		LoginEntity carInfo = null;

		private TextView tipView = null;
		private TextView infoView = null;
		private RelativeLayout rootLayout = null;

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_login,
					container, false);
			sendCodeButton = (Button) rootView.findViewById(R.id.button01);
			loginButton = (Button) rootView.findViewById(R.id.button2);
			nextButton = (Button) rootView.findViewById(R.id.button3);
			mobileInput = (EditText) rootView.findViewById(R.id.editText1);
			codeInput = (EditText) rootView.findViewById(R.id.editText2);
			infoView = (TextView) rootView.findViewById(R.id.textView2);

			loadingDialog = new LoadingDialog(getActivity());

			sendCodeButton.setOnClickListener(new LoginSendCodeListener(this));

			loginButton.setOnClickListener(new LoginSubmitListener(this));

			nextButton.setOnClickListener(new LoginRegisterListener(this));

			return rootView;
		}

		class SendCodeTask extends AsyncTask<String, Void, Integer> {

			@Override
			protected void onPostExecute(Integer result) {
				if (loadingDialog != null) {
					loadingDialog.cancel();
				}
				// -1 covers a null response, a parse failure and any exception, and leaves the
				// button usable so the user can try again.
				if (result == -1) {
					sendCodeButton.setEnabled(true);
					return;
				}

				sendCodeButton.setEnabled(false);

				// Any other value disables the button and starts a timer whose first tick runs at
				// once and then every 1000 ms.
				countdown = 89;
				countdownTimer = new Timer();
				countdownTask = new LoginCountdownTask(this);
				countdownTimer.schedule(countdownTask, 0, 1000);
			}

			/**
			 * params[0] is the mobile number; a response that is not a whole number after trimming
			 * raises NumberFormatException, which is caught, so the result stays -1.
			 */
			protected Integer doInBackground(String... params) {
				Integer result = -1;

				Log.e("A:", "doInBackground");

				try {
					HttpPostClient client = new HttpPostClient("?userMobile=" + params[0]
							+ "&userId=0" + "&userName=&operateType="
							+ ApiConstants.registerAction + "&isGetNum="
							+ ApiConstants.isGetNum + "&appName="
							+ ApiConstants.appName + "&appUserName="
							+ ApiConstants.appUserName + "&appUserPass="
							+ ApiConstants.appUserPass + "&carDQH=" + cityCode);
					String resultStr = ResultParser.parseResult(client
							.fetchStream("http://www.appserver.example/getIdentifyNumber"));
					if (resultStr != null) {
						result = Integer.parseInt(resultStr.trim());
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

		}

		class LoginTask extends
				AsyncTask<LoginEntity, Void, String> {

			/**
			 * Set in doInBackground and read in onPostExecute, which AsyncTask runs after the
			 * background work has finished: 0 means the request was sent, 1 an empty code, 2 an
			 * empty mobile number.
			 */
			private int status = 0;

			@Override
			protected void onPostExecute(String result) {
				// The fragment may be detached when the task finishes; without this check, every
				// getActivity() call below would fail.
				if (getActivity() == null) {
					return; // 已离开登录页面
				}
				switch (status) {
				case 0:
					// Any value other than null or "" counts as a successful login.
					if (SessionState.carRandomMa == null
							|| "".equals(SessionState.carRandomMa)) {
						// error, login failed
						ToastUtil.show(
								getActivity(),
								getActivity().getResources().getString(
										R.string.login_mess_error2));
						codeInput.setText(null);
						loadingDialog.cancel();
						break;
					} else {
						// The mobile number comes from the fragment's carInfo field, not from the
						// entity passed to the task.
						SessionState.carMobile = carInfo.getCarMobile();
						SessionState.carDqh = cityCode;
						SessionState.loginExpired = false;
						SharedPreferences sp = getActivity()
								.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
						SharedPreferences.Editor sp_editor = sp.edit();
						sp_editor.putString("carRandomMa",
								SessionState.carRandomMa);
						sp_editor.putString("carMobile",
								SessionState.carMobile);
						sp_editor.putString("carID", SessionState.carId);
						sp_editor.putString("carDQH", SessionState.carDqh);
						// commit() writes synchronously, so the session is on disk before the
						// activity finishes.
						sp_editor.commit();
						loadingDialog.cancel();
						// 999 means the screen was launched as the entry point and opens the main
						// screen; any other value, or no extra at all, returns RESULT_OK and the
						// phone number to the caller.
						if (launchIntent.getIntExtra("startMain", -1) == 999) {
							Intent intent = new Intent(getActivity(),
									UserMainActivity.class);
							intent.putExtra("UserPhone",
									SessionState.carMobile);
							getActivity().startActivity(intent);

							getActivity().finish();
						} else {
							Intent data = new Intent();
							data.putExtra("UserPhone", SessionState.carMobile);
							getActivity().setResult(RESULT_OK, data);
							getActivity().finish();
						}
					}
					break;
				case 1:
					mobileInput.setText(null);
					codeInput.setText(null);
					ToastUtil.show(
							getActivity(),
							getActivity().getResources().getString(
									R.string.login_pass_null));
					loginButton.setEnabled(true);
					loadingDialog.cancel();
					break;
				// Reached when the mobile number is empty, which is checked before the code, so
				// with both fields empty the user sees the empty-name message.
				case 2:
					mobileInput.setText(null);
					codeInput.setText(null);
					ToastUtil.show(
							getActivity(),
							getActivity().getResources().getString(
									R.string.login_name_null));
					loginButton.setEnabled(true);
					nextButton.setEnabled(true);
					loadingDialog.cancel();
					break;
				}
			}

			protected String doInBackground(LoginEntity... params) {

				LoginEntity loginEntity = params[0];
				String userMobile = loginEntity.getCarMobile();
				String userPass = loginEntity.getIdentifyNum();
				if (userMobile == null || "".equals(userMobile)) {
					status = 2;
					return null;
				}
				if (userPass == null || "".equals(userPass)) {
					status = 1;
					return null;
				}
				// Cleared before the request, so a value left over from an earlier login cannot
				// count as success if this request fails.
				SessionState.carRandomMa = null;
				try {
					// The code is URL-encoded as UTF-8, while the mobile number and the other
					// values are concatenated as they are.
					HttpPostClient client = new HttpPostClient("?carMobile=" + userMobile
							+ "&identifyNum=" + java.net.URLEncoder.encode(userPass, "UTF-8") + "&appName="
							+ ApiConstants.appName + "&appUserName="
							+ ApiConstants.appUserName + "&appUserPass="
							+ ApiConstants.appUserPass + "&carDQH=" + cityCode);
					CarSessionParser.parseCarSession(client
							.fetchStream("http://www.appserver.example/CarLoginAPP"));
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The result is always null; onPostExecute works from status and the shared
				// session state.
				return null;
			}

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels both the task and the timer so no tick runs after the activity is destroyed;
		// countdownTimer is non-null whenever countdownTask is, since the two are always set
		// together.
		if (countdownTask != null) {
			countdown = 0;
			countdownTask.cancel();
			countdownTimer.cancel();
			countdownTask = null;
			countdownTimer = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// On return to this screen any running countdown is stopped and the send button is
		// restored to its enabled state and original label.
		if (countdownTask != null) {
			countdown = 0;
			countdownTask.cancel();
			countdownTimer.cancel();
			countdownTask = null;
			countdownTimer = null;
			sendCodeButton.setEnabled(true);
			sendCodeButton.setText(getResources().getString(R.string.jym));
		}
	}

	public String locateCityCode() {
		locationManager = LocationManagerProxy.getInstance(this);
		// Requests network updates every 2000 ms or 120 m with this activity as listener and turns
		// GPS off; the returned value still comes only from the last known location.
		locationManager.requestLocationUpdates(LocationProviderProxy.AMapNetwork, 2000, 120, this);
		locationManager.setGpsEnable(false);
		lastLocation = locationManager
				.getLastKnownLocation(LocationProviderProxy.AMapNetwork);
		// No cached fix yet, for example on first use, gives null.
		if (lastLocation == null) {
			return null;
		}
		Log.e("amapLocation:", lastLocation.getCityCode());
		return lastLocation.getCityCode();
	}

	/**
	 * The location and source callbacks are all empty, so updates that arrive later never change
	 * cityCode.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {

	}

	@Override
	public void activate(OnLocationChangedListener listener) {

	}

	@Override
	public void deactivate() {

	}

}
