/*
 * Lists DownloadInfo entries as downloaded_items rows with name, size in megabytes and image. It
 * picks each row button's icon by asking the activity whether the app's package is installed. The
 * activity is held through a weak reference, so once it is gone every row falls back to the
 * install icon. The constructor casts the context, so it must be a BaseActivity.
 */
package com.bribetor.oilfieldenet.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.model.DownloadInfo;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.util.AsyncImageLoader;
import com.bribetor.oilfieldenet.util.Configuration;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DownLoadedAdapter extends BaseAdapter {
	private List<DownloadInfo> list = new ArrayList<DownloadInfo>();
	private LayoutInflater mInflater;
	private String appName;

	private Context context;
	private WeakReference<BaseActivity> weak;

	public DownLoadedAdapter(Context context, List<DownloadInfo> list) {

		this.list = list;
		this.context = context;
		this.weak = new WeakReference<BaseActivity>((BaseActivity) context);
		this.mInflater = LayoutInflater.from(context);

	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each call inflates a fresh row and ignores convertView.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadInfo app = list.get(position);
		View view = mInflater.inflate(R.layout.downloaded_items, null);
		appName = app.getAppName();
		ImageView appImageV = (ImageView) view.findViewById(R.id.down_app_img);
		TextView appNameViw = (TextView) view.findViewById(R.id.down_app_name);
		TextView appSize = (TextView) view.findViewById(R.id.down_app_size);
		ImageView btnDown = (ImageView) view.findViewById(R.id.btn_down);
		appNameViw.setText(appName);
		BaseActivity activity = weak.get();
		// "0.00" keeps a leading zero, so half a megabyte prints as "0.50".
		DecimalFormat df = new DecimalFormat("0.00");
		
		// The size is filled only when completeSize is non-zero, and it shows the full file size:
		// 10485760 bytes gives "10.00MB".
		if (app.getCompeleteSize() != 0) {
			String fileSize = df.format(app
					.getFileSize()
					/ 1024 / 1024.0) + "MB";
			appSize.setText(fileSize);
		}
		// installed apps get the delete button, the rest the install button
		if (activity != null && activity.checkApp(app.getAppPakg())) {
			btnDown.setImageResource(R.drawable.delete);
		} else {
			btnDown.setImageResource(R.drawable.install);
		}
		// The button's view id is set to the row position so that handlers can map it back to the
		// list entry.
		btnDown.setId(position);

		if (app != null) {
			loadImage(app.getAppImg(), appImageV);
		}
		return view;
	}

	/**
	 * Prefixes the stored path with the image server address. A cached drawable is applied at
	 * once, and a later load only replaces the image when it yields a drawable.
	 */
	private void loadImage(String imageUrl, ImageView imageView) {
		imageUrl = Configuration.getImageServer() + imageUrl;
		Drawable cacheImage = AsyncImageLoader.getInstance().loadLocalDrawable(
				imageUrl, imageView, new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Drawable imageDrawable,
							ImageView imageView, String imageUrl) {
						if (imageDrawable != null)
							imageView.setImageDrawable(imageDrawable);
					}
				});
		if (cacheImage != null)
			imageView.setImageDrawable(cacheImage);
	}
}
