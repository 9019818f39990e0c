/*
 * Feeds a list view with video rows, each built from a string map with the keys TITLE, DURATION
 * and THUMB. getView inflates a row, shows the URL-decoded title and a duration label that getTime
 * formats from milliseconds, and passes the thumbnail to loadImage. loadImage shows a cached
 * drawable at once, or a drawable delivered later through the loader callback. The list given to
 * the constructor or to setList is held by reference, so later changes the caller makes to it show
 * up in getCount and getView.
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
import com.bribetor.oilfieldenet.util.EncodeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoInfoListAdapter extends BaseAdapter {
    
    private List<Map<String, String>> list = new ArrayList<Map<String,String>>();
    /**
     * Holds the views of the most recently built row only, because every getView call replaces it.
     */
    private ItemHolder h;
    private Context context;  
    private LayoutInflater mInflater;
    
    public VideoInfoListAdapter(Context context,List<Map<String, String>> list) {
        this.list=list;
        this.context=context;
        mInflater = LayoutInflater.from(context);  
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so an id names the same item only while the list order
        // stays unchanged.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, String> map=list.get(position);
        View view=mInflater.inflate(R.layout.news_video_detail_item, null);
        h=new ItemHolder();  
        h.listImage=(ImageView)view.findViewById(R.id.news_video_detail_image);
        h.listTitle=(TextView)view.findViewById(R.id.news_video_detail_title);
        h.listTime=(TextView)view.findViewById(R.id.news_vide_detail_time);
        
        // A missing or empty TITLE sets an empty string instead of calling urlDecode.
        if(map.get("TITLE")!=null&&!map.get("TITLE").equals("")){
             h.listTitle.setText(EncodeUtils.urlDecode(map.get("TITLE")));
        }else{
        	h.listTitle.setText("");
        }
        
        // The label prefix is always shown. The formatted time is appended only when DURATION
        // holds text, and that text must parse as an int count of milliseconds or parseInt throws.
        String duration="时长：";
        if(map.get("DURATION")!=null&&!map.get("DURATION").equals("")){
        	String time = map.get("DURATION");
			int millis = Integer.parseInt(time);
        	duration+=this.getTime(millis);
        }
        h.listTime.setText(duration);
        
        loadImage(map.get("THUMB"),h.listImage);
        // The row carries its whole data map as its tag, so code that reads the tag gets every
        // field, not just the shown ones.
        view.setTag(map);
        return view;  
    }
    
class ItemHolder{  
        
        public ImageView listImage;  
        public TextView listTitle;
        public TextView  duration;
        public TextView  listTime;
    }

	public List<Map<String, String>> getList() {
		return list;
	}

	public void setList(List<Map<String, String>> list) {
		this.list = list;
	}

	public LayoutInflater getmInflater() {
		return mInflater;
	}

	public void setmInflater(LayoutInflater mInflater) {
		this.mInflater = mInflater;
	}
	

	/**
	 * The drawable returned by the loader is applied straight away if it is not null. The callback
	 * applies a drawable that arrives later to the ImageView it is handed, and ignores null.
	 */
	private void loadImage(final String imageUrl, final ImageView imageView) {
		Drawable cacheImage = AsyncImageLoader.getInstance()
				.loadLocalDrawable(imageUrl,imageView,
						new AsyncImageLoader.ImageCallback() {
							public void imageLoaded(Drawable imageDrawable,
								ImageView imageView, String imageUrl) {
								if (imageDrawable != null) {
									imageView.setImageDrawable(imageDrawable);
								}
							}
						});
		if (cacheImage != null) {
			imageView.setImageDrawable(cacheImage);
		}
	}
	
	/**
	 * Splits a millisecond count into hours, minutes and seconds, each zero-padded below 10. For
	 * example, 3725000 gives hour 1 as "01", minute (3725000 - 3600000) / 60000 = 2 as "02", and
	 * second 5000 / 1000 = 5 as "05", so the result is "01:02:05". An hour value of 100 or more is
	 * printed with all its digits.
	 */
	private String getTime( int t) {
		String hour = "";
		String minute = "";
		String second = "";

		hour = t / (60 * 60 * 1000) + "";
		if (Integer.parseInt(hour) < 10) {
			hour = "0" + hour;
		}

		minute = (t - Integer.parseInt(hour) * 60 * 60 * 1000) / (60 * 1000)
				+ "";
		if (Integer.parseInt(minute) < 10) {
			minute = "0" + minute;
		}

		// The padded strings are parsed back to ints for the subtraction, which works because a
		// leading zero does not change the value.
		second = (t - Integer.parseInt(hour) * 60 * 60 * 1000 - Integer
				.parseInt(minute) * 60 * 1000)
				/ (1000) + "";
		if (Integer.parseInt(second) < 10) {
			second = "0" + second;
		}

		return hour + ":" + minute + ":" + second;
	}
}
