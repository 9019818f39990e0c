/*
 * Adapts an array of image URLs to views for a slideshow. Each position gets a fresh ImageView
 * that shows a loading placeholder, is tagged with its URL, and passes its click to the supplied
 * listener with that URL. AsyncImageLoader either returns a drawable at once, which is shown
 * straight away, or calls back with one later.
 */
package com.bribetor.oilfieldenet.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.util.AsyncImageLoader;
import com.bribetor.oilfieldenet.util.OnClickListener;

/**
 * 图片幻灯片：每个地址一张图片，地址存于 tag
 */
public class ImageAdapter extends BaseAdapter {
	private Context context;
	private String[] urls;
	private OnClickListener listener;

	public ImageAdapter(Context context, String[] urls, OnClickListener listener) {
		this.context = context;
		this.urls = urls;
		this.listener = listener;
	}

	public int getCount() {
		return urls.length;
	}

	public Object getItem(int position) {
		return urls[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView view = new ImageView(context);
		view.setImageResource(R.drawable.image_loading);
		view.setTag(urls[position]);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The final position is captured, so each view reports its own row's URL.
				listener.onClick(v, urls[position]);
			}
		});
		Drawable image = AsyncImageLoader.getInstance().loadDrawable(urls[position], view, true, new AsyncImageLoader.ImageCallback() {
			public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
				// A null result leaves the loading placeholder in place.
				if (imageDrawable != null) {
					imageView.setImageDrawable(imageDrawable);
				}
			}
		});
		if (image != null) {
			view.setImageDrawable(image);
		}
		return view;
	}
}
