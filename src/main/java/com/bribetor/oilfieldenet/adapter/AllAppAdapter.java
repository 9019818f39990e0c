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

/**
 * Adapter listing apps with a favourite toggle; favourite state is read from the per-city cache on
 * every bind and on every click.
 */
public class AllAppAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	
	private ItemHolder h;

	private List<IcityApp> list = new ArrayList<IcityApp>();

	private boolean appFavState; // 当前用户是否收藏该应用
	private String appCode; // 获取收藏的应用编号
	private String appName; // 获取收藏的应用名
	private String description; // 获取收藏的应用描述

	private IcityApp app;
	
	private Context context; // 上下文
	
	public AllAppAdapter(Context context, List<IcityApp> list) {
		super();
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
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row fields are stored in shared adapter fields, so they hold only the most recently
		// bound row; click handling reads the code from the view tag instead.
		IcityApp m = list.get(position);
		appCode = m.getId(); // 获取收藏的应用编号
		appName = m.getName(); // 获取收藏的应用名
		description = m.getDescription(); // 获取收藏的应用描述
		appFavState = isFav(appCode); // 是否收藏
		// Throws NullPointerException if the current city has no entry in Cache.APP_INFO; a
		// missing app entry only skips the icon.
		app = Cache.APP_INFO.get(Cache.CITY_CODE).get(appCode);
		
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.column_child_items, null);
		}
		
		// The holder is rebuilt on every call, so recycled views still pay for all findViewById
		// lookups.
		h = new ItemHolder();
		h.appIcon = (ImageView) convertView.findViewById(R.id.childImage);
		h.appFavState = (ImageView) convertView.findViewById(R.id.collection);
		h.appName = (TextView) convertView.findViewById(R.id.child);
		h.appName.setText(appName);
		h.description = (TextView) convertView.findViewById(R.id.description);
		h.description.setText(description);
		
		// 根据该应用是否为收藏应用，设置不同的收藏图标
		if (appFavState) {
			h.appFavState
					.setImageResource(R.drawable.favorited);
		} else {
			h.appFavState.setImageResource(R.drawable.favorite);
		}
		
		// The app code and the icon view are stored on the icon itself so the shared click
		// listener can tell which row was tapped.
		h.appFavState.setTag(R.id.child, appCode);
		h.appFavState.setTag(R.id.collection, h.appFavState);
		h.appFavState.setOnClickListener(favsListener);
		
		// A recycled row gets the placeholder back, and its icon's tag names the image it waits
		// for, so a late load for the row's earlier app is not shown.
		h.appIcon.setImageResource(R.drawable.image_loading);
		h.appIcon.setTag(null);
		if(app!=null){
			loadImage(app.getImg(),h.appIcon);
		}
		
		// The tag is the cached app, or null when the code has no cache entry.
		convertView.setTag(app);
		return convertView;
	}
	/**
	 * The returned drawable is shown immediately when already cached; otherwise the callback sets
	 * it once loading finishes, but only when it is non-null and the view still waits for it.
	 */
	private void loadImage(String image,ImageView icon){
		String url = Configuration.getImageServer() + image;
		icon.setTag(url);

		Drawable cachedImage = AsyncImageLoader.getInstance()
				.loadLocalDrawable(url, icon, new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Drawable imageDrawable,
							ImageView imageView, String imageUrl) {
						if (imageDrawable != null && imageUrl.equals(imageView.getTag())) {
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
		// Throws if the current city has no entry in Cache.CITY_INFO; returns false for a null
		// code unless the list contains null.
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
		
		// appFav changes the cached favourite list before its request and changes it back when the
		// request fails, so the icon refresh after it shows a change the server saved.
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
				// On a failed request the app is sent home, and the toast after this block still
				// shows.
				CompleteQuit.getInstance().home();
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
				CompleteQuit.getInstance().home();
			}
		}
		Toast.makeText(context, info, Toast.LENGTH_SHORT)
				.show();
	}
	
	/**
	 * 切换收藏按钮样式.正常与点击状态
	 * 
	 * @param appCode
	 * @param view
	 */
	private void setFavsState(String appCode, ImageView view) {
		boolean isFav = isFav(appCode);
		int srcId = isFav ? R.drawable.favorited : R.drawable.favorite;
		view.setImageResource(srcId);
	}
	
	public List<IcityApp> getList() {
		return list;
	}

	public void setList(List<IcityApp> list) {
		this.list = list;
	}

	/**
	 * Toggles against the current cached state: an app already favourited is removed, any other
	 * one is added.
	 */
	private View.OnClickListener favsListener = new View.OnClickListener() {
		public void onClick(View v) {
			appCode = (String) v.getTag(R.id.child); // 获取收藏的应用编号
			favApp(appCode, !isFav(appCode)); // 对该应用进行收藏（取消收藏功能操作）
			ImageView favsImageView = (ImageView) v
					.getTag(R.id.collection);
			setFavsState(appCode, favsImageView);
		}
	};
	class ItemHolder {
		public ImageView appIcon;
		public TextView description;
		public TextView appName;
		public ImageView appFavState;
		public TextView appFavText;
		public LinearLayout appFav;
		public ImageView rank_opinion;
		public ImageView rank_fav;
	}
}
