/*
 * Backs a list of headline news rows, each a Map whose IMG, TITLE, SUB_TITLE and URL entries are
 * URL-decoded before use. On every call, getView inflates a new head_news layout and writes the
 * decoded title and subtitle into it. When an image path is present, it asks the shared
 * AsyncImageLoader for that path relative to the configured image server. The adapter reads the
 * caller's list through the reference it was given, so count and rows follow that list until
 * setList replaces it.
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
import com.bribetor.oilfieldenet.util.AsyncImageLoader;
import com.bribetor.oilfieldenet.util.Configuration;
import com.bribetor.oilfieldenet.util.EncodeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HeadNewsAdapter extends BaseAdapter{
	
	/**
	 * Row maps supplied by the caller; both the constructor and setList keep the given list
	 * itself, so getCount and getView read whatever that list holds at call time.
	 */
	private List<Map> list = new ArrayList<Map>();
	private Context context;
	private LayoutInflater mInflater;
	private ItemHolder h;
	
	private String headNewsImage;
	private String headNewsTitle;
	private String headNewsContent;
	private String headNewsUrl;
	private String type;
	
	public HeadNewsAdapter(Context context, List<Map> list){
		this.list = list;
		this.context = context;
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
		Map m = list.get(position);
		
		// Only a non-empty IMG is decoded. A null IMG stays null and later skips the image
		// request. An empty IMG stays empty and still reaches loadImage, which then asks for the
		// bare image server address.
		if (!"".equals(m.get("IMG")) && m.get("IMG") != null)
			headNewsImage = EncodeUtils.urlDecode((String)m.get("IMG"));
		else
			headNewsImage = (String)m.get("IMG");
		
		// These fields persist across calls; a row with an empty or missing TITLE or SUB_TITLE
		// shows it blank, while an empty or missing URL keeps the value left by the previous row.
		if (!"".equals(m.get("TITLE")) && m.get("TITLE") != null)
			headNewsTitle = EncodeUtils.urlDecode((String)m.get("TITLE"));
		else
			headNewsTitle = "";
		
		if (!"".equals(m.get("SUB_TITLE")) && m.get("SUB_TITLE") != null)
			headNewsContent = EncodeUtils.urlDecode((String)m.get("SUB_TITLE"));
		else
			headNewsContent = "";
		
		if (!"".equals(m.get("URL")) && m.get("URL") != null)
			headNewsUrl = EncodeUtils.urlDecode((String)m.get("URL"));
		
		type = (String)m.get("TYPE");
		
		// A new view is inflated for each call and convertView is never reused, so nothing shown
		// for an earlier row can linger in this one.
		convertView = mInflater.inflate(R.layout.head_news, null);
		h = new ItemHolder();
		h.headNewsImage = (ImageView)convertView.findViewById(R.id.head_news_image);
		h.headNewsTitle = (TextView)convertView.findViewById(R.id.head_news_title);
		h.headNewsContent = (TextView)convertView.findViewById(R.id.head_news_dec);
		h.headNewsTitle.setText(headNewsTitle);
		h.headNewsContent.setText(headNewsContent);
		// The image request is made after the text is set; if the image is cached, it is drawn
		// before the view is returned.
		if (headNewsImage != null)
			loadImage(headNewsImage, h.headNewsImage, type);
		
		return convertView;
	}
	
	private Map<String,String> extracted(Map m) {
		return m;
	}

	/**
	 * The path is prefixed with the image server base. A drawable already held locally is set at
	 * once; otherwise the callback sets the drawable when it arrives, and null results are
	 * ignored.
	 */
	private void loadImage(String url, ImageView imageView, String type){	
		url = Configuration.getImageServer()+url;
		Drawable cacheImage = AsyncImageLoader.getInstance().loadLocalTempDrawable(url, imageView, new AsyncImageLoader.ImageCallback(){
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
		
	/**
	 * Holds the three views of one row; it is filled on each call and not stored on the view.
	 */
	class ItemHolder{
		public ImageView headNewsImage;
		public TextView headNewsTitle;
		public TextView headNewsContent;
	}

	public List<Map> getList() {
		return list;
	}

	public void setList(List<Map> list) {
		this.list = list;
	}

	public LayoutInflater getmInflater() {
		return mInflater;
	}

	public void setmInflater(LayoutInflater mInflater) {
		this.mInflater = mInflater;
	}

	
}
