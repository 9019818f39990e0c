/*
 * Adapter that builds list rows in one of several layouts, chosen by the style code given at
 * construction, and fills each row from that row's map of string values. getView inflates a new
 * row on every call and hands it to a per-style init method. For styles 2, 3, 10, 11 and 12, a row
 * that matches the first list entry becomes a header: its usual item is hidden and a banner image
 * with a translucent two-line caption is built in code instead. The match is on ID, or on THUMB
 * for the two video styles. Video rows split a "sd|hd" URL, store direction, URL and name in
 * button tags, and on a tap either play at once on Wi-Fi or ask first in a dialog, then log the
 * play on a background thread. playVideo sends .m3u8 links to the in-app player and any other link
 * to an ACTION_VIEW intent, while location taps open a map screen with the comma lists gathered in
 * the m-prefixed fields.
 */
package com.bribetor.oilfieldenet.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils.TruncateAt;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.ui.app.NewsVideoDetailActivity;
import com.bribetor.oilfieldenet.ui.app.VideoPlayActivity;
import com.bribetor.oilfieldenet.ui.sys.LocationOverlayActivity;
import com.bribetor.oilfieldenet.util.AsyncImageLoader;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.Constants;
import com.bribetor.oilfieldenet.util.EncodeUtils;
import com.bribetor.oilfieldenet.util.JSONUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint( { "ResourceAsColor", "NewApi" })
public class CommonViewPageListAdapter extends BaseAdapter {
	// Row data read directly by getCount, getItem and every init method; each map holds string
	// values under upper-case keys such as TITLE, TIME, THUMB, VIDEO. The constructor and setList
	// keep the caller's list object as given, and nothing here calls notifyDataSetChanged.
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private LayoutInflater mInflater;
	// Layout selector compared in getView: "2", "3", "10", "11", "12" and "13" pick specific
	// layouts, and any other value falls through to the basic video row; a null style throws at
	// the first equals call.
	private String style;
	// Scratch value holding the LOCATION of the row last bound by initVideoViewNew; it is read
	// only when appending to mLocation.
	private String location = "";
	// mLocation, mName, mVideoUrl and mdirection grow together, one comma-terminated entry per
	// newly seen row, so the same index across the four strings refers to one camera; they are
	// never cleared, not even by setList.
	private String mLocation = "";
	private String mName = "";
	private String mVideoUrl = "";
	private String mdirection = "";
	// videoName and direction are written while binding and again by every button tap as it parses
	// its tag; the dialog callbacks read them later, so whichever tap parsed last decides what
	// plays.
	private String videoName = "";
	private String direction = "";
	// Set only by the click handlers from the tapped button's tag, then passed to playVideo.
	private String videoURL = "";
	// contains relies on Map.equals, which compares contents, so two distinct rows with identical
	// keys and values count as one and only the first is appended.
	private List<Map> mapped = new ArrayList<Map>();// rows already added to the map lists
	private Context context;
	// Field rather than local so the dialog's anonymous listeners can assign it before starting
	// the wireless settings screen.
	private Intent intent;
	private String appCode;
	private String appName;
	// Weak handle to the hosting activity, used only to call getNetWorkState while a video row is
	// bound; the constructor's cast requires the context to be a BaseActivity.
	private WeakReference<BaseActivity> weak;
	// Reference height in pixels; every banner image is height * 3 / 10 tall, e.g. 1280 gives 384.
	private int height;

	// Stores the arguments without copying. The cast to BaseActivity at the end throws
	// ClassCastException for any other kind of context.
	public CommonViewPageListAdapter(Context context,
			List<Map<String, String>> list, String style,String appCode,String appName,int height) {
		this.style = style;
		this.appCode = appCode;
		this.appName = appName;
		this.list = list;
		this.context = context;
		this.height = height;
		mInflater = LayoutInflater.from(context);
		weak = new WeakReference<BaseActivity>((BaseActivity)context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	// The position doubles as the id, so ids are not stable across list changes.
	public long getItemId(int position) {
		return position;
	}

	// convertView is ignored: each call inflates a fresh layout and a fresh holder, so no view is
	// ever recycled. Binding happens entirely inside the chosen init method.
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> map = list.get(position);
		View view = null;
		if (style.equals("2")) {
			view = mInflater.inflate(R.layout.list_item_simple_icon, null);
			initSimpleIconView(view, map);
		} else if (style.equals("3")) {
			view = mInflater.inflate(R.layout.list_item_mix_horizontal, null);
			initMixHorizontalView(view, map);
		} else if (style.equals("10")) {
			view = mInflater.inflate(R.layout.list_item_mix_new, null);
			initMixNewView(view, map);
		}
		else if (style.equals("11")) {
			view = mInflater.inflate(R.layout.list_item_vedio_sdhd, null);
			initVideoViewNew(view, map, list);
		} else if (style.equals("12")) {
			view = mInflater.inflate(R.layout.news_video_list_item, null);
			initVideoViewNewVideoList(view,map);
		} else if(style.equals("13")){
			view = mInflater.inflate(R.layout.list_item_reader, null);
			initReaderView(view, map);
		} 
		else {
			view = mInflater.inflate(R.layout.list_item_vedio, null);
			initVideoView(view, map);
		}
		return view;
	}

	// Fills only a decoded title and a fixed list icon; no image is fetched.
	private void initSimpleView(View view, Map map) {
		ItemHolder holder = new ItemHolder();
		holder.title = (TextView) view.findViewById(R.id.tv_title);
		holder.thumb = (ImageView) view.findViewById(R.id.iv_thumb);
		holder.title.setText(EncodeUtils.urlDecode((String)map.get("TITLE")));
		holder.thumb.setImageResource(R.drawable.icon_list_item);
	}

	// Builds a style-10 row. The ID comparison with list.get(0) makes every row sharing the first
	// row's ID a header, so duplicate IDs give several banners.
	private void initMixNewView(View view, Map map) {
		ItemHolder holder = new ItemHolder();
		holder.ll = (LinearLayout) view.findViewById(R.id.list_notice_top);
		holder.rl = (RelativeLayout) view.findViewById(R.id.list_notice_item);
		holder.title = (TextView) view.findViewById(R.id.tv_title);
		holder.time = (TextView) view.findViewById(R.id.tv_time);
		if (list.get(0).get("ID").equals(map.get("ID"))) {
			holder.rl.setVisibility(View.GONE);
			// The banner is a RelativeLayout holding the image and then the caption. Adding the
			// caption second makes it draw above the image, and its ALIGN_PARENT_BOTTOM rule pins
			// it to the image's lower edge.
			RelativeLayout rl = new RelativeLayout(view.getContext());
			RelativeLayout.LayoutParams rlLp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			rl.setLayoutParams(rlLp);

			ImageView iv = new ImageView(view.getContext());
			// Multiplying before dividing keeps integer precision: a height of 1000 gives 300
			// pixels, whereas height / 10 * 3 would lose remainders.
			ViewGroup.LayoutParams lp1 = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, this.height * 3/10);
			iv.setLayoutParams(lp1);

			TextView topTitle = new TextView(view.getContext());
			topTitle.setText(this.appName);
			topTitle.setTextSize(38);
			topTitle.setTextColor(0xffffffff);
			RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			titleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			titleParams.setMargins(100, 30, 35, 30);

			TextView tv = new TextView(view.getContext());
			RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			tv.setLayoutParams(lp4);
			// Light grey text on a black background with 0x66 alpha, about 40 percent opaque,
			// keeps the caption readable over any image.
			tv.setTextColor(0xffdedede);
			tv.setTextSize(14);
			tv.setSingleLine(false);
			// Exactly two lines are reserved, and longer titles are cut with an ellipsis at the
			// end.
			tv.setLines(2);
			tv.setPadding(14, 0, 14, 0);
			tv.setEllipsize(TruncateAt.END);
			tv.setBackgroundColor(0x66000000);
			tv.setText(EncodeUtils.urlDecode((String)map.get("TITLE")));

			// This red fill is what shows behind the image in any area the drawable does not
			// cover.
			iv.setBackgroundColor(0xffff0000);
			iv.setImageDrawable(view.getResources().getDrawable(
					R.drawable.news_def));
			iv.setScaleType(ScaleType.FIT_XY);

			rl.addView(iv);
			rl.addView(tv);
			holder.ll.addView(rl);
		} else {
			holder.title.setText(EncodeUtils.urlDecode((String)map.get("TITLE")));
			// isBlank treats null, "" and the text "null" alike; in that case the time view is
			// removed from layout with GONE rather than left empty.
			if (!isBlank(map.get("TIME"))) {
				holder.time.setText((String) map.get("TIME"));
			} else {
				holder.time.setVisibility(View.GONE);
			}
		}
		

	}

	// Style-2 row: the same header banner as style 10, but here it only ever shows the default
	// news image; ordinary rows get the THUMB image beside the title.
	private void initSimpleIconView(View view, Map map) {
		ItemHolder holder = new ItemHolder();
		holder.ll = (LinearLayout) view.findViewById(R.id.document_content_top);
		holder.rl = (RelativeLayout) view.findViewById(R.id.document_content_item);
		holder.title = (TextView) view.findViewById(R.id.tv_title);
		holder.thumb = (ImageView) view.findViewById(R.id.iv_thumb);
		if (list.get(0).get("ID").equals(map.get("ID"))) {
			holder.rl.setVisibility(View.GONE);
			RelativeLayout rl = new RelativeLayout(view.getContext());
			RelativeLayout.LayoutParams rlLp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			rl.setLayoutParams(rlLp);

			ImageView iv = new ImageView(view.getContext());
			ViewGroup.LayoutParams lp1 = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, this.height * 3/10);
			iv.setLayoutParams(lp1);

			TextView topTitle = new TextView(view.getContext());
			topTitle.setText(this.appName);
			topTitle.setTextSize(38);
			topTitle.setTextColor(0xffffffff);
			RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			titleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			titleParams.setMargins(100, 30, 35, 30);

			TextView tv = new TextView(view.getContext());
			RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			tv.setLayoutParams(lp4);
			tv.setTextColor(0xffdedede);
			tv.setTextSize(14);
			tv.setSingleLine(false);
			tv.setLines(2);
			tv.setPadding(14, 0, 14, 0);
			tv.setEllipsize(TruncateAt.END);
			tv.setBackgroundColor(0x66000000);
			tv.setText(EncodeUtils.urlDecode((String)map.get("TITLE")));

			iv.setBackgroundColor(0xffff0000);
			iv.setImageDrawable(view.getResources().getDrawable(
					R.drawable.news_def));
			iv.setScaleType(ScaleType.FIT_XY);

			rl.addView(iv);
			rl.addView(tv);
			holder.ll.addView(rl);
		} else {
			holder.title.setText(EncodeUtils.urlDecode((String)map.get("TITLE")));
			loadImage((String) map.get("THUMB"), holder.thumb);
		}
		
	}
	
	// Style-3 row. The header banner loads the first IMG URL, and ordinary rows show title,
	// subtitle, time, source, author, view count and a thumbnail.
	private void initMixHorizontalView(View view, Map map) {
		ItemHolder holder = new ItemHolder();
		holder.ll = (LinearLayout) view.findViewById(R.id.ll);
		holder.rl = (RelativeLayout) view.findViewById(R.id.rl);
		holder.title = (TextView) view.findViewById(R.id.tv_title);
		holder.subTitle = (TextView) view.findViewById(R.id.tv_sub_title);
		holder.time = (TextView) view.findViewById(R.id.tv_time);
		holder.source = (TextView) view.findViewById(R.id.tv_source);
		holder.thumb = (ImageView) view.findViewById(R.id.iv_thumb);
		holder.author = (TextView) view.findViewById(R.id.author);
		holder.readTimes = (TextView) view.findViewById(R.id.read_times);
		if (list.get(0).get("ID").equals(map.get("ID"))) {
			holder.rl.setVisibility(View.GONE);
			RelativeLayout rl = new RelativeLayout(view.getContext());
			RelativeLayout.LayoutParams rlLp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			rl.setLayoutParams(rlLp);

			ImageView iv = new ImageView(view.getContext());
			ViewGroup.LayoutParams lp1 = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, this.height * 3/10);
			iv.setLayoutParams(lp1);

			TextView topTitle = new TextView(view.getContext());
			topTitle.setText(this.appName);
			topTitle.setTextSize(38);
			topTitle.setTextColor(0xffffffff);
			RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			titleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			titleParams.setMargins(100, 30, 35, 30);

			TextView tv = new TextView(view.getContext());
			RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			tv.setLayoutParams(lp4);
			tv.setTextColor(0xffdedede);
			tv.setTextSize(14);
			tv.setSingleLine(false);
			tv.setLines(2);
			tv.setPadding(14, 0, 14, 0);
			tv.setEllipsize(TruncateAt.END);
			tv.setBackgroundColor(0x66000000);
			tv.setText(EncodeUtils.urlDecode((String)map.get("TITLE")));

			iv.setBackgroundColor(0xffff0000);
			// The default image is set first so something shows while the remote one loads or if
			// it never arrives.
			String imgUrl = (String) map.get("IMG");
			iv.setImageDrawable(view.getResources().getDrawable(
					R.drawable.news_def));
			try {
				// IMG may hold several URLs joined by "|"; only the part before the first one is
				// loaded. For example, "a.jpg|b.jpg" gives "a.jpg", and a value with no "|" is
				// used whole. A null IMG throws inside the try, and the catch falls back to
				// loadImage with "".
				loadImage(imgUrl.substring(0, imgUrl.indexOf("|") < 0?imgUrl.length():imgUrl.indexOf("|")), iv);
			} catch (Exception e) {
				loadImage("", iv);
			}
			iv.setScaleType(ScaleType.FIT_XY);

			rl.addView(iv);
			rl.addView(tv);
			holder.ll.addView(rl);
		} else {
			holder.title.setText(EncodeUtils.urlDecode((String)map.get("TITLE")));
			// A blank subtitle leaves the view visible with whatever text the layout holds, unlike
			// time and source, which are hidden.
			if (!isBlank(map.get("SUB_TITLE"))) {
				holder.subTitle.setText((String) map.get("SUB_TITLE"));
			}
			if (!isBlank(map.get("TIME"))) {
				holder.time.setText((String) map.get("TIME"));
			} else {
				holder.time.setVisibility(View.GONE);
			}
			if (!isBlank(map.get("SOURCE"))) {
				holder.source.setText((String) map.get("SOURCE"));
			} else {
				holder.source.setVisibility(View.GONE);
			}
			
			// The EDITOR value is shortened to 7 characters plus "..." when longer. For example,
			// "ABCDEFGHIJ" becomes "ABCDEFG...", and a 7-character name is kept as is.
			String author = (String)map.get(Constants.EDITOR);
			if (author.length() <= 7) {
				author = author.substring(0, author.length());
			} else {
				author = author.substring(0, 7) + "..."; // 截取前7个字符
			}
			if (!isBlank(author)) {
				holder.author.setText(author);
			} else {
				holder.author.setVisibility(View.GONE);
			}
			// The view count is wrapped in a fixed label and unit and hidden entirely when blank.
			if (!isBlank(map.get(Constants.VIEWS))) {
				holder.readTimes.setText("浏览" + (String) map.get(Constants.VIEWS)
						+ " 次");
			} else {
				holder.readTimes.setVisibility(View.GONE);
			}
		 // 清单内图片
		  String imgUrl = (String) map.get("IMG");
			// Same first-segment rule as the header branch, applied to the row's own thumbnail.
			try {
				loadImage(imgUrl.substring(0, imgUrl.indexOf("|") < 0?imgUrl.length():imgUrl.indexOf("|")), holder.thumb);
			} catch (Exception e) {
				loadImage("", holder.thumb);
			}
		}
		
	}

	// Same fields as the ordinary style-3 row without author, views or a header case; the
	// thumbnail comes from THUMB instead of IMG.
	private void initMixVerticalView(View view, Map map) {
		ItemHolder holder = new ItemHolder();
		holder.title = (TextView) view.findViewById(R.id.tv_title);
		holder.subTitle = (TextView) view.findViewById(R.id.tv_sub_title);
		holder.time = (TextView) view.findViewById(R.id.tv_time);
		holder.source = (TextView) view.findViewById(R.id.tv_source);
		holder.thumb = (ImageView) view.findViewById(R.id.iv_thumb);
		holder.title.setText(EncodeUtils.urlDecode((String)map.get("TITLE")));
		if (!isBlank(map.get("SUB_TITLE"))) {
			holder.subTitle.setText((String) map.get("SUB_TITLE"));
		}
		if (!isBlank(map.get("TIME"))) {
			holder.time.setText((String) map.get("TIME"));
		} else {
			holder.time.setVisibility(View.GONE);
		}
		if (!isBlank(map.get("SOURCE"))) {
			holder.source.setText((String) map.get("SOURCE"));
		} else {
			holder.source.setVisibility(View.GONE);
		}
		loadImage((String) map.get("THUMB"), holder.thumb);
	}

	// Default-style row. Both the play overlay and the whole row carry the VIDEO URL as their tag
	// and play it with an empty direction, so a tap anywhere on the row starts the video.
	private void initVideoView(View view, Map<String, String> map) {
		ItemHolder holder = new ItemHolder();
		holder.title = (TextView) view.findViewById(R.id.tv_title);
		holder.time = (TextView) view.findViewById(R.id.tv_time);
		holder.source = (TextView) view.findViewById(R.id.tv_source);
		holder.thumb = (ImageView) view.findViewById(R.id.iv_thumb);
		holder.layout = (RelativeLayout) view.findViewById(R.id.layout_play);
		holder.title.setText(EncodeUtils.urlDecode(map.get("TITLE")));
		if (!isBlank(map.get("TIME"))) {
			holder.time.setText(map.get("TIME"));
		} else {
			holder.time.setVisibility(View.GONE);
		}
		if (!isBlank(map.get("SOURCE"))) {
			holder.source.setText(map.get("SOURCE"));
		} else {
			holder.source.setVisibility(View.GONE);
		}
		// The URL is read back from the tag at tap time rather than captured, so each listener
		// plays the URL of the view it is attached to.
		holder.layout.setTag(map.get("VIDEO"));
		holder.layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playVideo((String) v.getTag(), "");
			}
		});
		view.setTag(map.get("VIDEO"));
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playVideo((String) v.getTag(), "");
			}
		});
		loadImage(map.get("THUMB"), holder.thumb);
	}
	
	// Style-12 row. The header is detected by THUMB equality with the first row. Every row, header
	// or not, opens the detail screen on tap, passing that row, the full list and the app code.
	private void initVideoViewNewVideoList(View view, Map map) {
		ItemHolder holder = new ItemHolder();
		holder.ll = (LinearLayout) view.findViewById(R.id.video_news);
		holder.rl = (RelativeLayout) view.findViewById(R.id.news_video_list_item);
		holder.title = (TextView) view.findViewById(R.id.news_video_list_title);
		holder.time = (TextView) view.findViewById(R.id.news_video_list_time);
		holder.thumb = (ImageView) view.findViewById(R.id.news_video_list_image);
		holder.duration = (TextView) view.findViewById(R.id.news_video_duration);
		if (list.get(0).get("THUMB").equals(map.get("THUMB"))) {
			holder.rl.setVisibility(View.GONE);
			RelativeLayout rl = new RelativeLayout(view.getContext());
			RelativeLayout.LayoutParams rlLp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			rl.setLayoutParams(rlLp);

			ImageView iv = new ImageView(view.getContext());
			ViewGroup.LayoutParams lp1 = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, this.height * 3/10);
			iv.setLayoutParams(lp1);

			TextView topTitle = new TextView(view.getContext());
			topTitle.setText(this.appName);
			topTitle.setTextSize(38);
			topTitle.setTextColor(0xffffffff);
			RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			titleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			titleParams.setMargins(100, 30, 35, 30);

			TextView tv = new TextView(view.getContext());
			RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			tv.setLayoutParams(lp4);
			tv.setTextColor(0xffdedede);
			tv.setTextSize(14);
			tv.setSingleLine(false);
			tv.setLines(2);
			tv.setPadding(14, 0, 14, 0);
			tv.setEllipsize(TruncateAt.END);
			tv.setBackgroundColor(0x66000000);
			tv.setText(EncodeUtils.urlDecode((String)map.get("TITLE")));

			iv.setBackgroundColor(0xffff0000);
			iv.setImageDrawable(view.getResources().getDrawable(
					R.drawable.news_def));
			// The banner asks for a larger variant of the thumbnail by rewriting each "_w120" in
			// the URL. For example, "x_w120.jpg" becomes "x_wiPad.jpg", and a URL without that
			// marker is loaded unchanged.
			String imgUrl = ((String) map.get("THUMB")).replace("_w120", "_wiPad");
			
			try {
				loadImage(imgUrl, iv);
			} catch (Exception e) {
				loadImage("", iv);
			}
			iv.setScaleType(ScaleType.FIT_XY);

			rl.addView(iv);
			rl.addView(tv);
			holder.ll.addView(rl);
		} else {
			// A null or empty TITLE gives an empty title instead of passing null to urlDecode.
			if(map.get("TITLE") != null && !map.get("TITLE").equals("")){
				holder.title.setText(EncodeUtils.urlDecode((String)map.get("TITLE")));
			}else{
				holder.title.setText("");
			}
			if (!isBlank(map.get("TIME"))) {
				holder.time.setText((String) map.get("TIME"));
			} else {
				holder.time.setVisibility(View.GONE);
			}
			if (!isBlank(map.get("DURATION"))) {
				String time = (String) map.get("DURATION");
				// DURATION is read as milliseconds and formatted by getTime. A non-numeric value
				// throws NumberFormatException here, since nothing catches it.
				int millis = Integer.parseInt(time);
				holder.duration.setText(getTime(millis));
				// An alpha of 120 out of 255 makes the badge background about half transparent
				// over the thumbnail.
				holder.duration.getBackground().setAlpha(120);//设置透明度 0-255 
			} else {
				holder.duration.setVisibility(View.GONE);
			}
			loadImage((String) map.get("THUMB"), holder.thumb);
		}
		// The row map rides on the view tag so the shared listener below serialises the map of the
		// row actually tapped.
		view.setTag(map);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Map map=(Map)v.getTag();
				Intent intent=new Intent();
				intent.setClass(context, NewsVideoDetailActivity.class);
				intent.putExtra("DATA", JSONUtil.writeMapSJSON(map));
				// The list field is serialised at tap time, so a list swapped in through setList
				// is what the detail screen receives.
				intent.putExtra("LIST", JSONUtil.writeListMapJSON(list));
				intent.putExtra("APPCODE", appCode);
				context.startActivity(intent);
			}
		});
	}
	// Style-13 row for documents. SUB_TITLE is shown as a size with a fixed prefix, and EDITOR
	// holds a file extension that selects the icon.
	private void initReaderView(View view, Map map) {
		ItemHolder holder = new ItemHolder();
		holder.title = (TextView) view.findViewById(R.id.tv_title);
		holder.subTitle = (TextView) view.findViewById(R.id.tv_sub_title);
		holder.time = (TextView) view.findViewById(R.id.tv_time);
		holder.thumb = (ImageView) view.findViewById(R.id.iv_thumb);
		holder.title.setText(EncodeUtils.urlDecode((String)map.get("TITLE")));
		if (!isBlank(map.get("SUB_TITLE"))) {
			holder.subTitle.setText("大小:"+(String) map.get("SUB_TITLE"));
		}
		if (!isBlank(map.get("TIME"))) {
			String time = (String) map.get("TIME");
			// A TIME longer than 10 characters keeps only its first 10; shorter values are shown
			// whole, followed by a separator.
			if (time.length() > 10) {
				time = time.substring(0, 10);
			}else{
				time = (String) map.get("TIME");
			}
			holder.time.setText("时间:"+time+"   |   ");
		} else {
			holder.time.setVisibility(View.GONE);
		}
		String  readType = (String) map.get("EDITOR");
		// Extensions match case-insensitively, so "DOCX" and "docx" both get the document icon;
		// anything unlisted gets the default icon.
		if(readType.equalsIgnoreCase("doc")||readType.equalsIgnoreCase("docx")){
			holder.thumb.setImageResource(R.drawable.doc);
		}else if(readType.equalsIgnoreCase("xls")||readType.equalsIgnoreCase("xlsx")){
			holder.thumb.setImageResource(R.drawable.xls);
		}else if(readType.equalsIgnoreCase("ppt")||readType.equalsIgnoreCase("pptx")){
			holder.thumb.setImageResource(R.drawable.ppt);
		}else if(readType.equalsIgnoreCase("jpg")||readType.equalsIgnoreCase("jpeg")||readType.equalsIgnoreCase("png")
				||readType.equalsIgnoreCase("bmp")||readType.equalsIgnoreCase("gif")){
			holder.thumb.setImageResource(R.drawable.pic);
		}else if(readType.equalsIgnoreCase("pdf")){
			holder.thumb.setImageResource(R.drawable.pdf);
		}else if(readType.equalsIgnoreCase("txt")){
			holder.thumb.setImageResource(R.drawable.txt);
		}else{
			holder.thumb.setImageResource(R.drawable.def);
		}
	}

	// Style-11 row. Both branches parse the row the same way and wire standard and high-quality
	// play actions plus a map action. The header wires them to two buttons created in code on the
	// banner, while other rows use the layout's own tv_sd and tv_hd views.
	@SuppressLint("NewApi")
	private void initVideoViewNew(View view, Map map, List mlist) {
		ItemHolder holder = new ItemHolder();
		holder.ll = (LinearLayout) view.findViewById(R.id.phone_monitoring_top);
		holder.rl = (RelativeLayout) view.findViewById(R.id.phone_monitoring_item);
		holder.thumb = (ImageView) view.findViewById(R.id.iv_thumbnail);
		holder.title = (TextView) view.findViewById(R.id.tv_title);
		holder.sd = (TextView) view.findViewById(R.id.tv_sd);// 标清
		holder.hd = (TextView) view.findViewById(R.id.tv_hd);// 高清
		holder.location = (ImageView) view.findViewById(R.id.iv_location);
		if (list.get(0).get("THUMB").equals(map.get("THUMB"))) {
			holder.rl.setVisibility(View.GONE);
			RelativeLayout videoNewsItem = new RelativeLayout(
					view.getContext());
			RelativeLayout.LayoutParams rlLp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			videoNewsItem.setLayoutParams(rlLp);

			ImageView iv = new ImageView(view.getContext());
			ViewGroup.LayoutParams lp1 = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, this.height * 3/10);
			iv.setLayoutParams(lp1);

			TextView topTitle = new TextView(view.getContext());
			topTitle.setText(this.appName);
			topTitle.setTextSize(38);
			topTitle.setTextColor(0xffffffff);
			RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT);
			titleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			titleParams.setMargins(100, 30, 35, 30);
			
			// The button is 100 px wide. Since it has not been laid out yet, setX(-110) acts as a
			// 110 px shift left of its bottom-right alignment, leaving a 10 px gap beside the
			// high-quality button, which keeps offset 0.
			Button standardButton = new Button(view.getContext());
			standardButton.setText("标清版");
			standardButton.setTextSize(12);
			standardButton.setWidth(100);
			standardButton.setHeight(50);
			standardButton.setX(-110);
			standardButton.setBackgroundColor(0xff00cd00);
			RelativeLayout.LayoutParams standardParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, 
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			standardParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			standardParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			standardButton.setLayoutParams(standardParams);
			
			Button highButton = new Button(view.getContext());
			highButton.setWidth(100);
			highButton.setHeight(50);
			highButton.setText("高清版");
			highButton.setTextSize(12);
			highButton.setX(0);
			highButton.setBackgroundColor(0xff00b2ee);
			RelativeLayout.LayoutParams highParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, 
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			highParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			highParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			highButton.setLayoutParams(highParams);
			
			

			TextView tv = new TextView(view.getContext());
			RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			tv.setLayoutParams(lp4);
			tv.setTextColor(0xffdedede);
			tv.setTextSize(14);
			tv.setSingleLine(false);
			tv.setLines(2);
			tv.setPadding(14, 0, 14, 0);
			tv.setEllipsize(TruncateAt.END);
			tv.setBackgroundColor(0x66000000);
			tv.setText(EncodeUtils.urlDecode((String)map.get("TITLE")));

			iv.setBackgroundColor(0xffff0000);
			iv.setImageDrawable(view.getResources().getDrawable(
					R.drawable.news_def));
			String imgUrl = (String) map.get("THUMB");
			imgUrl = imgUrl.replace("%3A%2F%2F", "://");
			imgUrl = imgUrl.replace("%2F", "/");
			try {
				loadImage(imgUrl, iv);
			} catch (Exception e) {
				loadImage("", iv);
			}
			iv.setScaleType(ScaleType.FIT_XY);

			videoNewsItem.addView(iv);
			videoNewsItem.addView(tv);
			
			// The buttons are added last so they draw above the caption strip that shares the
			// bottom edge.
			videoNewsItem.addView(standardButton);
			videoNewsItem.addView(highButton);
			holder.ll.addView(videoNewsItem);
			
			view.setTag(holder);
			// The hidden layout item is still filled, so its thumb and title hold the same data as
			// the banner.
			String url = EncodeUtils
					.urlDecode((String) map.get("THUMB"));
			loadImage(url, holder.thumb);
			holder.title.setText(EncodeUtils.urlDecode((String) map
					.get("TITLE")));
			videoName = EncodeUtils.urlDecode((String) map.get("TITLE"));
			location = (String) map.get("LOCATION");
			direction = EncodeUtils.urlDecode((String) map.get("DIRECTION"));
			String videoUrl = EncodeUtils
					.urlDecode((String) map.get("VIDEO"));

			String sdUrl = "";
			String hdUrl = "";

			weak.get().getNetWorkState();

			// VIDEO is split at its first "|". "s.m3u8|h.m3u8" gives sd "s.m3u8" and hd "h.m3u8",
			// "|h.m3u8" leaves sd empty, and a value with no "|" becomes the sd URL with hd empty.
			if (videoUrl.contains("|")) {
				String sd = videoUrl.substring(0, videoUrl.indexOf("|"));
				if (!"".equals(sd)) {
					sdUrl = sd;
				}
				String hd = videoUrl.substring(videoUrl.indexOf("|") + 1,
						videoUrl.length());
				if (!"".equals(hd)) {
					hdUrl = hd;
				}
			} else {
				if (!videoUrl.equals("")) {
					sdUrl = videoUrl;
				}
			}
			// The tag packs "direction|url@name", which the click handler splits at the first "|"
			// and the last "@", as a url may carry "user:password@". For example, "N|x.m3u8@Cam1"
			// gives direction "N", URL "x.m3u8" and name "Cam1".
			standardButton.setTag(direction + "|" + sdUrl + "@" + videoName);
			
			// These fields collect comma-terminated lists across all bound rows for the map
			// screen. A row is appended on its first bind only, so rebinding it adds nothing.
			if (!mapped.contains(map)) {
				mapped.add(map);
				mLocation += location + ',';
				mName += videoName + ',';
				mVideoUrl += sdUrl + ',';
				mdirection += direction + ',';
			}

			// The handler clears the shared fields and then refills them from this button's tag,
			// so the dialog below plays the URL of the button just tapped.
			standardButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					videoURL = "";
					direction = "";
					videoName = "";
					if (!"".equals(v.getTag()) && (String) v.getTag() != null) {
						direction = ((String) v.getTag()).substring(0,
								((String) v.getTag()).indexOf("|"));
						videoURL = ((String) v.getTag())
								.substring(((String) v.getTag()).indexOf("|") + 1,
										((String) v.getTag()).lastIndexOf("@"));
						videoName = ((String) v.getTag())
								.substring(((String) v.getTag()).lastIndexOf("@") + 1,
										((String) v.getTag()).length());
					}
					// When the network type is anything but Wi-Fi, a dialog offers to open the
					// wireless settings or to play anyway; on Wi-Fi, playback and logging start at
					// once.
					if (Cache.NETWORK_TYPE != Constants.NETWORK_TYPE_WIFI) {
						new AlertDialog.Builder(context)
								.setTitle("提示")
								.setMessage(
										context.getString(R.string.network_prompt))
								.setIcon(R.drawable.life_navigation)
								.setPositiveButton("设置网络",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int whichButton) {
												// 设置网络
												if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) { // 3.0以上

													intent = new Intent(
															Settings.ACTION_WIRELESS_SETTINGS);
												} else {
													intent = new Intent();
													ComponentName com = new ComponentName(
															"com.android.settings",
															"com.android.settings.WirelessSettings");
													intent.setComponent(com);
													intent.setAction("android.intent.action.VIEW");
												}
												context.startActivity(intent);
											}
										})
								.setNegativeButton("直接进入",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int whichButton) {

												// 直接进入
												playVideo(videoURL, direction);
												new Thread() {
													private IcityDataApi api;
													// This field is captured when the thread object is
													// created, so later taps that change videoName do
													// not alter which name is logged; "1" marks the
													// standard-quality buttons and "2" the high-quality
													// ones.
													private String logName = videoName;
													public void run() {
														try {
															api = new IcityDataApi();
															api.vedioLog("1", logName,
																	"1");
														} catch (Exception e) {
															e.printStackTrace();
														}
													}
												}.start();
											}
										}).show();
					} else {
						playVideo(videoURL, direction);
						new Thread() {
							private IcityDataApi api;
							private String logName = videoName;
							public void run() {
								try {
									api = new IcityDataApi();
									api.vedioLog("1", logName, "1");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();
					}

				}
			});

			// Same packing as the standard tag but with the hd URL, which is empty when VIDEO had
			// no second part; in that case playVideo shows its invalid-address toast.
			highButton.setTag(direction + "|" + hdUrl + "@" + videoName);
			highButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					videoURL = "";
					direction = "";
					videoName = "";
					if (!"".equals(v.getTag()) && (String) v.getTag() != null) {
						direction = ((String) v.getTag()).substring(0,
								((String) v.getTag()).indexOf("|"));
						videoURL = ((String) v.getTag())
								.substring(((String) v.getTag()).indexOf("|") + 1,
										((String) v.getTag()).lastIndexOf("@"));
						videoName = ((String) v.getTag())
								.substring(((String) v.getTag()).lastIndexOf("@") + 1,
										((String) v.getTag()).length());
					}
					if (Cache.NETWORK_TYPE != Constants.NETWORK_TYPE_WIFI) {
						new AlertDialog.Builder(context)
								.setTitle("提示")
								.setMessage(
										context.getString(R.string.network_prompt))
								.setIcon(R.drawable.life_navigation)
								.setPositiveButton("设置网络",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int whichButton)

											{
												// 设置网络
												if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) { // 3.0以上

													intent = new Intent(
															Settings.ACTION_WIRELESS_SETTINGS);
												} else {
													intent = new Intent();
													ComponentName com = new ComponentName(
															"com.android.settings",
															"com.android.settings.WirelessSettings");
													intent.setComponent(com);
													intent.setAction("android.intent.action.VIEW");
												}
												context.startActivity(intent);
											}
										})
								.setNegativeButton("直接进入",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int whichButton) {
												// 直接进入
												playVideo(videoURL, direction);
												new Thread() {
													private IcityDataApi api;
													private String logName = videoName;
													public void run() {
														try {
															api = new IcityDataApi();
															api.vedioLog("2", logName,
																	"1");
														} catch (Exception e) {
															e.printStackTrace();
														}
													}
												}.start();
											}
										}).show();
					} else {
						playVideo(videoURL, direction);
						new Thread() {
							private IcityDataApi api;
							private String logName = videoName;
							public void run() {
								try {
									api = new IcityDataApi();
									api.vedioLog("2", logName, "1");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();
					}

				}
			});

			// Besides this row's LOCATION, the map screen gets all four accumulated lists, which
			// hold only the rows bound so far, so cameras not yet scrolled into view are missing.
			holder.location.setTag((String) map.get("LOCATION"));
			holder.location.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					String sTag = (String) v.getTag();
					Intent intent = new Intent();
					intent.setClass(context, LocationOverlayActivity.class);
					intent.putExtra("LOCATION", sTag);
					// 定位经纬度
					intent.putExtra("MLOCATION", mLocation);
					// 视频名称
					intent.putExtra("MNAME", mName);
					// 视频链接
					intent.putExtra("MVIDEOURL", mVideoUrl);
					// 视频方向
					intent.putExtra("MDIRECTION", mdirection);
					context.startActivity(intent);

				}
			});
		} else {
			// Ordinary style-11 row: the same parsing and handlers as the header branch, attached
			// to the layout's own sd, hd and location views.
			view.setTag(holder);
			String url = EncodeUtils
					.urlDecode((String) map.get("THUMB"));
			loadImage(url, holder.thumb);
			holder.title.setText(EncodeUtils.urlDecode((String) map
					.get("TITLE")));
			videoName = EncodeUtils.urlDecode((String) map.get("TITLE"));
			location = (String) map.get("LOCATION");
			direction = EncodeUtils.urlDecode((String) map.get("DIRECTION"));
			String videoUrl = EncodeUtils
					.urlDecode((String) map.get("VIDEO"));

			String sdUrl = "";
			String hdUrl = "";

			weak.get().getNetWorkState();

			if (videoUrl.contains("|")) {
				String sd = videoUrl.substring(0, videoUrl.indexOf("|"));
				if (!"".equals(sd)) {
					sdUrl = sd;
				}
				String hd = videoUrl.substring(videoUrl.indexOf("|") + 1,
						videoUrl.length());
				if (!"".equals(hd)) {
					hdUrl = hd;
				}
			} else {
				if (!videoUrl.equals("")) {
					sdUrl = videoUrl;
				}
			}
			// Tag format and parsing match the banner buttons; the click handler below splits it
			// at the first "|" and the last "@".
			holder.sd.setTag(direction + "|" + sdUrl + "@" + videoName);
			
			if (!mapped.contains(map)) {
				mapped.add(map);
				mLocation += location + ',';
				mName += videoName + ',';
				mVideoUrl += sdUrl + ',';
				mdirection += direction + ',';
			}

			holder.sd.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					videoURL = "";
					direction = "";
					videoName = "";
					if (!"".equals(v.getTag()) && (String) v.getTag() != null) {
						direction = ((String) v.getTag()).substring(0,
								((String) v.getTag()).indexOf("|"));
						videoURL = ((String) v.getTag())
								.substring(((String) v.getTag()).indexOf("|") + 1,
										((String) v.getTag()).lastIndexOf("@"));
						videoName = ((String) v.getTag())
								.substring(((String) v.getTag()).lastIndexOf("@") + 1,
										((String) v.getTag()).length());
					}
					if (Cache.NETWORK_TYPE != Constants.NETWORK_TYPE_WIFI) {
						new AlertDialog.Builder(context)
								.setTitle("提示")
								.setMessage(
										context.getString(R.string.network_prompt))
								.setIcon(R.drawable.life_navigation)
								.setPositiveButton("设置网络",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int whichButton) {
												// 设置网络
												if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) { // 3.0以上

													intent = new Intent(
															Settings.ACTION_WIRELESS_SETTINGS);
												} else {
													intent = new Intent();
													ComponentName com = new ComponentName(
															"com.android.settings",
															"com.android.settings.WirelessSettings");
													intent.setComponent(com);
													intent.setAction("android.intent.action.VIEW");
												}
												context.startActivity(intent);
											}
										})
								.setNegativeButton("直接进入",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int whichButton) {

												// 直接进入
												playVideo(videoURL, direction);
												new Thread() {
													private IcityDataApi api;
													private String logName = videoName;
													public void run() {
														try {
															api = new IcityDataApi();
															api.vedioLog("1", logName,
																	"1");
														} catch (Exception e) {
															e.printStackTrace();
														}
													}
												}.start();
											}
										}).show();
					} else {
						playVideo(videoURL, direction);
						new Thread() {
							private IcityDataApi api;
							private String logName = videoName;
							public void run() {
								try {
									api = new IcityDataApi();
									api.vedioLog("1", logName, "1");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();
					}

				}
			});

			holder.hd.setTag(direction + "|" + hdUrl + "@" + videoName);
			holder.hd.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					videoURL = "";
					direction = "";
					videoName = "";
					if (!"".equals(v.getTag()) && (String) v.getTag() != null) {
						direction = ((String) v.getTag()).substring(0,
								((String) v.getTag()).indexOf("|"));
						videoURL = ((String) v.getTag())
								.substring(((String) v.getTag()).indexOf("|") + 1,
										((String) v.getTag()).lastIndexOf("@"));
						videoName = ((String) v.getTag())
								.substring(((String) v.getTag()).lastIndexOf("@") + 1,
										((String) v.getTag()).length());
					}
					if (Cache.NETWORK_TYPE != Constants.NETWORK_TYPE_WIFI) {
						new AlertDialog.Builder(context)
								.setTitle("提示")
								.setMessage(
										context.getString(R.string.network_prompt))
								.setIcon(R.drawable.life_navigation)
								.setPositiveButton("设置网络",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int whichButton)

											{
												// 设置网络
												if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) { // 3.0以上

													intent = new Intent(
															Settings.ACTION_WIRELESS_SETTINGS);
												} else {
													intent = new Intent();
													ComponentName com = new ComponentName(
															"com.android.settings",
															"com.android.settings.WirelessSettings");
													intent.setComponent(com);
													intent.setAction("android.intent.action.VIEW");
												}
												context.startActivity(intent);
											}
										})
								.setNegativeButton("直接进入",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int whichButton) {
												// 直接进入
												playVideo(videoURL, direction);
												new Thread() {
													private IcityDataApi api;
													private String logName = videoName;
													public void run() {
														try {
															api = new IcityDataApi();
															api.vedioLog("2", logName,
																	"1");
														} catch (Exception e) {
															e.printStackTrace();
														}
													}
												}.start();
											}
										}).show();
					} else {
						playVideo(videoURL, direction);
						new Thread() {
							private IcityDataApi api;
							private String logName = videoName;
							public void run() {
								try {
									api = new IcityDataApi();
									api.vedioLog("2", logName, "1");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();
					}

				}
			});

			holder.location.setTag((String) map.get("LOCATION"));
			holder.location.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					String sTag = (String) v.getTag();
					Intent intent = new Intent();
					intent.setClass(context, LocationOverlayActivity.class);
					intent.putExtra("LOCATION", sTag);
					// 定位经纬度
					intent.putExtra("MLOCATION", mLocation);
					// 视频名称
					intent.putExtra("MNAME", mName);
					// 视频链接
					intent.putExtra("MVIDEOURL", mVideoUrl);
					// 视频方向
					intent.putExtra("MDIRECTION", mdirection);
					context.startActivity(intent);

				}
			});
		}
	}
	
	// When loadDrawable returns a drawable at once, it is shown immediately and stretched with
	// FIT_XY. Otherwise the callback sets whatever drawable arrives later, ignores a null one and
	// leaves the scale type unchanged.
	private void loadImage(String url, ImageView image) {
		Drawable drawable = AsyncImageLoader.getInstance().loadDrawable(url,
				image, true, new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Drawable imageDrawable,
							ImageView imageView, String imageUrl) {
						if (imageDrawable != null) {
							imageView.setImageDrawable(imageDrawable);
						}
					}
				});
		if (drawable != null) {
			image.setScaleType(ScaleType.FIT_XY);
			image.setImageDrawable(drawable);
		}
	}

	public List<Map<String, String>> getList() {
		return list;
	}

	// Only the list reference changes; mapped and the accumulated map strings keep entries from
	// earlier rows.
	public void setList(List<Map<String, String>> list) {
		this.list = list;
	}

	// Picks a player from the URL's extension. A null or empty URL shows a toast instead of
	// starting anything, and any failure, including a URL with no "." or no activity able to play
	// it, is caught and reported with a second toast.
	private void playVideo(String url, String direction) {
		try {
			if (url != null && !url.equals("")) {
				String ext = url
						.substring(url.lastIndexOf("."), url.length());
				if (ext.toLowerCase().equals(".m3u8")) { // Live
					Cache.VPLAY_BAR = "0";
					Intent liveIntent = new Intent();
					liveIntent.putExtra("LiveUrl", url);
					liveIntent.putExtra("Direction", direction);
					liveIntent.setClass(context, VideoPlayActivity.class);
					context.startActivity(liveIntent);
				} else {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					// setType clears any data URI on an Intent, so setDataAndType is the call that
					// leaves both the URI and the video MIME type in place.
					intent.setType("video/*");
					intent.setDataAndType(uri, "video/*");
					context.startActivity(intent);
				}
			} else {
				Toast.makeText(context, "无效的视频地址!", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			System.out.println("erre" + e.getMessage());
			e.printStackTrace();
			Toast.makeText(context, "视频链接已损坏!", Toast.LENGTH_SHORT).show();
		}
	}

	// Casts to String, so it only accepts strings or null; the text "null" counts as blank along
	// with null and "".
	private boolean isBlank(Object obj) {
		return (obj == null ? true : (((String) obj).equals("") || ((String) obj)
				.equals("null")));
	}

	// Bag of view references filled by each init method for its own layout; only the fields that
	// layout uses are assigned, and a new holder is made for every bind.
	class ItemHolder {
		public ImageView topImage;
		public TextView readTimes;
		public TextView source;
		public TextView subTitle;
		public TextView time;
		public RelativeLayout rl;
		public LinearLayout ll;
		public TextView title;
		public TextView sd;
		public TextView hd;
		public RelativeLayout layout;
		public ImageView thumb;
		public ImageView location;
		public TextView duration;
		public TextView author;
	}
	// Formats milliseconds as HH:MM:SS with each part padded to two digits. For example, 3725000
	// gives hour 1, minute 125000 / 60000 = 2 and second (125000 - 120000) / 1000 = 5, so
	// "01:02:05". Hours of 100 or more print with three digits.
	private String getTime(int time) {
		String hour = "";
		String min = "";
		String sec = "";
		hour = time / (60 * 60 * 1000) + "";
		if (Integer.parseInt(hour) < 10) {
			hour = "0" + hour;
		}
		min = time % (60 * 60 * 1000) / (60 * 1000) + "";
		if (Integer.parseInt(min) < 10) {
			min = "0" + min;
		}
		// Seconds are recovered from the minute string, which may already carry a leading zero;
		// parseInt ignores that zero, so "02" still counts as 2 minutes.
		sec = (time % (60 * 60 * 1000) - Integer.parseInt(min) * 60 * 1000)
				/ (1000) + "";
		if (Integer.parseInt(sec) < 10) {
			sec = "0" + sec;
		}
		return hour + ":" + min + ":" + sec;
	}
}
