/*
 * Lists DownloadInfo entries as downloaded_items rows showing the app name, its size in megabytes
 * and its image. The row button is set to the delete icon for every entry. The constructor casts
 * the context to BaseActivity so it can keep a weak reference, so any other Context fails with
 * ClassCastException.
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

public class DownInstallAdapter extends BaseAdapter {
	private List<DownloadInfo> list = new ArrayList<DownloadInfo>();
	private LayoutInflater mInflater;
	private String appName;

	private Context context;
	private WeakReference<BaseActivity> weak;

	public DownInstallAdapter(Context context, List<DownloadInfo> list) {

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
		// The pattern ".00" has no required integer digit, so a size under one megabyte prints
		// without a leading zero: 0.5 gives ".50".
		DecimalFormat df = new DecimalFormat(".00");
		DownloadInfo app = list.get(position);
		View view = mInflater.inflate(R.layout.downloaded_items, null);
		appName = app.getAppName();
		ImageView appImageV = (ImageView) view.findViewById(R.id.down_app_img);
		TextView appNameViw = (TextView) view.findViewById(R.id.down_app_name);
		TextView appSize = (TextView) view.findViewById(R.id.down_app_size);
		BaseActivity activity = weak.get();
		ImageView btnDown = (ImageView) view.findViewById(R.id.btn_down);
		appNameViw.setText(appName);
		// The size line is filled only once some bytes are complete, and it shows the total file
		// size, not the completed part. Dividing by 1024 twice gives megabytes, so 5242880 bytes
		// gives "5.00MB".
		if (app.getCompeleteSize() != 0) {
			String fileSize = df.format(app
					.getFileSize()
					/ 1024 / 1024.0) + "MB";
			appSize.setText(fileSize);
		}

		// The button carries its row position as its view id, so a handler that receives the
		// button can tell which entry it belongs to.
		btnDown.setId(position);
		btnDown.setImageResource(R.drawable.delete);
		if (app != null) {
			loadImage(app.getAppImg(), appImageV);
		}
		return view;
	}

	/**
	 * The address is always the image server address plus the stored path. A cached drawable is
	 * set at once; otherwise the callback sets it when the load yields one.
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
