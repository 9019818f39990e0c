/*
 * Shows one image from the "url" intent extra with button zoom and touch panning. onCreate rejects
 * an empty or missing url, init wires the zoom buttons, and MyTask downloads and decodes the image
 * off the UI thread. On success onPostExecute connects the bitmap, the shared ZoomState and a
 * SimpleZoomListener in pan mode to the ImageZoomView, then resets the zoom; on failure it shows a
 * toast and closes. Every change to mZoomState is followed by notifyObservers so its observers see
 * it.
 */
package com.bribetor.oilfieldenet.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.http.HttpClient;
import com.bribetor.oilfieldenet.ui.components.zoom.ImageZoomView;
import com.bribetor.oilfieldenet.ui.components.zoom.SimpleZoomListener;
import com.bribetor.oilfieldenet.ui.components.zoom.ZoomState;
import com.bribetor.oilfieldenet.util.CompleteQuit;

import java.io.InputStream;

public class ImageViewActivity extends BaseActivity {

	private String url = null;// 当前图片地址
	private ZoomState mZoomState;
	private SimpleZoomListener mZoomListener;
	private ImageZoomView mZoomView;
	private Bitmap mBitmap;
	private Bundle bunde = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_zoom);
		CompleteQuit.getInstance().addActivity(this);
		activity = this;
		url = getIntent().getStringExtra("url");
		// A null or empty url closes the screen at once, without loading anything.
		if (url == null || url.equals("")) {
			Toast.makeText(this, "图片地址错误!", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			init();
			new MyTask().execute("");
		}
	}

	public void forClick(View vw) {
		// Only the zoom_exit view closes the screen; other ids are ignored.
		if (vw.getId() == R.id.zoom_exit) {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		CompleteQuit.getInstance().remove(this);
		// If loading failed, mBitmap and mZoomView are still null; the exception is caught and
		// printed so onDestroy still finishes.
		try {
			mBitmap.recycle();
			mZoomView.setOnTouchListener(null);
			mZoomState.deleteObservers();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sets pan to 0.5 on both axes and zoom to 1, then notifies observers.
	 */
	private void resetZoomState() {
		mZoomState.setPanX(0.5f);
		mZoomState.setPanY(0.5f);
		mZoomState.setZoom(1f);
		mZoomState.notifyObservers();
	}

	private void init() {
		progress = (ProgressBar) findViewById(R.id.pbLoading);
		ZoomControls zoomCtrl = (ZoomControls) findViewById(R.id.zoomCtrl);

		zoomCtrl.setOnZoomInClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each press changes the zoom by 0.25 from its current value; there is no upper
				// bound, and zoom-out stops at 0.25.
				float zoom = mZoomState.getZoom() + 0.25f;
				mZoomState.setZoom(zoom);
				mZoomState.notifyObservers();
			}
		});
		zoomCtrl.setOnZoomOutClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// For example, a zoom of 0.4 gives 0.15, which is raised to 0.25.
				float zoom = Math.max(0.25f, mZoomState.getZoom() - 0.25f);
				mZoomState.setZoom(zoom);
				mZoomState.notifyObservers();
			}
		});
	}

	class MyTask extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			// The zoom state is created here, before the user can press the zoom buttons.
			mZoomState = new ZoomState();
			progress.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... str) {
			// "1" means a decoded bitmap and "0" any failure; onPostExecute branches on this
			// value.
			String resultCode = "";
			try {
				InputStream input = HttpClient.loadResource(url);
				if (input == null) {
					resultCode = "0";
				} else {
					mBitmap = BitmapFactory.decodeStream(input);
					input.close();
					// decodeStream returns null for data it cannot decode, which is also reported
					// as "0".
					resultCode = mBitmap == null ? "0" : "1";
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				resultCode = "0";
			}
			return resultCode;
		}

		protected void onPostExecute(String resultCode) {
			// The zoom view gets its state, image and touch listener only after a successful load.
			if (resultCode.equals("1")) {
				mZoomListener = new SimpleZoomListener();
				mZoomListener.setZoomState(mZoomState);
				mZoomListener.setControlType(SimpleZoomListener.ControlType.PAN);
				mZoomView = (ImageZoomView) findViewById(R.id.zoom_view);
				mZoomView.setZoomState(mZoomState);
				mZoomView.setImage(mBitmap);
				mZoomView.setOnTouchListener(mZoomListener);
				resetZoomState();
			} else {
				Toast.makeText(activity, "网络连接失败,请重试!", Toast.LENGTH_LONG).show();
				activity.finish();
			}
			// The progress bar is hidden in both branches.
			progress.setVisibility(View.GONE);
		}

	}

}
