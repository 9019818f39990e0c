/*
 * Binds search results to list rows. Each row is a map holding an APP_CODE and an APP_NAME, and
 * the app code is looked up in the current city's cached app table to load its icon. The row's
 * favourite icon and label come from the cached favourite list of Cache.CITY_CODE. Tapping a row's
 * favourite area sends the opposite state to the server, shows a toast, and then redraws the row
 * from the cached list. The fields appCode, appName, appFavState and app are overwritten by every
 * getView call and every tap, so they only hold the most recent row.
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
import com.bribetor.oilfieldenet.util.Configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppSearchAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	
	private ItemHolder h;

	/**
	 * Each map must carry APP_CODE and APP_NAME as strings, because getView casts both values to
	 * String.
	 */
	private List<Map> list = new ArrayList<Map>();

	private boolean appFavState; // 当前用户是否收藏该应用
	private String appCode; // 获取收藏的应用编号
	private String appName; // 获取收藏的应用名
	/**
	 * Label offering to add a favourite, read once from resources in the constructor.
	 */
	private String favAdd;
	/**
	 * Label offering to cancel a favourite, shown when the app is already favourited.
	 */
	private String favCannel ;

	/**
	 * App bound by the latest getView call; getApp exposes it.
	 */
	private IcityApp app;
	
	private Context context; // 上下文
	
	public AppSearchAdapter(Context context, List<Map> list) {
		super();
		this.list = list;
		this.context = context;
		mInflater = LayoutInflater.from(context);
		
		favAdd = context.getResources().getString(R.string.app_fav_text_add);
		favCannel = context.getResources().getString(R.string.app_fav_text_cannel);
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
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map m = list.get(position);
		appCode = (String)m.get("APP_CODE"); // 获取收藏的应用编号
		appName = (String)m.get("APP_NAME"); // 获取收藏的应用名
		appFavState = isFav(appCode); // 是否收藏
		// This is null when the code is missing from the city's app table; the row then keeps its
		// layout's default icon. Cache.APP_INFO must already hold an entry for Cache.CITY_CODE.
		app = Cache.APP_INFO.get(Cache.CITY_CODE).get(appCode);
		
		// A new row is inflated on every call and convertView is ignored, so no row carries state
		// from another app.
		convertView = mInflater.inflate(R.layout.list_item_app_search, null);
		
		h = new ItemHolder();
		h.appIcon = (ImageView) convertView.findViewById(R.id.iv_app_icon);
		h.appFavState = (ImageView) convertView.findViewById(R.id.iv_app_fav_state);
		h.appName = (TextView) convertView.findViewById(R.id.tv_app_name);
		h.appFavText = (TextView) convertView.findViewById(R.id.tv_app_fav_text);
		h.appFav = (LinearLayout) convertView.findViewById(R.id.layout_app_fav);
		h.appName.setText(appName);

		
		// 根据该应用是否为收藏应用，设置不同的收藏图标
		if (appFavState) {
			h.appFavText.setText(favCannel);
			h.appFavState
					.setImageResource(R.drawable.favorited);
		} else {
			h.appFavText.setText(favAdd);
			h.appFavState.setImageResource(R.drawable.favorite);
		}
		
		// Uses view ids as tag keys to hand the app code and the row's own views to the shared
		// listener, so one listener serves every row.
		h.appFav.setTag(R.id.tv_app_name, appCode);
		h.appFav.setTag(R.id.iv_app_fav_state, h.appFavState);
		h.appFav.setTag(R.id.tv_app_fav_text, h.appFavText);
		h.appFav.setOnClickListener(favListener);
		
		if(app!=null){
			loadImage(app.getImg(),h.appIcon);
		}
		
		convertView.setTag(app);
		return convertView;
	}
	/**
	 * Builds the URL as the image server prefix plus the app's image path. A cached drawable is
	 * shown at once; otherwise the callback sets the drawable when loading finishes, if it is
	 * non-null.
	 */
	private void loadImage(String image,ImageView icon){
		String url = Configuration.getImageServer() + image;

		Drawable cachedImage = AsyncImageLoader.getInstance()
				.loadLocalDrawable(url, icon, new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Drawable imageDrawable,
							ImageView imageView, String imageUrl) {
						if (imageDrawable != null) {
							imageView.setImageDrawable(imageDrawable);
						}

					}
				});

		if (cachedImage != null) {
			icon.setImageDrawable(cachedImage);
		} 
		
	}
	
	/**
	 * 判断用户是否已经收藏该应用
	 * 
	 * @param appCode
	 * @return
	 */
	protected boolean isFav(String appCode) {
		// Needs a CITY_INFO entry for the current city. A code that is absent from the favourite
		// list counts as not favourited.
		List<String> listFav = Cache.CITY_INFO.get(Cache.CITY_CODE).getUserFav();
		return listFav.contains(appCode);
	}

	/**
	 * 添加或取消对当前应用的收藏
	 * 
	 * @param appCode
	 * @param isFav
	 */
	private void favApp(String appCode, boolean isFav) {
		
		// Runs the request on the caller's thread. A failure is printed and turns the toast into a
		// failure message, and the toast is shown in both cases.
		String info = "";
		if (isFav) { // 如果为true，则添加收藏
			info = "已添加至收藏夹!";
			// 提交服务端保存
			IcityDataApi api = new IcityDataApi();
			try {
				api.appFav(appCode, "1");
			} catch (Exception e) {
				e.printStackTrace();
				info = "添加收藏失败!";
			}
		} else { // 取消收藏
			info = "取消收藏成功!";
			// 提交服务端保存
			IcityDataApi api = new IcityDataApi();
			try {
				api.appFav(appCode, "0");
			} catch (Exception e) {
				e.printStackTrace();
				info = "取消收藏失败!";
			}
		}
		Toast.makeText(context, info, Toast.LENGTH_SHORT)
				.show();
	}
	
	/**
	 * 切换收藏按钮样式及文字.正常与点击状态
	 * 
	 * @param appCode
	 * @param imageView
	 * @param textView
	 */
	private void setFavState(String appCode, ImageView imageView, TextView textView) {
		// Reads the cached list after favApp, so the icon and label show whatever that list holds
		// at this point.
		boolean isFav = isFav(appCode);//判断是否已收藏
		int srcId = isFav ? R.drawable.favorited : R.drawable.favorite;
		imageView.setImageResource(srcId);
		textView.setText(isFav?favCannel:favAdd);
	}
	
	public List<Map> getList() {
		return list;
	}

	public void setList(List<Map> list) {
		this.list = list;
	}

	/**
	 * Works out the new state from the cache before the request. For example, with "A01" in the
	 * list, isFav is true, so favApp sends "0" and the row is then redrawn.
	 */
	private View.OnClickListener favListener = new View.OnClickListener() {
		public void onClick(View v) {
			appCode = (String)v.getTag(R.id.tv_app_name); // 获取收藏的应用编号
			ImageView favsImageView = (ImageView) v.getTag(R.id.iv_app_fav_state);
			TextView favstText = (TextView) v.getTag(R.id.tv_app_fav_text);
			favApp(appCode, !isFav(appCode)); // 对该应用进行收藏（取消收藏功能操作）
			setFavState(appCode, favsImageView, favstText);
		}
	};

	/**
	 * Returns the app from the latest getView call, not one for a chosen row.
	 */
	public IcityApp getApp() {
		return app;
	}

	public void setApp(IcityApp app) {
		this.app = app;
	}

	/**
	 * A new holder is made on each getView and is not stored on the row; the row's tag holds the
	 * app instead.
	 */
	class ItemHolder {
		public ImageView appIcon;
		public TextView appName;
		public ImageView appFavState;
		public TextView appFavText;
		public LinearLayout appFav;
	}
}
