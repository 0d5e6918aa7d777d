/*
 * Order screen: it lists the services picked on the previous screen, runs a send-code countdown
 * and submits the order. onCreate installs a custom action bar and adds PlaceholderFragment. The
 * fragment's onCreateView reads the total, wash id and selected-service lists from the intent into
 * static fields, sizes the ListView to show every row, and starts a one-second Timer.
 * IdentifyCodeTask requests a verification code and then restarts that countdown. SubmitOrderTask
 * posts the wash id, service ids, stored user fields and the typed code, then reacts to the
 * returned status. Buttons, timer and lists are static, so the listener and task classes built
 * here share them.
 */
package app.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.data.SessionState;
import ky.bai.net.ResultParser;
import ky.bai.net.StatusParser;
import ky.bai.util.ApiConstants;
import ky.bai.util.HttpPostClient;
import ky.bai.util.LoadingDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class UserXiaDanPageActivity extends ActionBarActivity {

	 /**
	  * Set to 89 whenever a countdown starts. It is static so classes outside this file can read
	  * and change it.
	  */
	 static int countdown = 0;
	/**
	 * Wash id taken from the washID intent extra in onCreateView and sent with the order request.
	 */
	static String washId;
    
    static Handler handler = null;
    /**
     * Only one Timer is kept. startCountdown cancels it and creates a new one, because a cancelled
     * java.util.Timer cannot schedule further tasks.
     */
    static Timer timer = null;
    static TimerTask timerTask = null;
    private static TextView title = null;
    
  //XiaDanPage
    private static ListView listView = null;
    /**
     * Filled from the intent's select* extras. Entry i of each list describes the same service and
     * feeds XiaDanListAdapter.
     */
    static ArrayList<String> serverNames = null;
    static ArrayList<String> serverTypes = null;
    static ArrayList<String> serverPrices = null;
    static ArrayList<String> serverOldPrices = null;
    static ArrayList serverIds = null;
    
    //XiaDanState
    static Button confirmButton = null;
    static Button sendCodeButton = null;
    static LoadingDialog loadingDialog=null;
    static EditText identifyCodeEdit = null;
    static String identifyCode = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_xia_dan_page);

		// The top_title_lay view is installed as the action bar, filling both dimensions and
		// centred. Home and title are hidden so only this custom view shows.
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(

				ActionBar.LayoutParams.FILL_PARENT,

				ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER);
		View actionBar = getLayoutInflater().inflate(

				R.layout.top_title_lay, null);

		getSupportActionBar().setCustomView(actionBar, layoutParams);

		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		getSupportActionBar().setDisplayShowCustomEnabled(true);

		View layout = getSupportActionBar()

				.getCustomView();

		title = (TextView) layout.findViewById(android.R.id.title);
		title.setText("下单");

		TextView backButton = (TextView) layout.findViewById(R.id.right_tex);

		backButton.setText(R.string.back_a);
		backButton.setTextColor(Color.WHITE);
		// The back text in the custom bar closes this screen through XiaDanPageCloseListener.
		backButton.setOnClickListener(new XiaDanPageCloseListener(this));

		Drawable drawable = getResources().getDrawable(R.drawable.actionbar1);

		getSupportActionBar().setBackgroundDrawable(drawable);
		// The fragment is added only on a fresh start. After recreation the fragment manager
		// restores it, and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu items are inflated here.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without doing anything.
		if (id == R.id.action_settings) {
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
			View rootView = inflater.inflate(
					R.layout.fragment_user_xia_dan_page, container, false);
            listView = (ListView)rootView.findViewById(R.id.listView1);
            TextView totalView = (TextView)rootView.findViewById(R.id.TextView6);
            
            Intent intent = getActivity().getIntent();
            String totalMoney = intent.getStringExtra("totalMoney");
            // The total arrives as a string extra and is shown exactly as received.
            totalView.setText("合计"+totalMoney+"积分");
         
            //得到洗车房ID
            washId = intent.getStringExtra("washID");
            
            
            Bundle bundle = this.getActivity().getIntent().getExtras();
			serverIds = bundle.getStringArrayList("selectServerIDs");
			serverNames = bundle.getStringArrayList("selectServerNames");
			serverTypes = bundle.getStringArrayList("selectServerTypes");
			serverPrices = bundle.getStringArrayList("selectServerPrices");
			serverOldPrices = bundle.getStringArrayList("selectServerOldPrices");
            
            
            
            BaseAdapter adapter = new XiaDanListAdapter(this);  
            // Each row is measured off-screen and the heights are summed with the dividers, so the
            // ListView gets a fixed height that shows all rows. For example, three 100 px rows
            // with 2 px dividers give 300 + 2 × 2 = 304 px.
            int totalHeight = 0;  
            for (int i = 0; i < adapter.getCount(); i++) {  
              View listItem = adapter.getView(i, null, listView);  
              listItem.measure(0, 0);  
              totalHeight += listItem.getMeasuredHeight();  
            }  
       
            ViewGroup.LayoutParams params = listView.getLayoutParams();  
            params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));  
            // params.height最后得到整个ListView完整显示需要的高度  
            listView.setLayoutParams(params);  
            listView.setAdapter(adapter);
            
             //短信验证
            identifyCodeEdit = (EditText)rootView.findViewById(R.id.editText1);
            confirmButton = (Button)rootView.findViewById(R.id.button2);
            sendCodeButton = (Button)rootView.findViewById(R.id.button3);

            // The first countdown starts at once: the send button is disabled, and the task runs
            // immediately and then every 1000 ms.
            handler = new XiaDanCountdownHandler(this);
            countdown = 89;
            sendCodeButton.setEnabled(false);
            timer = new Timer();
            timerTask = new XiaDanCountdownTask(this);
            timer.schedule(timerTask, 0, 1000);
            
            // Both buttons get listeners that receive this fragment, giving them access to the
            // tasks declared below.
            sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
            confirmButton.setOnClickListener(new SubmitCodeClickListener(this));
	
			return rootView;
		}
		
		
		//短信验证
		public class IdentifyCodeTask extends
				AsyncTask<String, Void, Integer> {

			@Override
			protected Integer doInBackground(String... params) {
				// Runs the code request off the UI thread. onPostExecute then restarts the
				// countdown on the UI thread whatever the result.
				return fetchIdentifyNumber(params);
			}

			@Override
			protected void onPostExecute(Integer result) {
				startCountdown(result);
			}

			/**
			 * Builds a query from the stored mobile and carDQH in UserInfo plus the fixed
			 * ApiConstants app fields, then posts it. The reply is parsed as an integer. A null
			 * reply, an exception, or a non-numeric reply (caught by the last catch) all return 0.
			 */
			protected Integer fetchIdentifyNumber(String... params) {
				int resultCode = 0;
				Log.e("A:", "doInBackground");
				InputStream in = null;
				try {
					SharedPreferences spf = getActivity()
                            .getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
                String carMobile = spf.getString("carMobile", null);
                String carDQH = spf.getString("carDQH", null);
					
					String param = "?userMobile=" + carMobile
							+ "&userId=0&userName="
							+ "&carDQH=" + carDQH + "&operateType="+ApiConstants.orderAction
							+ "&isGetNum="+ApiConstants.isGetNum+"&appName="+ApiConstants.appName+"&appUserName="+ApiConstants.appUserName
							+"&appUserPass="+ApiConstants.appUserPass;

					HttpPostClient hc = new HttpPostClient(param);

					in = hc.fetchStream("http://www.appserver.example/getIdentifyNumber");
					String identifyCode = ResultParser.parseResult(in);
					if (identifyCode != null) {
						resultCode = Integer.parseInt(identifyCode.trim());
					}

				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return resultCode;
			}

			/**
			 * The result value is not read; every completed request restarts the countdown from 89
			 * with the button disabled.
			 */
			protected void startCountdown(Integer result) {
				sendCodeButton.setEnabled(false);
				countdown = 89;
				timer.cancel(); // 上一次的倒计时
				// A cancelled Timer rejects new tasks, so a fresh Timer is created before
				// scheduling.
				timer = new Timer();
				timerTask = new XiaDanFragmentCountdownTask(this);
				timer.schedule(timerTask, 0, 1000);
			}
		}
		

		//订单
		public class SubmitOrderTask extends
				AsyncTask<Void, Void, String> {
			/**
			 * The activity is captured when the task object is constructed. submitOrder then reads
			 * preferences through it instead of calling getActivity from the background thread.
			 */
			PlaceholderFragment fragment = PlaceholderFragment.this;
			Activity activity = getActivity();
			private String serverIdSet = null;
			private String yzmNum = null;

			@Override
			protected String doInBackground(Void... params) {
				return submitOrder(params);
			}

			@Override
			protected void onPostExecute(String result) {

				// 根据不同响应值，跳转不同页面或者弹框提示
				handleOrderResult(result);

			}

			/**
			 * Stores the service id set and the typed code. submitOrder sends both with the order.
			 */
			public SubmitOrderTask(String ServerIdSet,
					String IdentifyNum) {
				serverIdSet = ServerIdSet;
				yzmNum = IdentifyNum;
			}

			protected String submitOrder(Void... params) {
				String status = null;
				// 提交订单
				InputStream in = null;
				try {
					// Only the service id set is URL-encoded as UTF-8 before going into the query
					// string; the other fields are appended as they are.
					serverIdSet = URLEncoder.encode(serverIdSet,
							"utf-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				
				SharedPreferences spf = activity
                        .getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
                String carMobile = spf.getString("carMobile", null);
                String carRandomMa = spf.getString("carRandomMa", null);
                String carDqh = spf.getString("carDQH", null);
				
				// Combines the wash id, stored mobile, carRandomMa and carDQH, the encoded service
				// ids, the typed code and the fixed ApiConstants app fields into one query.
				HttpPostClient hc = new HttpPostClient("?washID="
						+ washId + "&carMobile="
						+ carMobile + "&carRandomMa="
						+ carRandomMa + "&ServerIdSetstr="
						+ serverIdSet + "&carDQH="
						+ carDqh + "&identifyNum=" + yzmNum+"&appName="+ApiConstants.appName+"&appUserName="+ApiConstants.appUserName
						+"&appUserPass="+ApiConstants.appUserPass);
				try {

					in = hc.fetchStream("http://www.appserver.example/TakeOrderApp");
					// The status string from StatusParser becomes onPostExecute's result. It stays
					// null if the request or the parse throws.
					status = StatusParser.parseStatus(in);

				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				loadingDialog.cancel();
				return status;
			}

			protected void handleOrderResult(String result) {
				// The dialog is cancelled here only if it is still showing.
				if (loadingDialog.isShowing()) {
					loadingDialog.cancel();
				}
				// 已离开页面时不再处理
				if (getActivity() == null) {
					return;
				}
				
				// On an expired session the in-memory and stored credentials are cleared and a
				// re-login dialog appears. The order status is then not examined at all.
				if (SessionState.loginExpired) {

					SessionState.carRandomMa = null;
					SessionState.carMobile = null;
					/**
			    	 * 过期退出清理帐号信息
			    	 */
			        SharedPreferences spf = getActivity()
	                        .getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
			        SharedPreferences.Editor editor = spf.edit();
			        editor.putString("carRandomMa", null);
			        editor.putString("carMobile", null);
			        editor.putString("carID", null);
			        // commit writes the cleared UserInfo values synchronously before the dialog is
			        // shown.
			        editor.commit();
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							getActivity());
					dialog.setTitle("温馨提示").setMessage(
							R.string.changeMac)
							.setPositiveButton("重新登录",
									new ExpiredLoginDialogListener(this))
							.show();
					
				} else {
					// 提交订单结果处理
					if (result == null||"".equals(result)) {
						Toast.makeText(getActivity(),
								"确认码输入有误！",
								Toast.LENGTH_SHORT).show();

					} else {

						Log.e("orderId", result);

						// The status 1 means success: the toast shows, this activity finishes and
						// the transaction record screen opens.
						if (result.equals("1")) {
							// 下单成功！
							Toast toast = Toast.makeText(
									getActivity(),
									"提交订单成功！",
									Toast.LENGTH_SHORT);
							toast.show();
							
							Intent intent = new Intent(
									getActivity(),
									UsersJiaoYiJiLuActivity.class);
							getActivity().finish();
							startActivity(intent);

						}

						// The codes 6error, 8error and 0error each get their own message. Any
						// other status containing error is reported as a wrong code, and all other
						// values show nothing more.
						if ("6error".equals(result)) {
							Toast toast = Toast.makeText(
									getActivity(),
									"登录状态异常",
									Toast.LENGTH_SHORT);
							toast.show();

						}

						else if ("8error".equals(result)) {
							Toast toast = Toast.makeText(
									getActivity(),
									"用户余额不足",
									Toast.LENGTH_SHORT);
							toast.show();
						}
						else if ("0error".equals(result)) {
							Toast toast = Toast.makeText(
									getActivity(),
									"订单操作失败",
									Toast.LENGTH_SHORT);
							toast.show();
						}

						else if (result.contains("error")) {
							Toast toast = Toast.makeText(
									getActivity(),
									"请输入正确的验证码",
									Toast.LENGTH_SHORT);
							toast.show();
						}
					}
				}

			}
		}
		
		
	}

}
