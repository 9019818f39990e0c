/*
 * Lists popular apps from row maps carrying id, name and description, and finds each app's icon
 * through the app details cached under the current city code. Each row has a favourite star. Its
 * click handler reads the app code and the star from view tags, calls the data API to add or
 * remove the favourite, shows a toast, and redraws the star from the city's cached favourite list.
 * The appCode field is written by both getView and the click handler, so it only holds the value
 * from whichever ran last.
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
import android.widget.Toast;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.model.IcityApp;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;
import com.bribetor.oilfieldenet.util.AsyncImageLoader;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.CompleteQuit;
import com.bribetor.oilfieldenet.util.Configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HotAppAdapter extends BaseAdapter{
	
	private List<Map> list = new ArrayList<Map>();
	private String appCode;
	private String appName;
	private String description;	
	private IcityApp app;
	
	private int appUserNum;
	private int appFavNum;
	private boolean appFavState;
			
	private Context context;
	private LayoutInflater mInflater;
	private ItemHolder h;
	
	public HotAppAdapter(Context context, List<Map> list){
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
		
		appCode = (String)m.get("id");
		appName = (String)m.get("name");
		description = (String)m.get("description");		
	
		// Two-level cache lookup, first by Cache.CITY_CODE and then by the row's id. A null result
		// leaves the placeholder icon in place and makes no image request.
		app = Cache.APP_INFO.get(Cache.CITY_CODE).get(appCode);
		
		// Recycled views are reused here, so the icon gets the placeholder back below, and its
		// tag names the image it waits for, so a late load for the earlier row is not shown.
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.hot_app_adapter, null);
		}
		h = new ItemHolder();
		
		h.appIcon = (ImageView)convertView.findViewById(R.id.childImage);
		h.appName = (TextView)convertView.findViewById(R.id.child);
		h.description = (TextView)convertView.findViewById(R.id.description);
		
		h.description.setText(description);
		h.appName.setText(appName);
		h.appFavState = (ImageView)convertView.findViewById(R.id.collection);
		setFavsState(appCode, h.appFavState);
		// The star stores its app code and a reference to itself under two resource-id keys, so
		// the single shared listener can act on whichever star was tapped without knowing its row
		// position.
		h.appFavState.setTag(R.id.child, appCode);
		h.appFavState.setTag(R.id.collection, h.appFavState);
		h.appFavState.setOnClickListener(favsListener);
		h.appIcon.setImageResource(R.drawable.image_loading);
		// Clearing the tag means that, for a row with no cached app info, no pending load can
		// match the tag and replace the placeholder; loadImage sets a fresh tag when there is an
		// image to fetch.
		h.appIcon.setTag(null);
		if (app != null)
			loadImage(app.getImg(), h.appIcon);
		
		// The view's plain tag carries this row's IcityApp, which is null when the cache had no
		// entry.
		convertView.setTag(app);
		return convertView;
	}
	
	private void loadImage(String url, ImageView imageView){
		url = Configuration.getImageServer()+url;
		imageView.setTag(url);
		Drawable cacheImage = AsyncImageLoader.getInstance().loadLocalDrawable(url, imageView, new AsyncImageLoader.ImageCallback(){
			@Override
			public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
				// Draws only if the view's tag still equals this URL. For example, if the view was
				// rebound from URL A to URL B, a late result for A is dropped.
				if (imageDrawable != null && imageUrl.equals(imageView.getTag())){
					imageView.setImageDrawable(imageDrawable);
				}

			}			
		});
		if (cacheImage != null) 
			imageView.setImageDrawable(cacheImage);
	}
		
	protected boolean isFav(String appCode) {
		// Checks membership in the favourite list cached for the current city, so the star
		// reflects that cache and not a fresh server answer.
		return Cache.CITY_INFO.get(Cache.CITY_CODE).getUserFav().contains(appCode);  
	}

	public List<Map> getList() {
		return list;
	}

	public void setList(List<Map> list) {
		this.list = list;
	}
	
	private View.OnClickListener favsListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			appCode = (String)v.getTag(R.id.child);

			// The requested state is the opposite of the cached one: an app not in the list is
			// added, and one already in it is removed.
			favApp(appCode, !isFav(appCode));
			ImageView icon = (ImageView)v.getTag(R.id.collection);
			// Redraws from the cache after the API call, so the star changes only if the cached
			// favourite list has been updated by then.
			setFavsState(appCode, icon);
		}
	};
	
	/**
	 * "1" adds a favourite and "0" removes it. On any failure the cached favourites are changed
	 * back, the app goes home through CompleteQuit and the failure toast shows.
	 */
	private void favApp(String appCode, boolean fav) {
		String msg;
		if(fav){
			msg = "已添加至收藏夹!";
			IcityDataApi api = new IcityDataApi();
			try {
				api.appFav(appCode, "1");
			} catch (Exception e) {
				e.printStackTrace();
				msg = "添加收藏失败!";
				CompleteQuit.getInstance().home();
			}
		}else{
			msg = "取消收藏成功!";
			IcityDataApi api = new IcityDataApi();
			try {
				api.appFav(appCode, "0");
			} catch (Exception e) {
				e.printStackTrace();
				msg = "取消收藏失败!";
				CompleteQuit.getInstance().home();
			}
		}
		// The toast shows a success message, or the failure message if the API call threw.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Shows the favorited drawable when the code is in the cached list and the favorite drawable
	 * otherwise.
	 */
	private void setFavsState(String appCode, ImageView imgv){
		boolean favsState = isFav(appCode);
		imgv.setImageResource(favsState ? R.drawable.favorited : R.drawable.favorite);
	}
	
	/**
	 * Only appIcon, appName, description and appFavState are filled in getView.
	 */
	class ItemHolder{
		public ImageView appIcon;
		public TextView appName;
		public TextView description;
		public TextView appUseNum;
		public TextView appFavNum;
		public LinearLayout appFav;
		public ImageView appFavState;
		public TextView appFavText;
	}
	
}
