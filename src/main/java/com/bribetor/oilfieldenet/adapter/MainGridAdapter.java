/*
 * Feeds a grid of IcityModule tiles, each showing a name and an icon fetched through the shared
 * image loader from the configured image server. On each getView call, icon and text sizes are
 * derived from Cache.SCREEN_WIDTH, and every call inflates a new item view instead of reusing
 * convertView.
 */
package com.bribetor.oilfieldenet.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.model.IcityModule;
import com.bribetor.oilfieldenet.util.AsyncImageLoader;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.Configuration;

import java.util.ArrayList;
import java.util.List;

public class MainGridAdapter extends BaseAdapter{
	
	/**
	 * The caller's list is kept by reference, so setList or changes made by the caller decide what
	 * getCount and getView see.
	 */
	private List<IcityModule> list = new ArrayList<IcityModule>();
	private LayoutInflater mInflater;
	
	public MainGridAdapter(Context context, List<IcityModule> list){
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IcityModule m = list.get(position);
		
		convertView = mInflater.inflate(R.layout.main_grid_item,null);
		ItemHolder h = new ItemHolder();
		h.name = (TextView)convertView.findViewById(R.id.tv_item_text);
		h.image = (ImageView)convertView.findViewById(R.id.iv_item_image);
		// The icon is a square a quarter of the screen width less 15 pixels, using integer
		// division: a 720-pixel-wide screen gives 720/4-15 = 165 pixels per side.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(Cache.SCREEN_WIDTH/4-15, Cache.SCREEN_WIDTH/4-15);
		h.image.setLayoutParams(param);
		// Above 1000 pixels the text size is fixed at 16; otherwise it scales as width/40, so 720
		// gives 18 and 600 gives 15.
		if (Cache.SCREEN_WIDTH > 1000)
			h.name.setTextSize(16);
		else
			h.name.setTextSize(Cache.SCREEN_WIDTH/40);
		h.name.setText(m.getName());
		loadImage(m.getImg(), h.image);
		
		return convertView;
	}
	
	private void loadImage(String url, ImageView imageView){
		// Module image paths are relative, so the server base is prepended before the loader is
		// asked.
		url = Configuration.getImageServer()+url;
		Drawable cacheImage = AsyncImageLoader.getInstance().loadLocalDrawable(url, imageView, new AsyncImageLoader.ImageCallback(){
			@Override
			public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
				if (imageDrawable != null){
					imageView.setImageDrawable(imageDrawable);
				}
			}			
		});
		if (cacheImage != null) 
			imageView.setImageDrawable(cacheImage);
	}
	
	class ItemHolder{
		public ImageView image;
		public TextView name;
	}

	public List<IcityModule> getList() {
		return list;
	}

	public void setList(List<IcityModule> list) {
		this.list = list;
	}
}
