package ky.bai.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.math.BigDecimal;

import app.data.AppMaps;
import app.client.R;

import net.tsz.afinal.FinalBitmap;

/**
 * Binds one row per entry of the static AppMaps.valueList.
 * The class is its own AMapLocationListener so it can pass itself to requestLocationUpdates in
 * locate().
 */
public class ShopListAdapter extends BaseAdapter implements AMapLocationListener {
	private Context context = null;
	
	/**
	 * Both positions are overwritten on every getView call, so they only hold the values of the
	 * row bound last.
	 */
	private LatLng currentLatLng = null;
	private LatLng shopLatLng = null;

	LocationManagerProxy locationManager = null;
	private AMapLocation lastLocation = null;

	public ShopListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// getView reads the same static list by position, so it must hold at least this many
		// entries while rows are drawn.
		return AppMaps.valueList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the UserInfoEntity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// Rows are inflated only when no recycled view is passed in. The holder kept in the tag
		// lets recycled rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_map_list_item, null);
			viewHolder = new ViewHolder();

			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView1); // 门店图标
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.textView1); // 门店名称
			viewHolder.firstServerNameView = (TextView) convertView
					.findViewById(R.id.textView2);

			viewHolder.statusView1 = (TextView) convertView
					.findViewById(R.id.textView4); // 状态1
			viewHolder.secondServerNameView = (TextView) convertView
					.findViewById(R.id.textView5);

			viewHolder.statusView2 = (TextView) convertView
					.findViewById(R.id.textView7);
			viewHolder.thirdServerNameView = (TextView) convertView
					.findViewById(R.id.textView8);

			viewHolder.addressView = (TextView) convertView
					.findViewById(R.id.textView12);
			viewHolder.distanceView = (TextView) convertView
					.findViewById(R.id.textView14);

			viewHolder.firstServerPriceView = (TextView) convertView
					.findViewById(R.id.textView3);
			viewHolder.secondServerPriceView = (TextView) convertView
					.findViewById(R.id.textView6);
			viewHolder.thirdServerPriceView = (TextView) convertView
					.findViewById(R.id.textView9);
			viewHolder.statusView3 = (TextView) convertView
					.findViewById(R.id.textView10);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		/**@@@ 图片显示 */
		String photoURL = AppMaps.valueList.get(position).getImagePath();		
		// The getImagePath() value is used as an image path appended to the host. The equals call
		// comes first and is false for null, so the check does not throw.
		if (!"".equals(photoURL) && photoURL != null) {
			FinalBitmap.create(context).display(viewHolder.imageView, "http://www.shop.example/" + photoURL, BitmapFactory.decodeResource(context.getResources(), R.drawable.logo96));
		}else {
			// This branch must set the image: a recycled row would otherwise keep the previous
			// shop's picture.
			viewHolder.imageView.setImageResource(R.drawable.logo96);
		}
		/**@@@ 图片显示 */
		
		viewHolder.nameView.setText(AppMaps.valueList.get(position).getName());
		viewHolder.firstServerNameView.setText(AppMaps.valueList.get(position)
				.getFirstServerName());
		viewHolder.secondServerNameView
				.setText(AppMaps.valueList.get(position).getSecondServerName());
		viewHolder.thirdServerNameView.setText(AppMaps.valueList.get(position)
				.getThirdServerName());

		// 依据前三项服务名称是否为空设置状态文字
		if ("".equals(viewHolder.firstServerNameView.getText().toString().trim())
				|| viewHolder.firstServerNameView.getText() == null) {
			// Status texts fill in a chain. A blank first server name clears all three. Otherwise
			// statusView1 is set, statusView2 also when secondServerNameView is not blank, and statusView3
			// also when thirdServerNameView is not blank. Whitespace-only text counts as blank because of
			// trim(). Every branch writes all three, so recycled rows carry no old status.
			viewHolder.statusView1.setText(null);
			viewHolder.statusView2.setText(null);
			viewHolder.statusView3.setText(null);
		} else {
			if ("".equals(viewHolder.secondServerNameView.getText().toString().trim())
					|| viewHolder.secondServerNameView.getText() == null) {
				viewHolder.statusView1.setText(R.string.f);
				viewHolder.statusView2.setText(null);
				viewHolder.statusView3.setText(null);
			} else {
				if ("".equals(viewHolder.thirdServerNameView.getText().toString().trim())
						|| viewHolder.thirdServerNameView.getText() == null) {
					viewHolder.statusView1.setText(R.string.f);
					viewHolder.statusView2.setText(R.string.f);
					viewHolder.statusView3.setText(null);
				} else {
					viewHolder.statusView1.setText(R.string.f);
					viewHolder.statusView2.setText(R.string.f);
					viewHolder.statusView3.setText(R.string.f);
				}
			}
		}

		viewHolder.firstServerPriceView
				.setText(AppMaps.valueList.get(position).getFirstServerPrice());
		viewHolder.secondServerPriceView.setText(AppMaps.valueList.get(position)
				.getSecondServerPrice());
		viewHolder.thirdServerPriceView.setText(AppMaps.valueList.get(position)
				.getThirdServerPrice());
		viewHolder.addressView
				.setText(AppMaps.valueList.get(position).getAddress());

		// 获取测距距离并转换为公里单位
		shopLatLng = new LatLng(AppMaps.valueList.get(position).getLatitude(), AppMaps.valueList.get(position).getLongitude());
		// 调用定位方法
		currentLatLng = locate();
		// 还没有定位时不显示距离
		if (currentLatLng == null) {
			viewHolder.distanceView.setText(null);
			return convertView;
		}
		// 计算与商家的距离
		float distance = AMapUtils.calculateLineDistance(currentLatLng, shopLatLng);
		// float转化为BigDecimal
		BigDecimal distanceBD = new BigDecimal(distance);
		BigDecimal metresPerKm = new BigDecimal("1000");
		// The straight-line distance in metres becomes kilometres at two decimals, rounded half
		// up. For example, 2345 m gives 2.345, which rounds to 2.35.
		double distanceFinal = distanceBD.divide(metresPerKm, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
		// double转String
		String distanceString = distanceFinal + "";
		viewHolder.distanceView.setText("约" + " " + distanceString + " " + "公里"); // 距离赋值
		
		return convertView;
	}

	private static class ViewHolder {
		ImageView imageView = null;

		TextView nameView = null;
		TextView firstServerNameView = null;

		TextView statusView1 = null;
		TextView secondServerNameView = null;

		TextView statusView2 = null;
		TextView thirdServerNameView = null;

		TextView addressView = null;
		TextView distanceView = null;

		TextView firstServerPriceView = null;
		TextView secondServerPriceView = null;
		TextView thirdServerPriceView = null;
		TextView statusView3 = null;
	}

	/**
	 * Registers this adapter on the "lbs" provider with a 2000 ms and 120 m update threshold,
	 * turns GPS off, reads the last known "lbs" fix and releases the updates again. Returns null
	 * while there is no fix yet.
	 */
	public LatLng locate() {
		locationManager = LocationManagerProxy.getInstance(context);
		// 此方法为每2000毫秒更新一次定位信息
		locationManager.requestLocationUpdates("lbs", 2000, 120, this);
		locationManager.setGpsEnable(false);
		lastLocation = locationManager.getLastKnownLocation("lbs");// 当前位置
		locationManager.destory();
		return lastLocation == null ? null : new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
	}
	
	/**
	 * Updates are ignored, and distances come only from getLastKnownLocation in locate().
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		
	}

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
}
