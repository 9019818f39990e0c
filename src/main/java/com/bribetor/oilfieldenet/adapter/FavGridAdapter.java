/*
 * Fills a grid with app codes, turning each code into an icon and a name by looking it up in
 * Cache.APP_INFO under the current Cache.CITY_CODE. The constructor appends the "YHSC" marker to
 * the list it is given, and getView draws that marker as a gray placeholder entry built on the
 * spot. Each cell's view is tagged with the IcityApp it shows, the placeholder included.
 */
package com.bribetor.oilfieldenet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.model.IcityApp;
import com.bribetor.oilfieldenet.util.AsyncImageLoader;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.Configuration;

import java.util.ArrayList;
import java.util.List;

public class FavGridAdapter extends BaseAdapter {
	private List<String> list = new ArrayList<String>();
	private LayoutInflater mInflater;
	private IcityApp app;
	private ShapeDrawable mDrawable;
	private LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

	public FavGridAdapter(Context context, List<String> userFav) {
		// The caller's own list is kept and gains the marker, so the change is visible outside
		// this adapter too.
		this.list = userFav;
		// trailing "add favourite" entry
		this.list.add("YHSC");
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

	private ItemHolder h;

	public View getView(int position, View convertView, ViewGroup parent) {
		// Any exception is caught and printed, such as a null from the cache lookup for an unknown
		// city or code. The cell is then returned as far as it was filled, or the incoming
		// convertView if inflation never ran.
		try {
			String appCode = list.get(position);
			h = new ItemHolder();
			convertView = mInflater.inflate(R.layout.user_fav_grid_items, null);
			h.name = (TextView) convertView.findViewById(R.id.tv_item_text);
			h.image = (ImageView) convertView
					.findViewById(R.id.iv_item_image);
			if(appCode.equals("YHSC")){
				app = new IcityApp();
				app.setId(appCode);
				app.setImg("");
				app.setName("添加收藏");
				h.name.setText(app.getName());
				h.name.setTextColor(Color.GRAY);
			    h.image.setBackgroundResource(R.drawable.user_fav_selector);
			}else{
				app = Cache.APP_INFO.get(Cache.CITY_CODE).get(appCode);
				String appName = app.getName();
				h.name.setText(appName);
				String img = app.getImg();
				
				// Only a non-empty address is loaded; otherwise the loading background serves as
				// the icon.
				if(img!=null&&!"".equals(img)){
					loadImage(img,h.image);
				}else{
					h.image.setBackgroundResource(R.drawable.image_loading);
				}
			}
			convertView.setTag(app);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	/**
	 * Prefixes the path with the image server address. A cached drawable is shown at once;
	 * otherwise the callback sets it when the load yields one.
	 */
	private void loadImage(String imageUrl, ImageView imageView) {
		imageUrl = Configuration.getImageServer() + imageUrl;
		Drawable cacheImage = AsyncImageLoader.getInstance().loadLocalDrawable(
				imageUrl, imageView, new AsyncImageLoader.ImageCallback() {
					@Override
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
		public TextView name;
		public ImageView image;
	}

	public List<String> getList() {
		return list;
	}

	/**
	 * Replaces the list as given, without appending the "YHSC" marker.
	 */
	public void setList(List<String> list) {
		this.list = list;
	}
	
}
