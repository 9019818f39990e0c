/*
 * Shows a list of string maps as head_news rows, each with the URL-decoded TITLE, the TIME text
 * and, where IMG is not blank, an image fetched through AsyncImageLoader. getView copies each
 * map's values into the img, time, title and h fields before it builds the row. These fields are
 * shared across calls and hold only the row built most recently.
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
import com.bribetor.oilfieldenet.ui.app.DataInvokeActivity;
import com.bribetor.oilfieldenet.util.AsyncImageLoader;
import com.bribetor.oilfieldenet.util.Configuration;
import com.bribetor.oilfieldenet.util.EncodeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class DataInvokeAdapter extends BaseAdapter {
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private LayoutInflater mInflater;

	private Context context;

	public DataInvokeAdapter(DataInvokeActivity context, List<Map<String, String>> list) {
		this.list = list;
		this.context = context;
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
	private String img;
	private String time;
	private String title;
	private ItemHolder h;
	/**
	 * Each call inflates a fresh row and ignores convertView, so nothing from an earlier row is
	 * reused. The list must hold a map at the position or get throws.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> map = list.get(position);
		img = map.get("IMG");
		time = map.get("TIME");
		title = map.get("TITLE");
		
		
		View view = mInflater.inflate(R.layout.head_news, null);
		h = new ItemHolder();
		h.news_img = (ImageView) view.findViewById(R.id.head_news_image);
		h.title = (TextView) view.findViewById(R.id.head_news_title);
		h.time = (TextView) view.findViewById(R.id.head_news_dec);
		
		// Only the title is URL-decoded; the time is shown exactly as stored.
		h.title.setText(EncodeUtils.urlDecode(title));
		h.time.setText(time);
		
		if (StringUtils.isNotBlank(img)) {
			loadImage(img, h.news_img);
		}
		return view;
	}

	/**
	 * A blank address is prefixed with the image server address, and a "|"-separated one is cut to
	 * its first part. A drawable already cached is set at once. Otherwise the callback sets it
	 * later, and only when the load yields one, so a failed load leaves the view's image
	 * unchanged.
	 */
	private void loadImage(String imageUrl, ImageView imageView) {
		if (StringUtils.isBlank(imageUrl)) {
			imageUrl = Configuration.getImageServer() + imageUrl;
		} else if (imageUrl.contains("|")) {
			// keep only the first of several "|"-separated image addresses
			imageUrl = imageUrl.substring(0, imageUrl.indexOf("|"));
		}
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
		public ImageView news_img;
		public TextView title;
		public TextView time;
		
	}

}
