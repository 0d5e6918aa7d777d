/*
 * Shows one shop's details and its list of services, and starts the balance check and order flow
 * for the services the user picks. The activity sets up a custom action bar and adds
 * PlaceholderFragment, which starts WashDetailTask with the "markerIndex" intent extra as the shop
 * id. When the details come back, bindWashDetail fills the static views and static service lists,
 * builds the service list, shows the distance from the last known position and sets washId.
 * SubmitServicesTask then compares the user's balance with totalMoney and, if enough and something
 * is selected, runs IdentifyNumberTask, which opens UserXiaDanPageActivity with the selection.
 * Because state lives in static fields, details must be bound before any balance check reads
 * washId or the selection lists.
 */
package app.client;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;

import app.data.SessionState;
import ky.bai.model.UserInfoEntity;
import ky.bai.model.UserMessageEntity;
import ky.bai.net.ResultParser;
import ky.bai.net.UserInfoParser;
import ky.bai.net.WashDetailParser;
import ky.bai.util.ApiConstants;
import ky.bai.util.HttpPostClient;
import ky.bai.util.LoadingDialog;
import ky.bai.util.NumberUtil;

import net.tsz.afinal.FinalBitmap;

/**
 * Hosts the detail fragment; the static fields below are shared by the fragment, its tasks and the
 * list listeners, so they last beyond any one instance and are reset on each create.
 */
public class PShopActivity extends ActionBarActivity {
	
	/**
	 * 参数定义区
	 */
	// 此页面需要添加的空间
	static TextView nameView =null;
	static TextView addressView = null;
	static TextView totalView = null;
	static TextView priceView = null;
	static TextView mobileView = null;
	static TextView telView = null;
	static TextView contentView = null;
	static ImageView checkBoxImage;
	static TextView washAddressView = null;
	static TextView distanceView =null;
	static TextView hoursView = null;
	static ImageView logoView = null;
	static Button orderButton = null;
	
	private static LoadingDialog progressDialog = null;
	
	private static ListView serviceList = null;
	
	// 返回的商家详情数据保存区
	static ArrayList<String> serverNames = null;
    static ArrayList<String> serverTypes = null;
    static ArrayList<String> serverPrices = null;
    static ArrayList<String> serverOldPrices = null;
    static ArrayList<String> serverContents = null;
    static ArrayList<String> serverIds = null;
    /**
     * Holds one "NO" per service, in the same order as serverNames; rebuilt each time details are
     * bound.
     */
    static ArrayList<String> selectedFlags = null;			// 服务选中状态
	
    /**
     * These six lists are parallel, one entry per chosen service, and are later sent to the order
     * page as string array lists, so they should only ever hold strings.
     */
    static ArrayList selectServerNames = null;		// 选中小服务名称
    static ArrayList selectServerTypes = null;		// 选中小服务类型
    static ArrayList selectServerPrices = null;		// 选中小服务价格
    static ArrayList selectServerOldPrices = null;	// 选中小服务原价
    static ArrayList selectServerContents = null;	// 选中小服务内容
    static ArrayList selectServerIds = null;		// 选中小服务编号
    
    static BaseAdapter serviceAdapter;
	
    /**
     * Reset to 0 in onCreate so a value left from an earlier visit is not reused.
     */
    static int selectedIndex;
    /**
     * Sum of the chosen services; reset to 0 when the view is built, compared with the balance in
     * checkBalance and sent as text to the order page.
     */
    static double totalMoney;						// 选中的小服务总额
    /**
     * Set at the end of bindWashDetail and read in openOrderPage, so an order can only carry a
     * shop id after the details have loaded.
     */
    static String washId;							// 选中的商家编号
	/**
	 * Filled from the account response in checkBalance and parsed as a double there, so it must be
	 * a numeric string.
	 */
	static String userBalance;						// 现有积分
	
	/**
	 * Reset to false in onCreate for the same reason as selectedIndex.
	 */
	static boolean selectionMade;
	
	private static TextView titleView = null;
	
	/**
	 * 活动创建区
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 使用主界面的view
        setContentView(R.layout.activity_pshop);
        
        // Reset here because static fields keep their values when the activity is opened again.
        selectionMade = false;
        selectedIndex = 0;
        
        // 重定义标题
        int actionBarLayout = R.layout.top_title_lay;
		// Replaces the default title with a custom layout that fills the action bar; the display
		// flags below hide the icon and built-in title so only the custom view shows.
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View actionBarView = getLayoutInflater().inflate(actionBarLayout, null);
		getSupportActionBar().setCustomView(actionBarView, params);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		
		// 为标题栏中的标题控件赋值
		titleView = (TextView) getSupportActionBar().getCustomView().findViewById(android.R.id.title);
        titleView.setText("商家详情");
        
        TextView backIcon = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.right_tex);
        backIcon.setText(R.string.back_a);
        backIcon.setTextColor(Color.WHITE);
        // The right-hand text in the custom bar acts as the back control.
        backIcon.setOnClickListener(new TitleBackClickListener(PShopActivity.this));
        
        // 设置背景
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar1));
        
		// Only added on a fresh start; after recreation the fragment manager restores the fragment
		// itself, so adding it again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment())
					.commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The settings item closes the page instead of opening settings.
		int id = item.getItemId();
		
		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			this.finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * 详情主界面
	 */
	public static class PlaceholderFragment extends Fragment implements AMapLocationListener {
		
		// 等待进度条
		LoadingDialog progressDialog = null;
		
		/**
		 * Two ends of the distance shown on the page: the device position and the shop position
		 * from the details.
		 */
		private LatLng currentLatLng = null;
		private LatLng shopLatLng = null;
		LocationManagerProxy locationManager = null;
		private AMapLocation lastLocation = null;

		/**
		 * 界面生成的时候
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			
			// Binds every detail view into the shared static fields before the load starts,
			// because bindWashDetail writes into them when the task finishes.
			View rootView = inflater.inflate(R.layout.fragment_pshop, container, false);
						
			nameView = (TextView)rootView.findViewById(R.id.TextView07);
			addressView = (TextView)rootView.findViewById(R.id.TextView09);
			priceView = (TextView)rootView.findViewById(R.id.textView9);
			mobileView = (TextView)rootView.findViewById(R.id.textView11);
			telView = (TextView)rootView.findViewById(R.id.textView13);
			contentView = (TextView)rootView.findViewById(R.id.TextView10);
			logoView = (ImageView)rootView.findViewById(R.id.ImageView01);
			washAddressView = (TextView)rootView.findViewById(R.id.textView3);
			distanceView = (TextView)rootView.findViewById(R.id.textView2);
			serviceList = (ListView) rootView.findViewById(R.id.listView1);
			totalView = (TextView) rootView.findViewById(R.id.TextView6);
			orderButton = (Button) rootView.findViewById(R.id.button1);
			
			totalMoney = 0;
			
			// 显示进度条
			progressDialog = new LoadingDialog(getActivity());
			// The dialog stays up until bindWashDetail or a later task cancels it.
			progressDialog.show();
						
			// 后台加载商家详情数据
			WashDetailTask washDetailTask = new WashDetailTask(rootView);
	        // The intent extra is passed in a String array; a raw AsyncTask takes it as the
	        // varargs array itself, which is why doInBackground can cast params back to String[].
	        washDetailTask.execute(new String[]{getActivity().getIntent().getStringExtra("markerIndex")});
	        
			return rootView;
		}
		
		/**
		 * 获取最新的当前坐标点
		 */
		public LatLng getCurrentLatLng() {		
			
			// Registers for updates on the "lbs" provider every 2000 ms or 120 m with GPS off,
			// reads the cached last fix, then destroys the proxy right away, so the result is only
			// whatever fix was already known.
			locationManager = LocationManagerProxy.getInstance(getActivity());
			
			locationManager.requestLocationUpdates(
					"lbs", 2000, 120, this);
			locationManager.setGpsEnable(false);
			
			// 保存最后一次的位置信息
			lastLocation = locationManager.getLastKnownLocation("lbs");
			locationManager.destory();
			// 还没有定位时没有当前坐标
			if (lastLocation == null) {
				// Returns null when no fix exists yet; the caller then leaves the distance blank.
				return null;
			}
						
			return new LatLng(lastLocation.getLatitude(),
					lastLocation.getLongitude());
		}

		/**
		 * The listener callbacks do nothing; position is read once in getCurrentLatLng rather than
		 * tracked.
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
		public void onLocationChanged(AMapLocation location) {
			
		}
		
		/**
		 * 
		 * @ClassName: WashDetailTask 
		 * @Description: 获取商家详情数据
		 *
		 */
		public class WashDetailTask extends AsyncTask{
			PlaceholderFragment fragment = PlaceholderFragment.this;
			
			private View rootView = null;
			
			// 商户详情保存区
			private UserInfoEntity washDetail = null;
			
			/**
			 * Keeps the root view so fetchWashDetail can reach a Context for preferences from the
			 * worker thread.
			 */
			public WashDetailTask(View view) {
				
				rootView = view;
			}
			
			@Override
			protected Object doInBackground(Object... params) {
				
				// Runs off the main thread; the result is handed unchanged to onPostExecute.
				return fetchWashDetail((String[])params);
			}
			
			@Override
	        protected void onPostExecute(Object washDetail) {
				
				bindWashDetail((UserInfoEntity)washDetail);
	        }
			
			/**
			 * fetchWashDetail 获取商家详情数据
			 * @param params 后台参数
			 * @return washDetail 带数据的商家详情
			 */
			protected UserInfoEntity fetchWashDetail(String...params){
				
				// The stored mobile and random code identify the user to the server along with the
				// shop id.
				SharedPreferences preferences = rootView.getContext().getSharedPreferences(
						"UserInfo", Context.MODE_PRIVATE);
				String mobile = preferences.getString("carMobile", null);
				String randomma = preferences.getString("carRandomMa", null);
				
				// 拼接参数列表
				StringBuilder sb = new StringBuilder();
				sb.append("?washID=");
				sb.append(params[0]);
				sb.append("&carMobile=");
				sb.append(mobile);
				sb.append("&carRandomMa=");
				sb.append(randomma);
				sb.append("&appName=");
				sb.append(ApiConstants.appName);
				sb.append("&appUserName=");
				sb.append(ApiConstants.appUserName);
				sb.append("&appUserPass=");
				sb.append(ApiConstants.appUserPass);
				
				// 建立客户端连接
				HttpPostClient httpClient = new HttpPostClient(sb.toString());
									
				try {	
					// On any failure washDetail stays null, and bindWashDetail then only closes
					// the dialog.
					InputStream is = httpClient.fetchStream("http://www.shop-service.example/washInfoDetail");
					washDetail = WashDetailParser.parseWashDetail(is);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return washDetail;
			}
			
			/**
			 * bindWashDetail 根据商家信息动态显示商家细节数据
			 * @param washDetail 商家详情
			 */			
			protected void bindWashDetail(UserInfoEntity washDetail){
				
				// 加载失败或已离开页面时只关闭进度条
				if (washDetail == null || getActivity() == null) {
					// Closing the dialog here keeps it from staying on screen when nothing can be
					// shown.
					if (progressDialog != null) {
						progressDialog.cancel();
					}
					return;
				}
				
				// 将数组保存为全局变量
				serverNames = washDetail.getServerNames();
		        serverTypes = washDetail.getServerTypes();
		        serverPrices = washDetail.getServerPrices();
		        serverOldPrices = washDetail.getServerOldPrices();
		        serverContents = washDetail.getServerContents();
		        serverIds = washDetail.getServerIds();
		        
		        String logoURL = washDetail.getImagePath();
		        // With no image path the default logo is shown; otherwise the image is loaded from
		        // the server with the default logo as its placeholder while loading.
		        if (!"".equals(logoURL) && logoURL != null) {
		        	FinalBitmap.create(getActivity())
        			.display(logoView, "http://www.shop-service.example/" + logoURL, 
        					BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.logo96));
				} else {
					logoView.setImageResource(R.drawable.logo96);
				}
		        
		        // New empty selection lists for every load, so choices from an earlier shop never
		        // carry over.
		        selectServerNames = new ArrayList();
		        selectServerTypes = new ArrayList();
		        selectServerPrices = new ArrayList();
		        selectServerOldPrices = new ArrayList();
		        selectServerContents = new ArrayList();
		        selectServerIds = new ArrayList();
		        
		        selectedFlags = new ArrayList();
		        // One flag per service, in the same order as the service names, so the same
		        // position refers to the same service in both lists.
		        for (int i = 0; i < serverNames.size(); i++) {
					selectedFlags.add("NO");
				}
		        
		        // 加载服务列表
				if (washDetail != null){
			        // The service list and details are only shown while the session is still
			        // valid; otherwise stored login data is cleared and the user is asked to log
			        // in again.
			        if (!SessionState.loginExpired) {
				        serviceAdapter = new ServerListAdapter(this);
				        // 在此处手动计算listview的高度
						int totalHeight = 0;
						// Measures every item so the list can be given its full height, since it
						// sits inside a scrolling layout; e.g. three items of 100 px each and a 2
						// px divider give 300 + 2 × (3 − 1) = 304 px.
						for (int i = 0; i < serviceAdapter.getCount(); i++) {
							// 获取ListView的每个Item
							View listItem = serviceAdapter.getView(i, null, serviceList);
							// 测量Item的高度
							listItem.measure(0, 0);
							// 获取Item的高度和
							totalHeight += listItem.getMeasuredHeight();
						}
						// 获取ListView的布局属性
						ViewGroup.LayoutParams params = serviceList.getLayoutParams();
						// 设置正确的高度
						params.height = totalHeight
								+ (serviceList.getDividerHeight() * (serviceAdapter.getCount() - 1));
						// 设置参数
						serviceList.setLayoutParams(params);
						// 设置适配器，加载信息列表
						serviceList.setAdapter(serviceAdapter);
						serviceList.setOnItemClickListener(new ServerItemClickListener(this));
						
						// 显示商家的其他信息
						nameView.setText(washDetail.getName());
						mobileView.setText(washDetail.getMobile());
						// Both phone numbers get their own click listener, built with this task.
						mobileView.setOnClickListener(new ShopCallClickListener(this));
						telView.setOnClickListener(new ShopSecondCallClickListener(this));
						telView.setText(washDetail.getTel());
						
						contentView.setText(washDetail.getContent());
						washAddressView.setText(washDetail.getAddress());
						shopLatLng = new LatLng(washDetail.getLatitude(), washDetail.getLongitude());
						// Must run after shopLatLng is set, since both points are needed for the
						// distance below.
						currentLatLng = getCurrentLatLng();
						
						// 计算两点之间的距离，单位为公里，并且保留两位小数；还没有定位时不显示距离
						if (currentLatLng != null) {
							int unitDetail = 1000;
							double distanceValue = AMapUtils.calculateLineDistance(currentLatLng, shopLatLng);
							BigDecimal metres = new BigDecimal(distanceValue);
							BigDecimal metresPerKm = new BigDecimal(Integer.toString(unitDetail));			
							// Metres are divided by 1000 and rounded half up to two places, e.g.
							// 1234.567 m becomes 1.23, shown as "约 1.23 公里".
							distanceValue =  metres.divide(metresPerKm, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
							distanceView.setText("约 " + distanceValue + " 公里");
						}
			        } else {
			        	// Clears the in-memory and stored login data before showing the login
			        	// prompt, so later requests don't reuse the expired values.
			        	SessionState.carRandomMa = null;
						SessionState.carMobile = null;
						SharedPreferences preference = getActivity().getSharedPreferences(
								"UserInfo", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = preference.edit();
						editor.putString("carRandomMa", null);
						editor.putString("carMobile", null);
						editor.putString("carID", null);
						editor.commit();
						// 提示重新登录
						new AlertDialog.Builder(getActivity())
						.setTitle("温馨提示")
						.setMessage(R.string.changeMac)
						.setPositiveButton("重新登录", new ReloginDialogClickListener(this))
						.show();
					}
		        }
				
		        // Reached by both the valid and the expired-session branch, so the dialog closes
		        // either way.
		        if (progressDialog != null){
		        	progressDialog.cancel();
		        }
		        
		        // String concatenation turns the returned id into text for the order intent.
		        washId = "" + washDetail.getWashId();
			}
		}
		
		/**
		 * 
		 * @ClassName: SubmitServicesTask
		 * @Description: 检查账户余额
		 *
		 */
		class SubmitServicesTask extends AsyncTask {		
			PlaceholderFragment fragment = PlaceholderFragment.this;
			/**
			 * The Context is captured when the task is created, so the task must be created while
			 * the fragment is attached.
			 */
			Context context = getActivity();
			
			/**
			 * Sends the stored mobile and random code with the app credentials and parses the
			 * reply into a UserMessageEntity; any failure returns null.
			 */
			protected UserMessageEntity fetchRecharge(String...params) {
				
				// 从已经保存的偏好设置中获取车主注册的手机号码及随机码
				SharedPreferences preferences = context.getSharedPreferences(
						"UserInfo", Context.MODE_PRIVATE);
				String mobile = preferences.getString("carMobile", null);
				String randomNum = preferences.getString("carRandomMa", null);
							
				// 拼接参数列表
				StringBuilder sb = new StringBuilder();
				sb.append("?carMobile=");
				sb.append(mobile);
				sb.append("&carRandomMa=");
				sb.append(randomNum);
				sb.append("&appName=");
				sb.append(ApiConstants.appName);
				sb.append("&appUserName=");
				sb.append(ApiConstants.appUserName);
				sb.append("&appUserPass=");
				sb.append(ApiConstants.appUserPass);
				
				// 建立客户端连接
				HttpPostClient httpClient = new HttpPostClient(sb.toString());
				UserMessageEntity userMessage = null;
				
				try {	
					InputStream is = httpClient.fetchStream("http://www.shop-service.example/RechargeFinish");
					userMessage = UserInfoParser.parseUserInfo(is);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}			
				return userMessage;
			}
			
			@Override
			protected Object doInBackground(Object... params) {	
				
				// No arguments are needed; identification comes from stored preferences.
				return fetchRecharge();
			}
			
			protected void checkBalance(UserMessageEntity message) {
				
				// 已离开页面时不再处理
				if (message != null && getActivity() != null) {
					// 修改积分余额
					userBalance = message.getUserMoney();
					// A balance equal to the total counts as enough.
					if (Double.parseDouble(userBalance) >= totalMoney) {
						// 传递车主手机号码
						SharedPreferences preferences = getActivity().getSharedPreferences(
								"UserInfo", Context.MODE_PRIVATE);
						String mPhone = preferences.getString("carMobile", null);
						// 服务选择不能为空
						if (selectServerIds.size() > 0) {
							// 执行订单打开跳转操作
							new IdentifyNumberTask().execute(new String[]{mPhone});							
						} else {
							progressDialog.cancel();
							Toast.makeText(getActivity(), "您还没有选择服务哦！", Toast.LENGTH_SHORT).show();
						}
					} else {
						// 询问是否需要充值
						double shortfall = NumberUtil.roundToTwoDecimals(totalMoney - Double.parseDouble(userBalance));
						String shortfallText = "" + shortfall;
						String prompt = "当前帐户余额   " + userBalance 
								+ " 积分，是否充值 " + shortfallText 
								+ " 积分，继续下单";
						new AlertDialog.Builder(getActivity())
						.setTitle("温馨提示")
						.setMessage(prompt)
						.setPositiveButton("去充值", new RechargeConfirmClickListener(this, shortfallText))
						.setNegativeButton("暂不下单", new RechargeCancelClickListener(this))
						.show();
					}
				}
			}
			
			@Override
	        protected void onPostExecute(Object message) {

	            checkBalance((UserMessageEntity)message);

	            super.onPostExecute(message);
	        }
		}
				
		/**
		 * 
		 * @ClassName: IdentifyNumberTask 
		 * @Description: 打开下单界面
		 *
		 */
		private class IdentifyNumberTask extends AsyncTask {

			@Override
			protected Object doInBackground(Object... params) {
				
				// The mobile number arrives as a String array, as passed by checkBalance.
				return fetchIdentifyNumber((String[])params);
			}

			@Override
	        protected void onPostExecute(Object identifyNumber) {
				openOrderPage((Integer)identifyNumber);
	        }
			
			protected Integer fetchIdentifyNumber(String...params) {
				
				Log.e("A:", "doInBackground");
				// Stays 0 when the request fails or the server returns nothing.
				int ret = 0;
				try {
					// 需要从已经保存的偏好设置中获取车主的车牌的号码
					SharedPreferences preferences = getActivity().getSharedPreferences(
							"UserInfo", Context.MODE_PRIVATE);
					String mobile = preferences.getString("carMobile", null);
					String carDQH = preferences.getString("carDQH", null);
					
					// 拼接参数列表
					StringBuilder sb = new StringBuilder();
					sb.append("?userMobile=");
					sb.append(mobile);
					sb.append("&userId=0&userName=&carDQH=");
					sb.append(carDQH);
					sb.append("&operateType=");
					sb.append(ApiConstants.orderAction);
					sb.append("&isGetNum=");
					sb.append(ApiConstants.isGetNum);
					sb.append("&appName=");
					sb.append(ApiConstants.appName);
					sb.append("&appUserName=");
					sb.append(ApiConstants.appUserName);
					sb.append("&appUserPass=");
					sb.append(ApiConstants.appUserPass);
					
					// 建立客户端连接
					HttpPostClient httpClient = new HttpPostClient(sb.toString());
					InputStream is = httpClient.fetchStream("http://www.shop-service.example/getIdentifyNumber");
					String result = ResultParser.parseResult(is);
					if(result != null) {
						// The reply is trimmed before parsing so surrounding whitespace does not
						// break the integer parse.
						ret = Integer.parseInt(result.trim());
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				return ret;
			}
			
			protected void openOrderPage(Integer result) {	
							
				// 跳转到下单界面，已离开页面时只关闭进度条
				progressDialog.cancel();				
				if (getActivity() == null) {
					return;
				}
				// 所有选中的服务数据，包括小服务ID、名称、单价、类型、原价和服务描述，放在Bundle里传递到下一界面
				Intent intent = new Intent(getActivity(), UserXiaDanPageActivity.class);
				// The total and shop id are sent as text extras.
				intent.putExtra("totalMoney", "" + totalMoney);
				intent.putExtra("washID", washId);
				Bundle bundle = new Bundle();
				// Bundle keys must stay as written, including their spelling, because the
				// receiving page has to use the same keys to read them.
				bundle.putStringArrayList("selectServerIDs", selectServerIds);
				bundle.putStringArrayList("selectServerNames", selectServerNames);
				bundle.putStringArrayList("selectServerPrices", selectServerPrices);
				bundle.putStringArrayList("selectServerTypes", selectServerTypes);
				bundle.putStringArrayList("selectServerOldPrices", selectServerOldPrices);
				bundle.putStringArrayList("selectServerContets", selectServerContents);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
		
	}

}
