/*
 * Feeds an expandable list: each group is a column titled by its name, and its children are that
 * column's apps. Child rows show an app's name, description and icon, plus a favourite icon set
 * from the current city's cached favourite list. Taps are passed, with the app, to one of the two
 * callbacks given to the constructor. After the favourite callback returns, the icon is redrawn
 * from the cache. Group and child rows are inflated anew on each call.
 */
package com.bribetor.oilfieldenet.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.model.IcityApp;
import com.bribetor.oilfieldenet.model.IcityColumn;
import com.bribetor.oilfieldenet.util.AsyncImageLoader;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.Configuration;
import com.bribetor.oilfieldenet.util.OnClickListener;

import java.util.ArrayList;
import java.util.List;

public class ColumnAdapter extends BaseExpandableListAdapter  {
	/**
	 * Each column's getApp() supplies its child list, so it must not be null for any group the
	 * list asks about.
	 */
	List<IcityColumn> column = new ArrayList<IcityColumn>();
	ExpandableListView expandableListView;
	Activity activity;
	LinearLayout linearLayout;
	/**
	 * Receives row taps together with the tapped app.
	 */
	OnClickListener onClickListener;
	/**
	 * Receives favourite-icon taps. It runs before the icon is redrawn, so any cache change it
	 * makes shows up at once.
	 */
	OnClickListener onClickListenerCollection;
	public ColumnAdapter(Activity activity,List<IcityColumn> column,OnClickListener onClickListener,OnClickListener onClickListenerCollection) {
		this.activity=activity;
		this.column = column;
		this.onClickListener=onClickListener;
		this.onClickListenerCollection=onClickListenerCollection;
	}
	
	public void onGroupCollapsed(int groupPosition) {

	}

	public void onGroupExpanded(int groupPosition) {

	}

	/**
	 * Indexes the group first and the child second; an out-of-range position throws from List.get.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return column.get(groupPosition).getApp().get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public int getChildrenCount(int groupPosition) {
		return column.get(groupPosition).getApp().size();
	}
	
	/**
	 * Ignores convertView and inflates a new row each time, storing it in the linearLayout field,
	 * which is overwritten on every call.
	 */
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		
		LayoutInflater inflater = LayoutInflater.from(activity); 
		linearLayout = (LinearLayout) inflater.inflate(R.layout.column_child_items, null);  

		LinearLayout ll=(LinearLayout)linearLayout.findViewById(R.id.linearLayout_n1);
		// 在匿名监听器中使用，需声明为final
		final IcityApp app=(IcityApp)getChild(groupPosition, childPosition);
		
		TextView tv=(TextView)ll.findViewById(R.id.child);
		TextView tvw=(TextView)ll.findViewById(R.id.description);
		ImageView iv=(ImageView)ll.findViewById(R.id.childImage);
		
		loadImage(app.getImg(),iv);
		
		tv.setText(app.getName());
		tvw.setText(app.getDescription());
		ll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				onClickListener.onClick(view,app);
			}
		});
		ImageView collection=(ImageView)ll.findViewById(R.id.collection);
		
		// Requires a CITY_INFO entry for the current city code. The app's id decides which of the
		// two icons is shown.
		List<String> listFav = Cache.CITY_INFO.get(Cache.CITY_CODE).getUserFav();
		if(listFav.contains(app.getId())){
			collection.setImageResource(R.drawable.favorited);
		}else{
			collection.setImageResource(R.drawable.favorite);
		}
		collection.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				onClickListenerCollection.onClick(view,app);
				ImageView viewImg = (ImageView)view;
				// Re-reads the list after the callback instead of flipping the icon, so the icon
				// matches the cache even if the callback changed nothing.
				List<String> listFav = Cache.CITY_INFO.get(Cache.CITY_CODE).getUserFav();
				if(listFav.contains(app.getId())){
					viewImg.setImageResource(R.drawable.favorited);
				}else{
					viewImg.setImageResource(R.drawable.favorite);
				}
			}
		});
		return linearLayout;  
	}
	
	/**
	 * The URL is the image server prefix plus the app's image path. A cached drawable is set now;
	 * otherwise the callback sets a non-null result later.
	 */
	private void loadImage(String image,ImageView icon){
		String url = Configuration.getImageServer() + image;

	    Drawable cachedImage = AsyncImageLoader.getInstance().loadLocalDrawable(url, icon, new AsyncImageLoader.ImageCallback() {
	        public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
	        	if(imageDrawable!=null){
    	        	imageView.setImageDrawable(imageDrawable);
	        	}
	            
	        }
	    });
	    
	    if (cachedImage != null) {
	    	icon.setImageDrawable(cachedImage);
	    }
	}

	/**
	 * Returns the column name, which getGroupView converts with toString, so the name must not be
	 * null.
	 */
	public Object getGroup(int groupPosition) {
		return column.get(groupPosition).getName();
	}

	public int getGroupCount() {
		return column.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
    
  //重写getGroupView方法  
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {  
      // A fresh group row is inflated per call; its arrow image follows isExpanded.
      View groupRow = activity.getLayoutInflater().inflate(R.layout.column_group_items, null);  
      
      //栏目列表为空时隐藏分组行
      if(column!=null && column.size()!=0){
        //分组标题
	      TextView textView = (TextView) groupRow.findViewById(R.id.ItemTitle);
	      textView.setText(getGroup(groupPosition).toString());
	      //设置分组打开和关闭的图片  
	      ImageView imgView = (ImageView) groupRow.findViewById(R.id.ItemImage);
	      if (isExpanded) {
	      	imgView.setImageResource(R.drawable.party_open_up);
	      } else {
	      	imgView.setImageResource(R.drawable.party_open_down);
	      }
      }else{
    	  // Hides the group row when the column list is empty.
    	  groupRow.setVisibility(View.GONE);
      } 
      
      return groupRow;  
  }  
  /**
   * Ids are plain positions, so they are not stable across data changes.
   */
  public boolean hasStableIds() {
      return false;
  }

  public boolean isChildSelectable(int groupPosition, int childPosition) {
      return true;
  }
  
}
