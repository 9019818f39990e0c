/*
 * Lays out news in metro-style blocks: each list entry is a group of news maps shown in one
 * list_item_metro view as a lead tile with an optional image plus five text tiles. getView decodes
 * each title, builds a source-and-time line through getNewsDesc, and stores each news map as its
 * tile's tag. Taps on any tile go through one shared listener, which passes the tapped view and
 * its map to the OnClickListener given to the constructor.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.util.AsyncImageLoader;
import com.bribetor.oilfieldenet.util.EncodeUtils;
import com.bribetor.oilfieldenet.util.OnClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class NewsAdapter extends BaseAdapter {

	private Map data = new HashMap();
	/**
	 * Each inner list is one row of tiles; maps past index 5 fall outside the switch in getView
	 * and are not shown.
	 */
	private List<List<Map>> list = new ArrayList<List<Map>>();
	private LayoutInflater mInflater;

	private OnClickListener onClickListener;

	private String title;
	private String image;
	private String desc;
	
	public NewsAdapter(Context context, List<List<Map>> list, OnClickListener onClickListener) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
		this.onClickListener = onClickListener;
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
		List<Map> pd = list.get(position);

		convertView = mInflater.inflate(R.layout.list_item_metro, null);

		ItemHolder h;

		// The holder is read from the view tag and set back onto it at the end, so a view that
		// already carries a holder skips the findViewById lookups.
		if(convertView.getTag() == null) {
			h = new ItemHolder();

			h.new1 = (RelativeLayout) convertView.findViewById(R.id.layout_news1);
			h.new2 = (LinearLayout) convertView.findViewById(R.id.layout_news2);
			h.new3 = (LinearLayout) convertView.findViewById(R.id.layout_news3);
			h.new4 = (LinearLayout) convertView.findViewById(R.id.layout_news4);
			h.new5 = (LinearLayout) convertView.findViewById(R.id.layout_news5);
			h.new6 = (LinearLayout) convertView.findViewById(R.id.layout_news6);

			h.title1 = (TextView) convertView.findViewById(R.id.tv_news1_title);
			h.title2 = (TextView) convertView.findViewById(R.id.tv_news2_title);
			h.title3 = (TextView) convertView.findViewById(R.id.tv_news3_title);
			h.title4 = (TextView) convertView.findViewById(R.id.tv_news4_title);
			h.title5 = (TextView) convertView.findViewById(R.id.tv_news5_title);
			h.title6 = (TextView) convertView.findViewById(R.id.tv_news6_title);

			h.image1 = (ImageView) convertView.findViewById(R.id.iv_news1_image);

			h.desc2 = (TextView) convertView.findViewById(R.id.tv_news2_desc);
			h.desc3 = (TextView) convertView.findViewById(R.id.tv_news3_desc);
			h.desc4 = (TextView) convertView.findViewById(R.id.tv_news4_desc);
			h.desc5 = (TextView) convertView.findViewById(R.id.tv_news5_desc);
			h.desc6 = (TextView) convertView.findViewById(R.id.tv_news6_desc);
		}else{
			h = (ItemHolder)convertView.getTag();
		}

		// Only the first count tiles are filled. For a group of three, tiles 4 to 6 keep their
		// layout defaults and have no tag.
		int count = pd.size();
		data = new HashMap();
		for (int i = 0; i < count; i++) {
			switch(i){
				case 0:
					data = pd.get(0);
					title = EncodeUtils.urlDecode((String)data.get("TITLE"));
					h.new1.setTag(data);
					h.title1.setText(title);
					// random background colour for the lead tile
					int r = new Random().nextInt(10) % 3;
					switch (r) {
					case 0:
						h.new1.setBackgroundResource(R.color.bg_blue);
						break;
					case 1:
						h.new1.setBackgroundResource(R.color.orange);
						break;
					case 2:
						h.new1.setBackgroundResource(R.color.tomato);
						break;
					}
					if (!isBlank(data.get("IMG"))) {
						image = (String)data.get("IMG");
						// IMG may list several paths separated by "|", which is escaped because
						// split takes a regex; for "a.jpg|b.jpg" only a.jpg is loaded.
						String imagelist[] = image.split("\\|");
						loadImage(imagelist[0], h.image1);
					} else {
						// Without an image, the lead tile gets zero height with weight 1 so it
						// takes a share of the parent's spare space, and the image view is removed
						// from the layout.
						LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1);
						h.new1.setLayoutParams(param);
						h.new1.invalidate();
						h.image1.setVisibility(View.GONE);
					}
					break;
					
				case 1:
					data = pd.get(1);
					// Text tiles decode TITLE directly with no blank check, unlike the lead tile's
					// IMG.
					title = EncodeUtils.urlDecode((String)data.get("TITLE"));
					desc = this.getNewsDesc(data);
					h.new2.setTag(data);
					h.title2.setText(title);
					h.desc2.setText(desc);
					break;
					
				case 2:
					data = pd.get(2);
					title = EncodeUtils.urlDecode((String)data.get("TITLE"));
					desc = getNewsDesc(data);
					h.new3.setTag(data);
					h.title3.setText(title);
					h.desc3.setText(desc);
					break;

				case 3:
					data = pd.get(3);
					title = EncodeUtils.urlDecode((String)data.get("TITLE"));
					desc = getNewsDesc(data);
					h.new4.setTag(data);
					h.title4.setText(title);
					h.desc4.setText(desc);
					break;

				case 4:
					data = pd.get(4);
					title = EncodeUtils.urlDecode((String)data.get("TITLE"));
					desc = getNewsDesc(data);
					h.new5.setTag(data);
					h.title5.setText(title);
					h.desc5.setText(desc);
					break;

				case 5:
					data = pd.get(5);
					title = EncodeUtils.urlDecode((String)data.get("TITLE"));
					desc = getNewsDesc(data);
					h.new6.setTag(data);
					h.title6.setText(title);
					h.desc6.setText(desc);
					break;

			}
		}
		
		// All six tiles get the listener even when fewer maps were supplied.
		h.new1.setOnClickListener(onNewsClickListener);
		h.new2.setOnClickListener(onNewsClickListener);
		h.new3.setOnClickListener(onNewsClickListener);
		h.new4.setOnClickListener(onNewsClickListener);
		h.new5.setOnClickListener(onNewsClickListener);
		h.new6.setOnClickListener(onNewsClickListener);

		convertView.setTag(h);

		return convertView;
	}

	public View.OnClickListener onNewsClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The tag is the news map stored for that tile, or null for a tile this row left
			// unfilled.
			onClickListener.onClick(v, v.getTag());
		}
	};


	class ItemHolder {
		public RelativeLayout new1;
		public LinearLayout new2;
		public LinearLayout new3;
		public LinearLayout new4;
		public LinearLayout new5;
		public LinearLayout new6;

		public TextView title1;
		public TextView title2;
		public TextView title3;
		public TextView title4;
		public TextView title5;
		public TextView title6;

		public ImageView image1;

		public TextView desc2;
		public TextView desc3;
		public TextView desc4;
		public TextView desc5;
		public TextView desc6;
	}

	public List<List<Map>> getList() {
		return list;
	}

	public void setList(List<List<Map>> list) {
		this.list = list;
	}
	
	private void loadImage(String url, ImageView imageView) {
		// Here the URL is used exactly as given, with no image server prefix, and the callback
		// sets whatever drawable arrives, including null.
		Drawable cacheImage = AsyncImageLoader.getInstance().loadDrawable(url, imageView,false, new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
				imageView.setImageDrawable(imageDrawable);
			}
		});
		if (cacheImage != null)
			imageView.setImageDrawable(cacheImage);
	}
	
	/**
	 * Joins SOURCE and TIME with two spaces, turning each into an empty string when blank; for
	 * example, SOURCE "X" with no TIME yields "X" followed by two spaces. If a cast throws inside
	 * the try, the empty string is returned.
	 */
	private String getNewsDesc(Map m) {
		String desc = "";
		try {
			String source = isBlank(m.get("SOURCE"))?"":(String)m.get("SOURCE");
			String time = isBlank(m.get("TIME"))?"":(String)m.get("TIME");
			desc = source + "  " + time;
		} catch (Exception e) {
		}
		return desc;
	}
	
	/**
	 * Treats null, the empty string and the literal text "null" as blank; any non-String value
	 * makes the cast throw ClassCastException.
	 */
	private boolean isBlank(Object obj){
		if(obj == null) return true;
		else return ((String)obj).equals("") || ((String)obj).equals("null");
	}
}
