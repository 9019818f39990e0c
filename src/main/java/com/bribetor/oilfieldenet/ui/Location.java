/*
 * Application subclass that starts JPush and prepares Baidu location and map support. onCreate
 * builds a LocationClient with MyLocationListenner, initializes JPush, and stores itself for
 * getInstance. The location listener writes the city of network-based fixes into
 * Cache.LOCATION_CITY_NAME. MyGeneralListener reports map network and permission errors through
 * toasts using that stored instance, and onTerminate destroys mBMapManager when it is set.
 */
package com.bribetor.oilfieldenet.ui;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.bribetor.oilfieldenet.util.Cache;

public class Location extends Application{
	private static final String TAG = "PushApplication";
	/**
	 * Set at the end of onCreate; getInstance returns null before then.
	 */
	private static Location mInstance = null;
	public LocationClient mLocationClient = null;
	public MyLocationListenner myListener = new MyLocationListenner();
	public Vibrator mVibrator01;

	private String mData;
	@Override
	public void onCreate() {
		
		mLocationClient = new LocationClient(this.getApplicationContext());
		mLocationClient.registerLocationListener(myListener);

		
		Log.d(TAG, "onCreate");
		super.onCreate();
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);

		Log.d("locSDK_Demo1", "... Application onCreate... pid=" + android.os.Process.myPid());
		mInstance = this;
	}
	@Override
	public void onTerminate() {
		if (mBMapManager != null) {
			mBMapManager.destroy();
			mBMapManager = null;
		}
		super.onTerminate();
	}
	public static Location getInstance() {
		return mInstance;
	}
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				// Only network-based fixes update the cached city; other fix types are only
				// printed.
				if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
					// 定位当前的城市
					Cache.LOCATION_CITY_NAME = location.getCity();
				}
				System.out.println("定位当前城市为：================="+location.getCity());
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {

		}

	}
	
	// 常用事件监听，用来处理通常的网络错误，授权验证错误等
	public static class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {
			// Any code other than 2 or 3 shows nothing.
			if (iError == 2) { // 网络连接错误
				Toast.makeText(Location.getInstance().getApplicationContext(), "您的网络出错啦！",
						Toast.LENGTH_LONG).show();
			} else if (iError == 3) { // 网络数据错误
				Toast.makeText(Location.getInstance().getApplicationContext(), "输入正确的检索条件！",
						Toast.LENGTH_LONG).show();
			}

		}

		@Override
		public void onGetPermissionState(int iError) {
			// Other codes leave m_bKeyRight unchanged; it starts as true.
			if (iError == 300) {
				// 授权Key错误：
				Toast.makeText(Location.getInstance().getApplicationContext(),
						"请在 Lacztion.java文件输入正确的授权Key！", Toast.LENGTH_LONG).show();
				Location.getInstance().m_bKeyRight = false;
			}
		}
	}

	

	/**
	 * Released and set back to null in onTerminate.
	 */
	public BMapManager mBMapManager = null;

	public static final String mStrKey = "YOUR_BAIDU_MAP_KEY";
	
	public boolean m_bKeyRight = true;

	public void initEngineManager(Context context) {

	}

}
