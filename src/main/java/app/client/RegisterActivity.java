/*
 * Runs a phone-number registration screen with a custom title bar, a form, a verification-code
 * request and a registration request. onCreate reads a city code once from the AMap network
 * location cache, binds the form widgets and attaches the click listeners that start the two
 * requests. SendCodeTask posts the phone number and, on any reply other than -1, starts a
 * 59-second countdown that keeps the code button disabled. RegisterTask posts the form together
 * with the city code and turns the server reply into a message. The widgets, countdown counter,
 * timer and task are static, so every instance shares them and they outlive one activity, which is
 * why onResume, onRestart and onDestroy cancel any running countdown and clear those references.
 */
package app.client;

import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.LocationSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

import ky.bai.net.ResponseParser;
import ky.bai.net.ResultParser;
import ky.bai.util.ApiConstants;
import ky.bai.util.HttpPostClient;
import ky.bai.util.LoadingDialog;
import ky.bai.util.MessageHelper;
import ky.bai.util.ToastUtil;
import ky.bai.model.RegisterEntity;

public class RegisterActivity extends ActionBarActivity implements LocationSource, AMapLocationListener{
	/** 标题栏标题 */
	private static TextView titleView = null;
	
	/** 倒计时 */
	static int countdownSeconds = 0;
	/**
	 * Replaced by a new CountdownHandler, built from the current activity, on every onCreate.
	 */
	static Handler countdownHandler = null;
	/**
	 * Created in SendCodeTask.onPostExecute together with countdownTask; the code treats a
	 * non-null countdownTask as proof that this timer is also set.
	 */
	private static Timer countdownTimer = null;
	private static TimerTask countdownTask = null;
	
	/**手机号编辑框**/
	static EditText phoneInput = null;
	/**验证码编辑框**/
	static EditText codeInput = null;
	/**密码编辑框**/
	static EditText passwordInput = null;
	/**确定密码编辑框**/
	static EditText confirmInput = null;
	/**邀请编号编辑框**/
	static EditText inviteInput = null;
	
	/** 注册按钮 */
	private static Button registerButton = null;
	
	/** 获取验证码按钮 */
	static Button getCodeButton = null;
	
	/** 用户同意check */
	static CheckBox agreeCheckBox = null;

	/**用户协议**/
	private static TextView agreementView = null;
	
	/** 加载对话框 */
	LoadingDialog loadingDialog = null;
	
	/**地市代码**/
	String  areaCode      = null ;
	
	/**高德：立即定位**/
	private LocationManagerProxy spareLocationProxy = null;
	/**
	 * Assigned in fetchCityCode and destroyed by onCreate right after the city code is read, so it
	 * is not meant to be used once onCreate has returned.
	 */
	LocationManagerProxy locationManager ;
	private Handler uiHandler = new Handler();
	/* 最新的定位信息 */
	private AMapLocation lastLocation = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_register);
		//创建标题栏
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		LayoutInflater inflater = this.getLayoutInflater();
		View mView = inflater.inflate(R.layout.top_title_lay, null);
		// The custom view fills the whole action bar, and the display options below hide the
		// default home icon and title so that only this view shows.
		this.getSupportActionBar().setCustomView(mView, params);
		// 切换标题栏视图
		this.getSupportActionBar().setDisplayShowHomeEnabled(false);
		this.getSupportActionBar().setDisplayShowTitleEnabled(false);
		this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		this.getSupportActionBar().setDisplayShowCustomEnabled(true);
		this.getSupportActionBar().setBackgroundDrawable(this.getResources().getDrawable(R.drawable.actionbar1));
		//标题栏标题设置
		titleView = (TextView) this.getSupportActionBar().getCustomView().findViewById(android.R.id.title);
		titleView.setText("注册");
		// The right-hand text of the custom title serves as the back control on this screen.
		TextView backButton = (TextView) this.getSupportActionBar().getCustomView().findViewById(R.id.right_tex);
		backButton.setText(R.string.back_a);
		backButton.setTextColor(Color.WHITE);
		backButton.setOnClickListener(new RegisterCancelClickListener(this));
		
		//获取地市信息:areaCode
		
		areaCode = fetchCityCode();
		//销毁定位,节省资源
		locationManager.destory();
		
		/**
		 * 组件初始化
		 */
		//手机号编辑框
		phoneInput = (EditText) findViewById(R.id.editText1);
		//验证码编辑框
		codeInput = (EditText) findViewById(R.id.editText2);
		//密码编辑框
		passwordInput = (EditText) findViewById(R.id.EditText02);
		//确定密码编辑框
		confirmInput = (EditText) findViewById(R.id.editText4);
		//邀请编号编辑框
		inviteInput = (EditText) findViewById(R.id.EditText03);
		//获取验证码按钮
		getCodeButton = (Button) findViewById(R.id.button2);
		//注册按钮
		registerButton = (Button) findViewById(R.id.button3);
		//用户同意check
		agreeCheckBox = (CheckBox) findViewById(R.id.checkBox1);
		//用户协议链接
		agreementView = (TextView) findViewById(R.id.textView1);
		/**
		 * 事件绑定
		 */
		//倒计时Handler
		countdownHandler = new CountdownHandler(this);
		//获取验证码按钮点击
		getCodeButton.setOnClickListener(new RegisterValidateListener(this));
		//注册按钮点击
		registerButton.setOnClickListener(new RegisterSubmitListener(this));
		//用户协议点击
		agreementView.setOnClickListener(new OpenAgreementClickListener(this));
	}

	/**
	 * 获取当前城市的地市代码
	 */
	public String  fetchCityCode(){
		
		// 初始化定位
		locationManager = LocationManagerProxy.getInstance(this);
		
		//2000ms最小时间间隔，120m最小距离
		locationManager.requestLocationUpdates(LocationProviderProxy.AMapNetwork, 2000, 120, this);  
		//是否gps定位开启
		locationManager.setGpsEnable(false);
		//AMapLocation 该类包含了经纬度、精度、地址，地址描述，国家，省份，城市，城市编码，区县，区域编码等信息
		lastLocation = locationManager.getLastKnownLocation(LocationProviderProxy.AMapNetwork);
		// getLastKnownLocation returns only a cached network fix. The update request above names
		// this activity as listener, but its location callbacks are empty, so a null cache means
		// no city code and onCreate stores null in areaCode.
		if(lastLocation == null){
			return null;
		}
		// When a fix exists, its city code is both logged and returned, and it later travels to
		// the server as userDQ in RegisterTask.
		Log.e("amapLocation:", lastLocation.getCityCode());
		return lastLocation.getCityCode();
	}

	/**
	 * Stops a running countdown, restores the code button's label and enables both buttons. The
	 * static timer references are left set. The loading dialog is cancelled whether or not a
	 * countdown was running.
	 */
	final void resetCountdown() {
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTimer.cancel();
			// 注册页面获取验证码
			getCodeButton.setText(this.getResources().getString(R.string.jym));
			getCodeButton.setEnabled(true);
			registerButton.setEnabled(true);
		}
		if(loadingDialog != null){
			loadingDialog.cancel();
		}
	}
	
	/**
	 * Returns true without inflating a menu, so the screen shows no menu items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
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
	 * 验证码发送请求异步任务
	 */
	class SendCodeTask extends AsyncTask<String, String, Integer> {

		@Override
		protected Integer doInBackground(String... param) {
			Log.e("A:", "doInBackground");
			// -1 is the failure marker that onPostExecute checks: it stays when the request throws
			// or when the parser returns null.
			Integer result = -1;
			HttpPostClient httpClient;
			try {
				//给服务器端的数据
				httpClient = new HttpPostClient("?userMobile=" + param[0] + "&userId=0&operateType=" + ApiConstants.registerAction
						+"&isGetNum="+ApiConstants.isGetNum+"&appName=" + ApiConstants.appName + "&appUserName=" + ApiConstants.appUserName + "&appUserPass=" + ApiConstants.appUserPass);
				// The query string built above goes with the request, and the reply body is read
				// back as plain text.
				InputStream in = httpClient.fetchStream("http://www.appserver.example/GetMobileIdentifyNum");
				//解析返回的数据
				String str = ResultParser.parseResult(in);
				
				// The reply is trimmed before parsing, so trailing whitespace or a newline does
				// not break it; text that is not a number throws and is caught below, leaving -1.
				if (str != null) {
					//将字符串转为int类型
					result = Integer.parseInt(str.trim());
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
		/**
		 * 发送请求后查看手机号状态是否,是否可用
		 */
		@Override
		protected void onPostExecute(Integer result) {
			//对话框关闭
			if(loadingDialog != null){
				loadingDialog.cancel();
			}
			//请求失败(无网络或无法解析),可再次获取验证码
			if(result == -1){
				// Failure only re-enables the button, so the user can ask again straight away
				// without waiting for a countdown.
				getCodeButton.setEnabled(true);
				return;
			}
			//禁用获取验证码按钮
			getCodeButton.setEnabled(false);
			
			// 59秒倒计时
			countdownSeconds = 59;
			// The timer starts at once (delay 0) and fires every 1000 ms, counting down from
			// countdownSeconds = 59.
			countdownTimer = new Timer();
			countdownTask = new CountdownTask(this);
			countdownTimer.schedule(countdownTask, 0, 1000);
			// The countdown starts for every reply except -1; reply 0 additionally tells the user
			// the number is already registered.
			switch(result){
				case 0:
					MessageHelper.showMessage(RegisterActivity.this, "这个手机号码注册过呦！");
					break;
			}
		}
	}
	/**
	 * 注册异步任务
	 */
	class RegisterTask extends AsyncTask<RegisterEntity, String, String> {

		@Override
		protected String doInBackground(RegisterEntity... params) {
			Log.e("A:", "doInBackground");
			// Stays null when the request or the parsing fails, and showRegisterResult then shows
			// nothing beyond closing the dialog.
			String result = null;
			HttpPostClient httpClient = null;
			
			try {
				// Name, password and code are URL-encoded as UTF-8 so that non-ASCII text survives
				// the query string; phone, state and areaCode are appended as they are.
				httpClient = new HttpPostClient("?userTel=" + params[0].getPhone() + "&userName=" + java.net.URLEncoder.encode(params[0].getName(),"UTF-8") 
						+ "&userPass=" + java.net.URLEncoder.encode(params[0].getPass(),"UTF-8") +"&userState=" + params[0].getStruts() +"&userMa=" + 
						java.net.URLEncoder.encode(params[0].getJym(),"UTF-8") + "&operateType=" + ApiConstants.registerAction +"&appName="+ ApiConstants.appName + "&appUserName="+ ApiConstants.appUserName +"&appUserPass="+ 
						ApiConstants.appUserPass +"&userDQ=" + areaCode);                                                                   
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			
			//注册
			
			try {
				Log.e("B:", "try");
				InputStream in = httpClient.fetchStream("http://www.appserver.example/UserLoginPhont");
				if (in != null) {
					Log.e("C:", "IF");
					try {
						// Parsing errors are caught here so that the outer handler sees only I/O
						// failures from fetchStream.
						result = ResponseParser.parseResponse(in);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Log.e("D:", "ELSE");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			showRegisterResult(result);
		}

		/**
		 * Maps the reply code to a message: "1" success, "0" failure toast, "3" number already
		 * registered, "21" wrong verification code. Any other value, including null, only closes
		 * the loading dialog.
		 */
		protected void showRegisterResult(String result) {
			//取消对话框
			if(loadingDialog != null){
				loadingDialog.cancel();
			}
			if("1".equals(result)){
				MessageHelper.showMessage(RegisterActivity.this, "恭喜您注册成功！");
			}else if("0".equals(result)){
				ToastUtil.showToast(RegisterActivity.this, "注册失败,请稍后再试！");
			}else if("3".equals(result)){
				MessageHelper.showMessage(RegisterActivity.this, "这个手机号码注册过呦！");
			}else if("21".equals(result)){
				ToastUtil.showToast(RegisterActivity.this, "验证码错误！");
			}
		}

	}
	/**
	 * Because the countdown fields are static, they would otherwise keep ticking after this screen
	 * is gone, so they are cancelled and cleared here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countdownTask != null) {
			// 销毁页面停止倒计时
			RegisterActivity.countdownSeconds = 0;
			RegisterActivity.countdownTask.cancel();
			RegisterActivity.countdownTimer.cancel();
			RegisterActivity.countdownTask = null;
			RegisterActivity.countdownTimer = null;
		}
	}
	/**
	 * Any countdown is dropped each time the screen comes to the front, and the code button is
	 * reset to its label and enabled. Returning to the screen therefore ends the 59-second wait
	 * early.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (countdownTask != null) {
			// 停止倒计时
			RegisterActivity.countdownSeconds = 0;
			RegisterActivity.countdownTask.cancel();
			RegisterActivity.countdownTimer.cancel();
			RegisterActivity.countdownTask = null;
			RegisterActivity.countdownTimer = null;
		}
		if(getCodeButton != null){
			getCodeButton.setText(this.getResources().getString(R.string.jym));
			getCodeButton.setEnabled(true);
		}
	}
	/**
	 * Clears the countdown in the same way as onResume, which runs after this on a restart.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (countdownTask != null) {
			// 停止倒计时
			RegisterActivity.countdownSeconds = 0;
			RegisterActivity.countdownTask.cancel();
			RegisterActivity.countdownTimer.cancel();
			RegisterActivity.countdownTask = null;
			RegisterActivity.countdownTimer = null;
		}
	}
	
	/**
	 * The location and LocationSource callbacks are empty; the class implements these interfaces
	 * so it can be passed as the listener in fetchCityCode.
	 */
	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		
	}

	@Override
	public void deactivate() {
		
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		
	}
	
}
