/*
 * Lists recommended shops for the user's city. The city code is resolved, written to the
 * "UserInfo" preferences and passed to LoadSpecialTask, which fetches the list in the background.
 * A non-empty list is put in ItemCache.items before the adapter is built and attached, and the
 * loading dialog shown during onCreate is closed when the task finishes, whatever the result.
 */
package app.client;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

import ky.bai.adapter.ShopListAdapterAlt;
import app.data.ItemCache;
import ky.bai.net.WashListParser;
import ky.bai.util.ApiConstants;
import ky.bai.util.HttpPostClient;
import ky.bai.util.LoadingDialog;
import ky.bai.util.ToastUtil;

public class MapListSpecialActivity extends ActionBarActivity implements AMapLocationListener {
	
	private LatLng latLng = null;
	private LoadingDialog loadingDialog = null;
	private ListView listView = null;
	private ShopListAdapterAlt adapter = null;
	private LocationManagerProxy locationManager = null;
	private AMapLocation location = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_special_list);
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
		TextView titleView = (TextView) getSupportActionBar().getCustomView()
				.findViewById(android.R.id.title);
		titleView.setText("推荐商家");

		final TextView rightText = (TextView) getSupportActionBar()
				.getCustomView().findViewById(
						R.id.right_tex);
		rightText.setText(R.string.back_a);
		rightText.setTextColor(Color.WHITE);
		rightText.setOnClickListener(new MapListCloseListener(this));

		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar1));

		loadingDialog = new LoadingDialog(this);
		// Shown before the request starts and cancelled in onPostExecute on both the empty and the
		// filled path.
		loadingDialog.show();

		listView = (ListView) findViewById(R.id.listView1);

		SharedPreferences sp = getSharedPreferences("UserInfo", MODE_PRIVATE);
		SharedPreferences.Editor sp_editor = sp.edit();
		// If there is no location fix, locateCityCode returns the value already saved under this
		// key, so it is written back unchanged; with no fix and nothing saved, putString with null
		// removes the key.
		sp_editor.putString("carDQH", locateCityCode());
		sp_editor.commit();

		LoadSpecialTask task = new LoadSpecialTask();

		// A second lookup creates and destroys another location manager; with no fix it reads the
		// value saved just above, so both calls give the same code.
		task.execute(locateCityCode());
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
	 * The raw List result is null when fetching or parsing failed; both null and empty lead to the
	 * "no shops" toast.
	 */
	class LoadSpecialTask extends AsyncTask<String, Void, List> {

		private LoadSpecialTask() {
		}

		@Override
		protected void onPostExecute(List result) {
			if (result == null || result.isEmpty()) {
				ToastUtil.show(MapListSpecialActivity.this, "哎呀，附近木有车行哦~");
			} else {
				// Stored before the adapter is constructed, so the list is already in ItemCache
				// when the adapter is created.
				ItemCache.items = result;
				adapter = new ShopListAdapterAlt(MapListSpecialActivity.this);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new MapListItemClickListener(
						this));
			}
			if (loadingDialog != null) {
				loadingDialog.cancel();
			}
			super.onPostExecute(result);
		}

		protected List doInBackground(String... params) {
			List result = null;
			// params[0] is the city code; a null code is sent as the text "null".
			HttpPostClient client = new HttpPostClient("?washDQH=" + params[0]
					+ "&appName=" + ApiConstants.appName + "&appUserName="
					+ ApiConstants.appUserName + "&appUserPass="
					+ ApiConstants.appUserPass);
			try {
				result = WashListParser.parseWashList(client
						.fetchStream("http://www.appserver.example/specialWash"));
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

	}

	/**
	 * All location callbacks are empty; only the last known location read in locateCityCode is
	 * used.
	 */
	@Override
	public void onLocationChanged(Location arg0) {
		
	}

	@Override
	public void onProviderDisabled(String arg0) {
		
	}

	@Override
	public void onProviderEnabled(String arg0) {
		
	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
		
	}
	
	/**
	 * Falls back to the saved "carDQH" preference when there is no last known network location,
	 * and returns null when that is also missing.
	 */
	public String locateCityCode() {
		locationManager = LocationManagerProxy.getInstance(this);
		locationManager.requestLocationUpdates(LocationProviderProxy.AMapNetwork, 2000, 120, this);
		locationManager.setGpsEnable(false);
		location = locationManager
				.getLastKnownLocation(LocationProviderProxy.AMapNetwork);
		// The manager is torn down straight after the single read, so the update request above
		// never delivers anything to this activity.
		locationManager.destory();
		// 还没有定位时沿用上次保存的城市代码
		String cityCode = location == null ? getSharedPreferences("UserInfo", MODE_PRIVATE).getString("carDQH", null)
				: location.getCityCode();

		return cityCode;
	}

	@Override
	public void onLocationChanged(AMapLocation arg0) {
		
	}


}
