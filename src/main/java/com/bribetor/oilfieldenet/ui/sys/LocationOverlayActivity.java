/*
 * Centers a map on the "LOCATION" extra and adds one clickable text marker per entry of
 * "MLOCATION", labelled from "MNAME". Tapping a marker calls the inherited playVideo with that
 * entry's address and direction. The four comma-separated extras are matched by index, so entry i
 * of each belongs to the same camera. Any exception during creation is printed, and the screen
 * stays as far as it got.
 */
package com.bribetor.oilfieldenet.ui.sys;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.util.CompleteQuit;

/**
 * 视频地图：以当前摄像头为中心标注全部摄像头，点击标注播放其视频。
 * 位置为"纬度;经度"，MLOCATION等为逗号拼接的全部摄像头信息，每个摄像头占一项。
 */
public class LocationOverlayActivity extends BaseActivity {

	private MapView mMapView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.mapview);
			CompleteQuit.getInstance().addActivity(this);
			activity = this;
			initLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 初始化地图标注 */
	public void initLayout() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.setCenter(getPoint(getIntent().getStringExtra("LOCATION")));
		String[] locations = getIntent().getStringExtra("MLOCATION").split(",");
		// The -1 limit keeps trailing empty entries, so a camera with an empty name still lines up
		// with its location.
		String[] names = getIntent().getStringExtra("MNAME").split(",", -1);
		final String[] urls = getIntent().getStringExtra("MVIDEOURL").split(",", -1);
		final String[] directions = getIntent().getStringExtra("MDIRECTION").split(",", -1);
		for (int i = 0; i < locations.length; i++) {
			// Captured as a final copy because the listener needs this loop's index after the loop
			// moves on.
			final int index = i;
			TextView marker = new TextView(this);
			marker.setText(names[i]);
			marker.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ictiy_marker_atms);
			marker.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					playVideo(urls[index], directions[index]);
				}
			});
			mMapView.addView(marker, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
					MapView.LayoutParams.WRAP_CONTENT, getPoint(locations[i])));
		}
	}

	private GeoPoint getPoint(String location) {
		String[] p = location.split(";");
		// "lat;lng" in degrees becomes microdegrees, so "30.5;114.25" gives 30500000 and
		// 114250000.
		return new GeoPoint((int) (Double.parseDouble(p[0]) * 1E6), (int) (Double.parseDouble(p[1]) * 1E6));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CompleteQuit.getInstance().remove(this);
	}
}
