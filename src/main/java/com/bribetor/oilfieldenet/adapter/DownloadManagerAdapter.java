/*
 * Lists DownloadInfo entries as list_child_items rows. Tapping a row's layout_down area swaps its
 * start and pause buttons and forwards the change to DownloadManagerActivity.startDownload or
 * pauseDownload. Which button shows is held only in the two views' visibility. When a row is
 * rebuilt, DownloadManagerActivity.isDownloading sets its starting state. The constructor casts
 * the context, so it must be a DownloadManagerActivity. The activity is kept weakly, so a tap
 * after it is gone only swaps the buttons.
 */
package com.bribetor.oilfieldenet.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.model.DownloadInfo;
import com.bribetor.oilfieldenet.ui.app.DownloadManagerActivity;
import com.bribetor.oilfieldenet.util.AsyncImageLoader;
import com.bribetor.oilfieldenet.util.Configuration;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DownloadManagerAdapter extends BaseAdapter {
	private List<DownloadInfo> list = new ArrayList<DownloadInfo>();
	private LayoutInflater mInflater;
	private String appName;
	private Context context;
	private WeakReference<DownloadManagerActivity> weak;

	public DownloadManagerAdapter(Context context, List<DownloadInfo> list) {

		this.list = list;
		this.context = context;
		this.weak = new WeakReference<DownloadManagerActivity>(
				(DownloadManagerActivity) context);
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
	 * A scratch holder rewritten on every getView call; it refers only to the row built last.
	 */
	private ItemHolder h;

	public View getView(int position, View convertView, ViewGroup parent) {
		h = new ItemHolder();

		DownloadInfo app = list.get(position);
		View view = mInflater.inflate(R.layout.list_child_items, null);
		appName = app.getAppName();
		ImageView appImageV = (ImageView) view.findViewById(R.id.down_app_img);
		TextView appNameViw = (TextView) view.findViewById(R.id.down_app_name);
		TextView appSize = (TextView) view.findViewById(R.id.down_app_size);
		h.btnDown = (ImageView) view.findViewById(R.id.btn_down);
		h.btnStop = (ImageView) view.findViewById(R.id.btn_stop);
		h.reLayout = (RelativeLayout) view.findViewById(R.id.layout_down);
		// The listener reads both buttons from the clicked layout's tags rather than from h. h is
		// replaced on the next getView call and would then point at another row.
		h.reLayout.setTag(R.id.btn_down, h.btnDown);
		h.reLayout.setTag(R.id.btn_stop, h.btnStop);

		// toggles between starting and pausing the download
		h.reLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				DownloadManagerActivity activity;
				ImageView down = (ImageView) v.getTag(R.id.btn_down);
				ImageView stop = (ImageView) v.getTag(R.id.btn_stop);
				// A visible start button means the download is idle, so the tap shows pause and
				// starts it. Otherwise the tap shows start again and pauses it.
				if (down.getVisibility() == View.VISIBLE) {
					down.setVisibility(View.INVISIBLE);
					stop.setVisibility(View.VISIBLE);
					activity = weak.get();
					if (activity != null) {
						activity.startDownload(down);
					}
				} else {
					stop.setVisibility(View.INVISIBLE);
					down.setVisibility(View.VISIBLE);
					activity = weak.get();
					if (activity != null) {
						activity.pauseDownload(stop);
					}
				}
			}
		});
		// A row rebuilt while its download runs shows the pause button, as the tap left it.
		if (DownloadManagerActivity.isDownloading(app.getAppId())) {
			h.btnDown.setVisibility(View.INVISIBLE);
			h.btnStop.setVisibility(View.VISIBLE);
		}
		appNameViw.setText(appName);
		// The size is shown only when completeSize is non-zero; 1572864 bytes gives "1.50MB".
		if (app.getCompeleteSize() != 0) {
			DecimalFormat df = new DecimalFormat("0.00");
			String fileSize = df.format(app
					.getFileSize()
					/ 1024 / 1024.0) + "MB";
			appSize.setText(fileSize);
		}

		// Both buttons carry the row position as their view id, so the button handed to
		// startDownload or pauseDownload identifies its row.
		h.btnDown.setId(position);
		h.btnStop.setId(position);
		if (app != null) {
			loadImage(app.getAppImg(), appImageV);
		}
		return view;
	}

	/**
	 * Prefixes the stored path with the image server address. A cached drawable is set at once;
	 * otherwise the callback sets it when the load yields one.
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

	class ItemHolder {
		public ImageView btnStop;
		public ImageView btnDown;
		public RelativeLayout reLayout;
	}

}
