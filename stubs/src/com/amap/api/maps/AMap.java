// Stand-in for the AMap maps SDK (a renderer): each marker is a tappable label in the map view,
// and a tap goes to the marker listener.
package com.amap.api.maps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

public class AMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final ViewGroup labels;
	private OnMarkerClickListener listener;

	AMap(ViewGroup labels) {
		this.labels = labels;
	}

	public Marker addMarker(MarkerOptions options) {
		final Marker marker = new Marker(options);
		TextView label = new TextView(labels.getContext());
		label.setText(marker.getTitle());
		label.setPadding(16, 16, 16, 16);
		label.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					// The returned flag is ignored; with AMap, false also lets the marker's info
					// window show.
					listener.onMarkerClick(marker);
				}
			}
		});
		labels.addView(label);
		return marker;
	}

	public void clear() {
		labels.removeAllViews();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		this.listener = listener;
	}
}
