/*
 * Hosts the main screen: one activity with a custom title bar and a container to which tab
 * fragments A to E are added. State shared between the activity, the fragments and separate
 * listener classes lives in static fields and in the AppLists, AppMaps and WeatherCache holders.
 * That is why a fragment built later reuses what an earlier one loaded. Location comes from AMap's
 * LocationManagerProxy through getCurrentLatLng(), which must run before the city code is read.
 * Network loads run in AsyncTasks whose onPostExecute checks getActivity() before touching views,
 * since the fragment may be gone by then.
 */
package app.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import app.data.AppLists;
import app.data.AppMaps;
import app.data.WeatherCache;
import ky.bai.adapter.ShopListAdapter;
import ky.bai.model.ActivityPicture;
import ky.bai.model.UserInfoEntity;
import ky.bai.net.ImageListParser;
import ky.bai.net.WashListParser;
import ky.bai.util.AlertHelper;
import ky.bai.util.ApiConstants;
import ky.bai.util.HttpPostClient;
import ky.bai.util.LoadingDialog;
import ky.bai.util.NullCheck;
import ky.bai.util.ToastUtil;

import net.tsz.afinal.FinalBitmap;

// 主界面: 首页(A), 网点地图(B), 我的(C), 更多(D), 网点列表/搜索(E); the tabs add fragments over each other
public class UserMainActivity extends ActionBarActivity implements AMapLocationListener {

	/**
	 * Set in onCreate and reused by the tab listeners to change the title and the right-hand
	 * action per tab.
	 */
	static TextView titleView = null;
	static TextView actionTextView = null;
	/**
	 * Set when fragment C builds its view and null until then, which onActivityResult checks
	 * before writing to it.
	 */
	static TextView loginButton = null;
	static TextView weatherConditionView, weatherWindView, weatherTemperatureView, weatherIndexView, weatherCarWashIndexView;
	/**
	 * Taken from the last known location in onCreate and null if there was none. It is put into
	 * the shop queries as it stands.
	 */
	static String cityCode = null;
	/**
	 * Changes only when getCurrentLatLng() is called; B and E call it before loading nearby shops.
	 */
	static LatLng currentLatLng = null;
	/**
	 * Both point at the map of the most recently built fragment B.
	 */
	static AMap aMap = null;
	static MapView mapView = null;
	static PlaceholderFragmentB mapFragment = null;
	static PlaceholderFragmentE searchFragment = null;
	static PlaceholderFragmentD moreFragment = null;
	/**
	 * Set true when B builds its view; nothing in this class sets it back.
	 */
	static boolean mapMode = false;
	/**
	 * Read by B: true makes it load shops around the current location, while false shows the list
	 * already in AppMaps.valueList.
	 */
	static boolean searchFromLocation = false;

	LocationManagerProxy locationManager = null;
	private AMapLocation lastLocation = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_main);
		// The custom title view fills the action bar and is centred; the tab listeners later reach
		// its title and right_tex.
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View lay = getLayoutInflater().inflate(R.layout.top_title_lay, null);
		getSupportActionBar().setCustomView(lay, lp);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		titleView = (TextView) getSupportActionBar().getCustomView().findViewById(android.R.id.title);
		titleView.setText(R.string.sy);
		actionTextView = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.right_tex);
		actionTextView.setText(R.string.map_list);
		actionTextView.setTextColor(Color.WHITE);
		actionTextView.setVisibility(View.INVISIBLE);
		// The right-hand text starts hidden, so this toggle only reacts once some tab makes it
		// visible.
		actionTextView.setOnClickListener(new MapToggleClickListener(this));
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar1));

		// 定位: WeatherTask reads the city code
		currentLatLng = getCurrentLatLng();
		// lastLocation was just set by getCurrentLatLng(), so this line must stay after that call.
		cityCode = lastLocation == null ? null : lastLocation.getCityCode();
		// On recreation the fragment manager restores the fragments it had, so adding A again
		// would stack a second home tab.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragmentA()).commit();
		}
	}

	/**
	 * 获取最新的当前坐标点
	 */
	public LatLng getCurrentLatLng() {
		// Each call registers this activity again for lbs updates (at most every 2000 ms or 120 m)
		// with GPS turned off, then reads the last known fix.
		locationManager = LocationManagerProxy.getInstance(this);
		locationManager.requestLocationUpdates("lbs", 2000, 120, this);
		locationManager.setGpsEnable(false);
		lastLocation = locationManager.getLastKnownLocation("lbs");
		// 还没有定位时没有当前坐标
		if (lastLocation == null) {
			return null;
		}
		return new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super hands fragment C its request 9000
		super.onActivityResult(requestCode, resultCode, data);
		// data is read only for a successful login; the phone it returns under UserPhone replaces
		// the login text.
		if (requestCode == 10000 && resultCode == RESULT_OK && loginButton != null) {
			loginButton.setText(data.getStringExtra("UserPhone"));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed by the exit dialog, so it never pops the fragments stacked in
		// the container.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertHelper.showExitDialog(this, "确定要退出吗？");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The location callbacks are empty, so no update changes currentLatLng or cityCode on its own.
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
	}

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

	/**
	 * Credential part joined with & to every query built here. For example, nearShops gives
	 * ?washDQH=…&washJd=…&washWd=…&appName=….
	 */
	static String appParams() {
		return "appName=" + ApiConstants.appName + "&appUserName=" + ApiConstants.appUserName
				+ "&appUserPass=" + ApiConstants.appUserPass;
	}

	/** The shops around the point (longitude, latitude); null when the call fails. */
	static List nearShops(Double longitude, Double latitude) {
		// Longitude goes to washJd and latitude to washWd, so callers must pass them in that
		// order.
		HttpPostClient client = new HttpPostClient("?washDQH=" + cityCode + "&washJd=" + longitude
				+ "&washWd=" + latitude + "&" + appParams());
		try {
			// Any exception from fetching or parsing ends as null, which the callers read as
			// failure and keep the list they had.
			return WashListParser.parseWashList(client.fetchStream("http://www.appserver.example/nearWash"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 首页: banner, promotion grid, weather, shortcuts
	 */
	public static class PlaceholderFragmentA extends Fragment {
		/**
		 * Page state for the banner. currentBannerIndex is reset to 0 each time showBanner builds
		 * the pages.
		 */
		ViewPager bannerPager = null;
		/**
		 * True from the start of auto-scroll until onDestroyView clears it.
		 */
		boolean autoScroll = false;
		Handler scrollHandler = null;
		LinearLayout indicatorLayout = null;
		int currentBannerIndex = 0;
		ImageView weatherIcon = null;
		GridView gridView = null;

		public PlaceholderFragmentA() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_user_main_a, container, false);
			bannerPager = (ViewPager) rootView.findViewById(R.id.banner_pager);
			indicatorLayout = (LinearLayout) rootView.findViewById(R.id.banner_dots);
			gridView = (GridView) rootView.findViewById(R.id.grid);
			weatherIcon = (ImageView) rootView.findViewById(R.id.weather_icon);
			weatherConditionView = (TextView) rootView.findViewById(R.id.weather_condition);
			weatherWindView = (TextView) rootView.findViewById(R.id.weather_wind);
			weatherTemperatureView = (TextView) rootView.findViewById(R.id.weather_temp);
			weatherIndexView = (TextView) rootView.findViewById(R.id.weather_index);
			weatherCarWashIndexView = (TextView) rootView.findViewById(R.id.weather_wash);
			// The shortcut and tab buttons get listeners that hold this fragment.
			rootView.findViewById(R.id.btn_near).setOnClickListener(new MapClickListener(this));
			rootView.findViewById(R.id.btn_special).setOnClickListener(new MapListClickListener(this));
			rootView.findViewById(R.id.btn_friends).setOnClickListener(new FriendsClickListener(this));
			rootView.findViewById(R.id.tab_home).setOnClickListener(new HomeTabClickListener(this));
			rootView.findViewById(R.id.tab_wd).setOnClickListener(new WdTabClickListener(this));
			rootView.findViewById(R.id.tab_wode).setOnClickListener(new WodeTabClickListener(this));
			rootView.findViewById(R.id.tab_gd).setOnClickListener(new GdTabClickListener(this));

			// WeatherTask writes the texts only while the cache is empty, so a later A shows the
			// cached ones; the task still sets the icon.
			weatherConditionView.setText(WeatherCache.weather);
			weatherWindView.setText(WeatherCache.windDirection);
			weatherTemperatureView.setText(WeatherCache.temperature);
			weatherIndexView.setText(WeatherCache.index);
			weatherCarWashIndexView.setText(WeatherCache.carWashIndex);
			new WeatherTask(this).execute();

			// Both lists must already be cached to skip the load. Otherwise LoadBannerTask fetches
			// them and builds the grid and banner itself.
			if (AppLists.primaryList == null || AppLists.secondaryList == null) {
				new LoadBannerTask().execute();
			} else {
				gridView.setAdapter(new ImageGridAdapter(this));
				gridView.setOnItemClickListener(new FragmentItemClickListener(this));
				// One listener per banner, carrying its HTML path and description. The array
				// length sets how many banners and dots there are.
				View.OnClickListener[] links = new View.OnClickListener[AppLists.primaryList.size()];
				for (int i = 0; i < links.length; i++) {
					ActivityPicture p = (ActivityPicture) AppLists.primaryList.get(i);
					links[i] = new LinkClickListener(this, p.getHtmlPath(), p.getImageDesc());
				}
				showBanner(links, new FragmentPageChangeListener(this));
			}
			return rootView;
		}

		/** One page per banner (repeated without end), one dot per banner, turned every 3000 ms. */
		void showBanner(final View.OnClickListener[] links, ViewPager.OnPageChangeListener pageListener) {
			// Drops the dots of any earlier call, so they don't pile up.
			indicatorLayout.removeAllViews();
			currentBannerIndex = 0;
			// Enabled dots draw white and others gray. Only the first starts enabled, matching
			// page 0.
			ColorStateList dotColors = new ColorStateList(new int[][] { { android.R.attr.state_enabled }, {} },
					new int[] { Color.WHITE, Color.GRAY });
			for (int i = 0; i < links.length; i++) {
				TextView dot = new TextView(getActivity());
				dot.setText("●");
				dot.setPadding(4, 0, 4, 0);
				dot.setTextColor(dotColors);
				dot.setEnabled(i == 0);
				indicatorLayout.addView(dot);
			}
			// With no banners no adapter or timer is set, which also keeps position % links.length
			// below from dividing by zero.
			if (links.length == 0) {
				return;
			}
			bannerPager.setAdapter(new PagerAdapter() {
				@Override
				public int getCount() {
					// A near-endless count lets the pages repeat. For example, with 3 banners,
					// page 7 shows banner 7 % 3 = 1, the second one.
					return Integer.MAX_VALUE;
				}

				@Override
				public boolean isViewFromObject(View view, Object object) {
					return view == object;
				}

				@Override
				public Object instantiateItem(ViewGroup container, int position) {
					// Reads AppLists.primaryList at the same index as links, so that list must
					// keep at least links.length entries while this adapter is in use.
					ActivityPicture p = (ActivityPicture) AppLists.primaryList.get(position % links.length);
					ImageView view = new ImageView(getActivity());
					view.setScaleType(ImageView.ScaleType.FIT_XY);
					// FinalBitmap loads the image from the server path and shows logo96 until it
					// arrives.
					FinalBitmap.create(getActivity()).display(view, "http://www.server.example/" + p.getImagePath(),
							BitmapFactory.decodeResource(getResources(), R.drawable.logo96));
					view.setOnClickListener(links[position % links.length]);
					container.addView(view);
					return view;
				}

				@Override
				public void destroyItem(ViewGroup container, int position, Object object) {
					container.removeView((View) object);
				}
			});
			bannerPager.setOnPageChangeListener(pageListener);
			// The handler gets this fragment; message 0 after 3000 ms starts the turning.
			scrollHandler = new AutoScrollHandler(this);
			autoScroll = true;
			scrollHandler.sendEmptyMessageDelayed(0, 3000);
		}

		@Override
		public void onDestroyView() {
			// Clears the flag and drops any pending message 0, so no scroll message arrives after
			// the view is gone.
			autoScroll = false;
			if (scrollHandler != null) {
				scrollHandler.removeMessages(0);
			}
			super.onDestroyView();
		}

		/**
		 * Loads the banner and grid lists, then shows them the way the cached path in onCreateView
		 * does, but with listeners built on the task.
		 */
		class LoadBannerTask extends AsyncTask<Void, Void, List> {
			PlaceholderFragmentA outer = PlaceholderFragmentA.this;

			@Override
			protected List doInBackground(Void... params) {
				// The query carries only the shared credential part.
				HttpPostClient client = new HttpPostClient("?" + appParams());
				try {
					return ImageListParser.parseImageList(client.fetchStream("http://www.appserver.example/washAppImageInfo"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(List result) {
				// list 0 = washAppImageHDInfo (banners), list 1 = washAppImageGDInfo (grid)
				if (result == null || result.size() < 2) {
					return;
				}
				// Cached before the activity check, so even if this fragment is gone, the next A
				// skips the load.
				AppLists.primaryList = (ArrayList) result.get(0);
				AppLists.secondaryList = (List) result.get(1);
				if (outer.getActivity() == null) {
					return;
				}
				// The grid adapter and item listener are built on the task, unlike the cached
				// path, which builds them on the fragment.
				gridView.setAdapter(new GridAdapter(this));
				gridView.setOnItemClickListener(new GridItemClickListener(this));
				View.OnClickListener[] links = new View.OnClickListener[AppLists.primaryList.size()];
				for (int i = 0; i < links.length; i++) {
					ActivityPicture p = (ActivityPicture) AppLists.primaryList.get(i);
					links[i] = new GridLinkClickListener(this, p.getHtmlPath(), p.getImageDesc());
				}
				showBanner(links, new GridPageChangeListener(this));
			}
		}
	}

	/**
	 * 网点: one marker per shop, around the location or from the last search
	 */
	public static class PlaceholderFragmentB extends Fragment implements AMap.OnMarkerClickListener {
		/**
		 * The view-local map, used for the lifecycle calls; the static mapView and aMap share it.
		 */
		private MapView map = null;

		public PlaceholderFragmentB() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_user_main_b, container, false);
			map = (MapView) rootView.findViewById(R.id.map_view);
			// MapView needs its lifecycle forwarded: onCreate here, then onResume, onPause and
			// onDestroy below.
			map.onCreate(savedInstanceState);
			mapView = map;
			aMap = map.getMap();
			aMap.setOnMarkerClickListener(this);
			mapMode = true;
			rootView.findViewById(R.id.tab_home).setOnClickListener(new HomeTabFromBClickListener(this));
			rootView.findViewById(R.id.tab_wode).setOnClickListener(new MineTabClickListener(this));
			rootView.findViewById(R.id.tab_gd).setOnClickListener(new MoreTabClickListener(this));
			// searchFromLocation picks a fresh nearby query. Otherwise the last stored list, such
			// as a search result, is drawn at once.
			if (searchFromLocation) {
				currentLatLng = ((UserMainActivity) getActivity()).getCurrentLatLng();
				if (currentLatLng != null) { // 还没有定位时没有附近网点可找
					new NearShopsTask().execute(currentLatLng.longitude, currentLatLng.latitude);
				}
			} else {
				showMarkers();
			}
			return rootView;
		}

		void showMarkers() {
			if (aMap == null || AppMaps.valueList == null) {
				return;
			}
			// Old markers are removed first, so redrawing never doubles them.
			aMap.clear();
			for (UserInfoEntity shop : AppMaps.valueList) {
				Marker marker = aMap.addMarker(new MarkerOptions()
						.position(new LatLng(shop.getLatitude(), shop.getLongitude()))
						.title(shop.getName()).snippet(shop.getAddress()));
				// The washId string is the marker's key; onMarkerClick sends it on as markerIndex.
				// For example, washId 42 becomes "42".
				marker.setObject(shop.getWashId() + "");
			}
		}

		@Override
		public boolean onMarkerClick(Marker marker) {
			Intent intent = new Intent(getActivity(), PShopActivity.class);
			intent.putExtra("markerIndex", (String) marker.getObject());
			startActivity(intent);
			// Returning true marks the click as handled by this method.
			return true;
		}

		@Override
		public void onResume() {
			super.onResume();
			map.onResume();
		}

		@Override
		public void onPause() {
			// Paused before super, the reverse of onResume's order.
			map.onPause();
			super.onPause();
		}

		@Override
		public void onDestroy() {
			// map can still be null if the view was never created.
			if (map != null) {
				map.onDestroy();
			}
			super.onDestroy();
		}

		/**
		 * params are longitude then latitude, the order nearShops expects.
		 */
		class NearShopsTask extends AsyncTask<Double, Void, List> {
			@Override
			protected List doInBackground(Double... params) {
				return nearShops(params[0], params[1]);
			}

			@Override
			protected void onPostExecute(List result) {
				// A failed load keeps the previous list, and the markers are redrawn either way.
				if (result != null) {
					AppMaps.valueList = result;
				}
				// Skipped once detached, since the fragment no longer has a host.
				if (getActivity() != null) {
					showMarkers();
				}
			}
		}
	}

	/**
	 * 我的
	 */
	public static class PlaceholderFragmentC extends Fragment {
		/**
		 * The login row; its text is either the stored phone or the login prompt.
		 */
		private TextView userView = null;

		public PlaceholderFragmentC() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_user_main_c, container, false);
			userView = (TextView) rootView.findViewById(R.id.login_button);
			// Published so UserMainActivity.onActivityResult can write the phone after a login.
			loginButton = userView;
			userView.setOnClickListener(new LoginClickListener(this));
			userView.setOnTouchListener(new TouchHighlightListener(this));
			rootView.findViewById(R.id.row_logout).setOnClickListener(new LogoutClickListener(this));
			// Each row gets a listener that holds this fragment.
			rootView.findViewById(R.id.row_order).setOnClickListener(new OrderClickListener(this));
			rootView.findViewById(R.id.row_trade).setOnClickListener(new TradeRecordClickListener(this));
			rootView.findViewById(R.id.row_recharge_record).setOnClickListener(new RechargeRecordClickListener(this));
			rootView.findViewById(R.id.row_money_in).setOnClickListener(new UserMoneyInClickListener(this));
			rootView.findViewById(R.id.row_message).setOnClickListener(new UserMessageClickListener(this));
			rootView.findViewById(R.id.row_change_pass).setOnClickListener(new UpdateOldPassClickListener(this));
			rootView.findViewById(R.id.row_reset_pass).setOnClickListener(new UpdatePasswordClickListener(this));
			rootView.findViewById(R.id.tab_home).setOnClickListener(new HomeTabFromCClickListener(this));
			rootView.findViewById(R.id.tab_wd).setOnClickListener(new WdTabFromCClickListener(this));
			rootView.findViewById(R.id.tab_wode).setOnClickListener(new WodeTabFromCClickListener(this));
			rootView.findViewById(R.id.tab_gd).setOnClickListener(new GdTabFromCClickListener(this));
			return rootView;
		}

		@Override
		public void onResume() {
			super.onResume();
			// 已登录显示手机号, 否则显示"马上登录" (LoginClickListener acts only on that text)
			SharedPreferences sp = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
			String mobile = sp.getString("carMobile", null);
			// Both stored values are needed for the phone to show. If either is missing, the
			// prompt shows instead.
			if (NullCheck.areBothNonNull(mobile, sp.getString("carRandomMa", null))) {
				userView.setText(mobile);
			} else {
				userView.setText(R.string.ms_dl);
			}
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// 我的信息 -> 显示地图 (ShowMapButtonClickListener)
			if (requestCode == 9000 && resultCode == 9000 && data != null && data.getIntExtra("SHOW_MAP", 0) == 9000) {
				// Switches to the map tab by calling that tab listener directly, with a null view.
				new WdTabFromCClickListener(this).onClick(null);
			}
		}
	}

	/**
	 * 更多
	 */
	public static class PlaceholderFragmentD extends Fragment {
		/**
		 * Settings-like tab; its rows and tabs get listeners that hold this fragment.
		 */
		public PlaceholderFragmentD() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_user_main_d, container, false);
			rootView.findViewById(R.id.row_about).setOnClickListener(new AboutWoXiClickListener(this));
			rootView.findViewById(R.id.row_update).setOnClickListener(new SoftUpdateClickListener(this));
			rootView.findViewById(R.id.row_agreement).setOnClickListener(new ServiceAgreementClickListener(this));
			rootView.findViewById(R.id.row_share).setOnClickListener(new ShareClickListener(this));
			rootView.findViewById(R.id.tab_home).setOnClickListener(new HomeTabFromDClickListener(this));
			rootView.findViewById(R.id.tab_wd).setOnClickListener(new ShowFragmentBClickListener(this));
			rootView.findViewById(R.id.tab_wode).setOnClickListener(new MyTabFromDClickListener(this));
			rootView.findViewById(R.id.tab_gd).setOnClickListener(new GdTitleClickListener(this));
			return rootView;
		}
	}

	/**
	 * 网点列表与搜索
	 */
	public static class PlaceholderFragmentE extends Fragment {
		/**
		 * The search text; the watcher and the search button listener both get this fragment.
		 */
		EditText searchEdit = null;
		/**
		 * null means nearby shops; otherwise shops are searched by this name.
		 */
		String searchKey = null;
		/**
		 * Cancelled when a search ends, if one is showing.
		 */
		LoadingDialog loadingDialog = null;
		private ListView listView = null;

		public PlaceholderFragmentE() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_user_main_e, container, false);
			searchEdit = (EditText) rootView.findViewById(R.id.search_edit);
			searchEdit.addTextChangedListener(new SearchTextWatcher(this));
			rootView.findViewById(R.id.search_button).setOnClickListener(new SearchClickListener(this));
			listView = (ListView) rootView.findViewById(R.id.shop_list);
			// The tab listeners reach the fragment through a task; it runs only when no shops are loaded yet.
			SearchShopsTask holder = new SearchShopsTask();
			rootView.findViewById(R.id.tab_home).setOnClickListener(new HomeTabFromEClickListener(holder));
			rootView.findViewById(R.id.tab_wd).setOnClickListener(new ShowFragmentBFromEClickListener(holder));
			rootView.findViewById(R.id.tab_wode).setOnClickListener(new MyTabFromEClickListener(holder));
			rootView.findViewById(R.id.tab_gd).setOnClickListener(new GdTabFromEClickListener(holder));
			// A list already stored, nearby or searched, is shown at once without a request.
			if (AppMaps.valueList != null) {
				holder.showShops();
			} else {
				// 附近网点: nothing loaded yet, so the shops around the location
				currentLatLng = ((UserMainActivity) getActivity()).getCurrentLatLng();
				if (currentLatLng != null) { // 还没有定位时没有附近网点可找
					holder.execute(currentLatLng.longitude, currentLatLng.latitude);
				}
			}
			return rootView;
		}

		/**
		 * params are longitude then latitude, the order nearShops expects.
		 */
		class SearchShopsTask extends AsyncTask<Double, Void, List> {
			PlaceholderFragmentE fragment = PlaceholderFragmentE.this;

			@Override
			protected List doInBackground(Double... params) {
				if (searchKey == null) {
					return nearShops(params[0], params[1]);
				}
				// A search sends the typed name along with the position and city code.
				HttpPostClient client = new HttpPostClient("?washName=" + searchKey + "&washJd=" + params[0]
						+ "&washWd=" + params[1] + "&washDQH=" + cityCode + "&" + appParams());
				try {
					return WashListParser.parseWashList(client.fetchStream("http://www.appserver.example/searchWash"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(List result) {
				// The dialog is closed before the activity check, so it goes away even if the
				// fragment is gone.
				if (loadingDialog != null) {
					loadingDialog.cancel();
				}
				if (getActivity() == null) {
					return;
				}
				// null keeps the old list and shows the toast. An empty list replaces the old one,
				// is shown and still gets the toast. For example, 4 shops are stored and shown
				// with no toast.
				if (result != null) {
					AppMaps.valueList = result;
					showShops();
				}
				if (result == null || result.isEmpty()) {
					ToastUtil.show(getActivity(), "哎呀，附近木有车行哦~");
				}
			}

			void showShops() {
				// A fresh adapter is set on every show rather than refreshing the old one.
				listView.setAdapter(new ShopListAdapter(getActivity()));
				SharedPreferences sp = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
				AdapterView.OnItemClickListener click;
				// logged in: open the shop (a toast if the login is gone by then); else log in first
				if (NullCheck.areBothNonNull(sp.getString("carMobile", null), sp.getString("carRandomMa", null))) {
					click = new ShopItemClickListener(this);
				} else {
					click = new ShopItemLoginClickListener(this);
				}
				// The listener is chosen when the list is shown, so a login made later needs the
				// list to be shown again to take effect.
				listView.setOnItemClickListener(click);
			}
		}
	}
}
