/*
 * Binds a list of string-keyed rows to Android list item views, using one of several layouts
 * picked by the style code fixed at construction. Each getView call inflates or reuses a row view
 * and hands the row map to a style-specific init method. That method decodes text, hides empty
 * fields and loads thumbnails through loadImage. Video rows route clicks through playVideo, which
 * opens either the in-app player or a system video viewer. Style 11 also keeps adapter-wide state:
 * the last bound title, location and direction, plus comma-joined strings of every bound row.
 * These are read later by its click handlers and the map screen.
 */
package com.bribetor.oilfieldenet.adapter;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

/**
 * 通用AdapterList
 * 
 */
public class CommonListAdapter extends BaseAdapter{
	
	/**
	 * Backing rows; each map holds keys such as TITLE, TIME, THUMB or VIDEO depending on style,
	 * and getCount, getItem and getView all read this same list object.
	 */
	private List<Map<String,String>> list = new ArrayList<Map<String,String>>();
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Layout selector compared by string equality in getView; any value other than 1, 2, 3, 4, 10,
	 * 11, 12 or 13 falls through to the default video layout.
	 */
	private String style;
	private Intent intent;
	private String appCode;
	/**
	 * Per-row scratch values for style 11, overwritten on every bind and reset by the sd and hd
	 * click handlers, so they describe whichever row was touched last.
	 */
	private String location ="";
	/**
	 * Accumulators for the map screen, each grown by one value plus a trailing comma per newly
	 * seen row, e.g. two rows give "loc1,loc2,".
	 */
	private String mLocation="";
	private String mName="";
	private String mVideoUrl="";
	private String mdirection="";
	private String videoName="";
	private String direction="";
	private String videoURL="";
	/**
	 * Rows already appended to the accumulators; List.contains uses Map.equals, so two rows with
	 * identical contents count as one.
	 */
	private List<Map> mapped = new ArrayList<Map>();//已拼入地图数据的行
	/**
	 * Held weakly so the adapter does not keep the activity alive; the constructor cast means the
	 * context passed in must be a BaseActivity or construction throws ClassCastException.
	 */
	private WeakReference<BaseActivity> weak;
    
	/**
	 * The list is stored by reference, not copied, so later changes the caller makes to it show up
	 * on the next getView pass.
	 */
	public CommonListAdapter(Context context,List<Map<String,String>> list,String style,String appCode){
		this.style=style;
		this.appCode=appCode;
		this.list = list;
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.weak = new WeakReference<BaseActivity>((BaseActivity)context);
	}
	
	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * Ids are just positions, so they change meaning whenever rows are inserted or removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Fetches the row first and then dispatches on style; the init methods look up their views in
	 * the layout just inflated, so each layout must contain the ids its init method expects.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		Map<String,String> m = list.get(position);
		if(style.equals("1")){
			convertView = mInflater.inflate(R.layout.list_item_simple_icon, null);
			initSimpleView(convertView,m);
		}else if(style.equals("2")){
			convertView = mInflater.inflate(R.layout.list_item_simple_icon, null);
			initSimpleIconView(convertView,m);
		}else if(style.equals("3")){
			convertView = mInflater.inflate(R.layout.list_item_mix_horizontal, null);
			initMixHorizontalView(convertView,m);
		}else if(style.equals("4")){
			convertView = mInflater.inflate(R.layout.list_item_mix_vertical, null);
			initMixVerticalView(convertView,m);
		}else if(style.equals("10")){
			// Only style 10 reuses convertView, and every other style inflates a fresh view. A
			// recycled style 10 view gets its time view shown again for a row that has a TIME.
			if(convertView == null){
				convertView = mInflater.inflate(R.layout.list_item_mix_new, null);
			}
			initMixNewView(convertView,m);
		}else if(style.equals("11")){
			convertView = mInflater.inflate(R.layout.list_item_vedio_sdhd, null);
			initVideoViewNew(convertView,m,list);
		}else if(style.equals("12")){
			convertView = mInflater.inflate(R.layout.news_video_list_item, null);
			initVideoViewNewVideoList(convertView,m);
		}else if(style.equals("13")){
			convertView = mInflater.inflate(R.layout.list_item_reader, null);
			initReaderView(convertView,m);
		}else{
			convertView = mInflater.inflate(R.layout.list_item_vedio, null);
			initVideoView(convertView,m);
		}
		return convertView;
	}
	
	/**
	 * 样式1(单标题)
	 * @param convertView
	 */
	private void initSimpleView(View convertView,Map m){
		// The holder here is only a local bag of view references; apart from style 11 it is never
		// stored on the view.
		ItemHolder h = new ItemHolder();
		h.title = (TextView)convertView.findViewById(R.id.tv_title);
		h.thumb = (ImageView)convertView.findViewById(R.id.iv_thumb);
		
		h.title.setText(EncodeUtils.urlDecode((String)m.get("TITLE")));
		h.thumb.setImageResource(R.drawable.icon_list_item);
	}
	
	/**
	 * 10号新闻列表样式
	 * @param convertView
	 */
	private void initMixNewView(View convertView,Map m){
		// Because this view may be recycled, both branches set the time view's visibility
		// explicitly rather than relying on the inflated default.
		ItemHolder h = new ItemHolder();
		h.title = (TextView)convertView.findViewById(R.id.tv_title);
		h.time = (TextView)convertView.findViewById(R.id.tv_time);
		
		h.title.setText(EncodeUtils.urlDecode((String)m.get("TITLE")));
		if(!isBlank(m.get("TIME"))){
			h.time.setText((String)m.get("TIME"));
			h.time.setVisibility(View.VISIBLE);
		}else{
			h.time.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 样式2(单标题-小图标)
	 * @param convertView
	 */
	private void initSimpleIconView(View convertView,Map m){
		// Same layout as style 1, but the icon comes from the row's THUMB URL instead of a fixed
		// drawable.
		ItemHolder h = new ItemHolder();
		h.title = (TextView)convertView.findViewById(R.id.tv_title);
		h.thumb = (ImageView)convertView.findViewById(R.id.iv_thumb);
		
		h.title.setText(EncodeUtils.urlDecode((String)m.get("TITLE")));
		loadImage((String)m.get("THUMB"), h.thumb);
	}
	
	/**
	 * 样式3(水平-主副标题 时间 来源 缩略图)
	 * @param convertView
	 */
	private void initMixHorizontalView(View convertView,Map m){
		// Unlike style 10, a blank SUB_TITLE only skips setText, and blank TIME or SOURCE hide
		// their views.
		ItemHolder h = new ItemHolder();
		h.title = (TextView)convertView.findViewById(R.id.tv_title);
		h.subTitle = (TextView)convertView.findViewById(R.id.tv_sub_title);
		h.time = (TextView)convertView.findViewById(R.id.tv_time);
		h.source = (TextView)convertView.findViewById(R.id.tv_source);
		h.thumb = (ImageView)convertView.findViewById(R.id.iv_thumb);
		
		h.title.setText(EncodeUtils.urlDecode((String)m.get("TITLE")));
		if(!isBlank(m.get("SUB_TITLE"))){
			h.subTitle.setText((String)m.get("SUB_TITLE"));
		}
		if(!isBlank(m.get("TIME"))){
			h.time.setText((String)m.get("TIME"));
		}else{
			h.time.setVisibility(View.GONE);
		}
		if(!isBlank(m.get("SOURCE"))){
			h.source.setText((String)m.get("SOURCE"));
		}else{
			h.source.setVisibility(View.GONE);
		}
		// IMG may hold several URLs separated by "|"; only the first is shown, e.g. "a.jpg|b.jpg"
		// loads "a.jpg" and "a.jpg" alone loads itself.
		String imgUrl =(String)m.get("IMG");
		// A missing IMG makes substring throw on null; the catch then loads an empty URL instead
		// of leaving the thumbnail unset.
		try{
		  loadImage(imgUrl.substring(0,imgUrl.indexOf("|")<0?imgUrl.length():imgUrl.indexOf("|")), h.thumb);
		}catch(Exception e){ 
			loadImage("", h.thumb);
		}
	}
	
	/**
	 * 样式4(垂直-主副标题 时间 来源 缩略图)
	 * @param convertView
	 */
	private void initMixVerticalView(View convertView,Map m){
		// Same fields as style 3, but the thumbnail comes from THUMB as a single URL with no
		// splitting.
		ItemHolder h = new ItemHolder();
		h.title = (TextView)convertView.findViewById(R.id.tv_title);
		h.subTitle = (TextView)convertView.findViewById(R.id.tv_sub_title);
		h.time = (TextView)convertView.findViewById(R.id.tv_time);
		h.source = (TextView)convertView.findViewById(R.id.tv_source);
		h.thumb = (ImageView)convertView.findViewById(R.id.iv_thumb);
		
		h.title.setText(EncodeUtils.urlDecode((String)m.get("TITLE")));
		if(!isBlank(m.get("SUB_TITLE"))){
			h.subTitle.setText((String)m.get("SUB_TITLE"));
		}
		if(!isBlank(m.get("TIME"))){
			h.time.setText((String)m.get("TIME"));
		}else{
			h.time.setVisibility(View.GONE);
		}
		if(!isBlank(m.get("SOURCE"))){
			h.source.setText((String)m.get("SOURCE"));
		}else{
			h.source.setVisibility(View.GONE);
		}
		loadImage((String)m.get("THUMB"), h.thumb);
	}

	/**
	 * 默认样式(视频-标题 时间 来源 缩略图)
	 * @param convertView
	 */
	private void initVideoView(View convertView,Map m){
		// Default video row: both the play overlay and the whole row start playback, each reading
		// the URL from its own tag.
		ItemHolder h = new ItemHolder();
		h.title = (TextView)convertView.findViewById(R.id.tv_title);
		h.time = (TextView)convertView.findViewById(R.id.tv_time);
		h.source = (TextView)convertView.findViewById(R.id.tv_source);
		h.thumb = (ImageView)convertView.findViewById(R.id.iv_thumb);
		h.layout = (RelativeLayout)convertView.findViewById(R.id.layout_play);

		h.title.setText(EncodeUtils.urlDecode((String)m.get("TITLE")));
		if(!isBlank(m.get("TIME"))){
			h.time.setText((String)m.get("TIME"));
		}else{
			h.time.setVisibility(View.GONE);
		}
		if(!isBlank(m.get("SOURCE"))){
			h.source.setText((String)m.get("SOURCE"));
		}else{
			h.source.setVisibility(View.GONE);
		}
		
		// The URL travels in the view tag, so the shared listener needs no reference to the row
		// map.
		h.layout.setTag((String)m.get("VIDEO"));
		h.layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String videoUrl = (String)v.getTag();
				
				// Rows in this layout carry no direction, so an empty string is passed on to the
				// player.
				playVideo(videoUrl,"");
			}
		});

		convertView.setTag((String)m.get("VIDEO"));
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String videoUrl = (String)v.getTag();
				playVideo(videoUrl,"");
			}
		});

		loadImage((String)m.get("THUMB"), h.thumb);
	}
	
	
	/**
	 * 样式12(新闻视频列表)
	 * @param convertView
	 */
	private void initVideoViewNewVideoList(View convertView,Map m){
		// Title falls back to an empty string when TITLE is missing or empty, and the other fields
		// hide their views when blank.
		ItemHolder h = new ItemHolder();
		h.title = (TextView)convertView.findViewById(R.id.news_video_list_title);
		h.time = (TextView)convertView.findViewById(R.id.news_video_list_time);
		h.thumb = (ImageView)convertView.findViewById(R.id.news_video_list_image);
		h.duration = (TextView)convertView.findViewById(R.id.news_video_duration);
		if(m.get("TITLE")!= null && ! m.get("TITLE").equals("")){
			h.title.setText(EncodeUtils.urlDecode((String)m.get("TITLE")));
		}else{
			h.title.setText("");
		}
		
		if(!isBlank(m.get("TIME"))){
			h.time.setText((String)m.get("TIME"));
		}else{
			h.time.setVisibility(View.GONE);
		}
		// DURATION is parsed as milliseconds, so a non-numeric value makes parseInt throw out of
		// getView.
		if(!isBlank(m.get("DURATION"))){
			String time = (String)m.get("DURATION");
			int millis = Integer.parseInt(time);
			h.duration.setText(getTime(millis));
			// Drawable alpha runs 0 to 255, so 120 leaves the duration badge background a little
			// under half opaque.
			h.duration.getBackground().setAlpha(120);
		}else{
			h.duration.setVisibility(View.GONE);
		}
		
		loadImage((String)m.get("THUMB"), h.thumb);
		
		// The whole row map is the tag, so the click handler can send it as JSON without looking
		// up the position.
		convertView.setTag(m);
		
		// The detail screen gets the clicked row, the entire adapter list and the app code, so it
		// can show neighbouring items.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Map data =(Map)v.getTag();
				Intent intent = new Intent();
				intent.setClass(context, NewsVideoDetailActivity.class);
				intent.putExtra("DATA", JSONUtil.writeMapSJSON(data));
				intent.putExtra("LIST", JSONUtil.writeListMapJSON(list));
				intent.putExtra("APPCODE", appCode);
				context.startActivity(intent);
			}
		});
	}
	
	/**
	 * 13号模块（文档阅读）新列表
	 * @param convertView
	 */
	private void initReaderView(View convertView,Map m){
		// Document reader row: the icon is chosen from the file type in EDITOR, and the size and
		// time get text prefixes.
		ItemHolder h = new ItemHolder();
		h.title = (TextView)convertView.findViewById(R.id.tv_title);
		h.subTitle = (TextView)convertView.findViewById(R.id.tv_sub_title);
		h.time = (TextView)convertView.findViewById(R.id.tv_time);
		h.thumb = (ImageView)convertView.findViewById(R.id.iv_thumb);
		h.title.setText(EncodeUtils.urlDecode((String)m.get("TITLE")));
		if(!isBlank(m.get("SUB_TITLE"))){
			h.subTitle.setText("大小:"+(String)m.get("SUB_TITLE"));
		}
		if(!isBlank(m.get("TIME"))){
			// Keeps at most the first 10 characters of TIME, e.g. a 16-character value is cut to
			// its first 10 and a shorter one is kept whole.
			String s=(((String)m.get("TIME")).length()>10?((String)m.get("TIME")).substring(0, 10):((String)m.get("TIME")));
			h.time.setText("时间:"+s+"   |   ");
		}else{
			h.time.setVisibility(View.GONE);
		}
		// Matching ignores case, so "PDF" and "pdf" both map to the pdf icon; unknown types get
		// the default icon.
		String readType=(String)m.get("EDITOR");
		if(readType.equalsIgnoreCase("doc") || readType.equalsIgnoreCase("docx")){
			h.thumb.setImageResource(R.drawable.doc);
		}else if(readType.equalsIgnoreCase("xls") || readType.equalsIgnoreCase("xlsx")){
			h.thumb.setImageResource(R.drawable.xls);
		}else if(readType.equalsIgnoreCase("ppt") || readType.equalsIgnoreCase("pptx")){
			h.thumb.setImageResource(R.drawable.ppt);
		}else if(readType.equalsIgnoreCase("jpg") || readType.equalsIgnoreCase("jpeg") || readType.equalsIgnoreCase("png") || readType.equalsIgnoreCase("bmp") || readType.equalsIgnoreCase("gif")){
			h.thumb.setImageResource(R.drawable.pic);
		}else if(readType.equalsIgnoreCase("pdf")){
			h.thumb.setImageResource(R.drawable.pdf);
		}else if(readType.equalsIgnoreCase("txt")){
			h.thumb.setImageResource(R.drawable.txt);
		}else{
		  h.thumb.setImageResource(R.drawable.def);
		}
	}
	
	/**
	 * 样式11(标题 缩略图 标清/高清 地图定位)
	 * @param convertView
	 */
	private void initVideoViewNew(View convertView,Map m,List mlist){
		// Binds a video row with separate standard and high definition buttons plus a map button.
		// It also appends the row once to the adapter-wide map strings.
		ItemHolder h = new ItemHolder();
		h.thumb = (ImageView)convertView.findViewById(R.id.iv_thumbnail);
		h.title = (TextView)convertView.findViewById(R.id.tv_title);
		h.sd = (TextView)convertView.findViewById(R.id.tv_sd);
		h.hd = (TextView)convertView.findViewById(R.id.tv_hd);
		h.location = (ImageView)convertView.findViewById(R.id.iv_location);
		// The holder is stored on the view here, unlike the other styles.
		convertView.setTag(h);
		
		String thumbUrl = EncodeUtils.urlDecode((String)m.get("THUMB"));
		loadImage(thumbUrl, h.thumb);
		h.title.setText(EncodeUtils.urlDecode((String)m.get("TITLE")));
		// These fields are shared across rows, so after binding they hold this row's values until
		// the next bind or click replaces them.
		videoName = EncodeUtils.urlDecode((String)m.get("TITLE"));
		location = (String)m.get("LOCATION");
		direction = EncodeUtils.urlDecode((String)m.get("DIRECTION"));
		
		//用|区分标清高清地址
		String videoUrl =  EncodeUtils.urlDecode((String)m.get("VIDEO"));
		String sdUrl="",hdUrl="";
		// weak.get() is dereferenced directly, so this path expects the activity to still be
		// reachable while the list is bound.
		BaseActivity activity = weak.get();
		activity.getNetWorkState();
		// VIDEO is "sd|hd": "a|b" gives sd a and hd b, "|b" leaves sd empty, and a value with no
		// "|" is treated as standard definition only.
		if (videoUrl.contains("|")) {
			String sd = videoUrl.substring(0, videoUrl.indexOf("|"));
			if (!"".equals(sd)) {
				sdUrl = sd;
			}
			String hd = videoUrl.substring(videoUrl.indexOf("|")+1,videoUrl.length());
			if (!"".equals(hd)) {
				hdUrl = hd;
			}
		} else {
			if (!videoUrl.equals("")) {
				sdUrl = videoUrl;
			}
		}
		
		// The tag is packed as direction|url@name and is unpacked the same way in the click
		// handler, at the first "|" and the last "@" (a url may carry "user:password@"). If the
		// direction contains "|" or the name contains "@", the fields split in the wrong place.
		h.sd.setTag(direction+"|"+sdUrl+"@"+videoName);
		//拼接地图所需的全部数据，每行只拼一次
		if(!mapped.contains(m)){
			// Rows seen for the first time are appended, so rebinding a row while scrolling does
			// not duplicate its entries in the map strings.
			mapped.add(m);
			// All four strings grow in step, so index i in each refers to the same row; a null
			// LOCATION or direction is appended as the text "null".
			mLocation+=location+',';
			mName+=(videoName)+',';
			mVideoUrl+=sdUrl+',';
			mdirection+=direction+',';
		}
        
		// The handler parses its own tag rather than using the shared fields, because those fields
		// may describe a different row by the time of the click.
		h.sd.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				videoURL = "";
				direction = "";
				videoName="";
				if((!"".equals(v.getTag())&&(String)v.getTag()!=null)){
				   // direction, url and name are pulled out by position: the text before "|", the
				   // text between "|" and the last "@", and the text after it.
				   direction = ((String)v.getTag()).substring(0, ((String)v.getTag()).indexOf("|"));
				   videoURL = ((String)v.getTag()).substring(((String)v.getTag()).indexOf("|")+1, ((String)v.getTag()).lastIndexOf("@"));
				   videoName =  ((String)v.getTag()).substring(((String)v.getTag()).lastIndexOf("@")+1, ((String)v.getTag()).length());
				}
				
				
				//判断网络状态
				
				if(Cache.NETWORK_TYPE==Constants.NETWORK_TYPE_WIFI){//获取当前网络连接状态
					// On WiFi playback starts at once and a log call runs on a background thread,
					// keeping network work off the UI thread.
					playVideo(videoURL,direction);//播放标清视频
					new Thread(){
						private IcityDataApi api;
						// The name is copied into the thread object when it is created, so later
						// changes to videoName do not change what gets logged.
						private String logName = videoName;

						public void run() {
							try {
								api = new IcityDataApi();
								api.vedioLog("1",logName, "1");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
					}.start();
				}else{
					//提示系统去设置
					new AlertDialog.Builder(context).setTitle("提示").setMessage(context.getString(R.string.network_prompt))
					.setIcon(R.drawable.life_navigation).setPositiveButton("设置网络", new DialogInterface.OnClickListener() {
						// Opens wireless settings; above API level GINGERBREAD_MR1 the settings
						// action is used, otherwise the settings component is named explicitly.
						public void onClick(DialogInterface dialog, int whichButton) {
							if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD_MR1){
								intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
							}else{
								intent = new Intent();
								ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
								intent.setComponent(component);
								intent.setAction("android.intent.action.VIEW");
							}
							context.startActivity(intent);
						}
					}).setNegativeButton("直接进入", new DialogInterface.OnClickListener() {
						// Plays anyway off WiFi, reading videoURL and direction from the shared
						// fields as they stand when the button is pressed.
						public void onClick(DialogInterface dialog, int whichButton) {
							playVideo(videoURL,direction);//播放标清视频
							new Thread(){
								private IcityDataApi api;
								private String logName = videoName;
			
								public void run() {
									try {

										api = new IcityDataApi();
										api.vedioLog("1",logName, "1");
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								
							}.start();
						}
					}).show();
				
				}
			}
		});
		
		//视频播放设置
		h.hd.setTag(direction+"|"+hdUrl+"@"+videoName);
       
		// Mirrors the sd handler, except the log call passes "2" instead of "1" as its first
		// argument.
		h.hd.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				videoURL = "";
				direction = "";
				videoName="";
				if((!"".equals(v.getTag())&&(String)v.getTag()!=null)){
				   direction = ((String)v.getTag()).substring(0, ((String)v.getTag()).indexOf("|"));
				   videoURL = ((String)v.getTag()).substring(((String)v.getTag()).indexOf("|")+1, ((String)v.getTag()).lastIndexOf("@"));
				   videoName =  ((String)v.getTag()).substring(((String)v.getTag()).lastIndexOf("@")+1, ((String)v.getTag()).length());
				}
				
				//判断网络状态
				if(Cache.NETWORK_TYPE==Constants.NETWORK_TYPE_WIFI){//获取当前网络连接状态
					playVideo(videoURL,direction);//播放高清视频
					new Thread(){
						private IcityDataApi api;
						private String logName = videoName;

						public void run() {
							try {
								api = new IcityDataApi();
								api.vedioLog("2",logName, "1");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}.start();
				}else{
					new AlertDialog.Builder(context).setTitle("提示").setMessage(context.getString(R.string.network_prompt))
					.setIcon(R.drawable.life_navigation).setPositiveButton("设置网络", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD_MR1){
								intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
							}else{
								intent = new Intent();
								ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
								intent.setComponent(component);
								intent.setAction("android.intent.action.VIEW");
							}
							context.startActivity(intent);
						}
					}).setNegativeButton("直接进入", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							playVideo(videoURL,direction);//播放高清视频
							new Thread(){
								private IcityDataApi api;
								private String logName = videoName;

								public void run() {
									try {

										api = new IcityDataApi();
										api.vedioLog("2",logName, "1");
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								
							}.start();
						}
					}).show();
				
				}
			}
		});
		
		//地图定位设置
		h.location.setTag((String)m.get("LOCATION"));
		// Sends the tapped row's location together with the comma-joined data of every row bound
		// so far, so the map can show all of them.
		h.location.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String location = (String)v.getTag();
				Intent intent = new Intent();
				intent.setClass(context, LocationOverlayActivity.class);
				intent.putExtra("LOCATION", location);//当前位置
				intent.putExtra("MLOCATION", mLocation);//所有位置
				intent.putExtra("MNAME", mName);//所有名字
				intent.putExtra("MVIDEOURL", mVideoUrl);//所有视频播放地址
				intent.putExtra("MDIRECTION", mdirection);//所有摇控方向
				context.startActivity(intent);
			}
		});
		
	}
	
	
	
	/**
	 * A drawable returned immediately is set at once; otherwise the callback sets it later, and a
	 * null result leaves the view's current image in place.
	 */
	private void loadImage(String url,ImageView view){
		Drawable image = AsyncImageLoader.getInstance().loadDrawable(url, view, true, new AsyncImageLoader.ImageCallback() {
			public void imageLoaded(Drawable imageDrawable, ImageView imageView,String imageUrl) {
				if (imageDrawable != null) {
	                imageView.setImageDrawable(imageDrawable);
				}
			}
		});
		if (image != null) {
			view.setImageDrawable(image);
		}
	}
	
	/**
	 * Returns the live backing list, so edits made through it change what the adapter shows.
	 */
	public List<Map<String, String>> getList() {
		return list;
	}

	/**
	 * Only swaps the list reference; the mapped rows and map strings built from earlier rows are
	 * kept.
	 */
	public void setList(List<Map<String, String>> list) {
		this.list = list;
	}

	/**
	 * Chooses the player from the URL's extension. An empty or null URL shows an invalid-address
	 * toast, and any exception shows a broken-link toast.
	 */
	private void playVideo(String url,String direction){
		try {
			if(url!=null && !url.equals("")){
				// The extension runs from the last "." to the end; a URL with no "." makes
				// substring throw, which the catch turns into the broken-link toast.
				String ext = url.substring(url.lastIndexOf("."), url.length());
				// HLS playlists go to the in-app player with the direction attached; VPLAY_BAR is
				// set to "0" before that activity starts.
				if(ext.toLowerCase().equals(".m3u8")){
					Cache.VPLAY_BAR="0";
					Intent it = new Intent();
					it.putExtra("LiveUrl", url);
					it.putExtra("Direction", direction);
					it.setClass(context, VideoPlayActivity.class);  
					context.startActivity(it); 
				}else{
					Uri uri = Uri.parse(url);
					// setType clears any data URI already on the intent, so setDataAndType is what
					// finally sets both the URI and the video MIME type.
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
					intent.setType("video/*");  
					intent.setDataAndType(uri, "video/*");
					context.startActivity(intent);
				}
			}else{
				Toast.makeText(context, "无效的视频地址!",Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// Failures are printed and shown as a toast rather than rethrown, so a bad URL never
			// crashes the click handler.
			System.out.println("erre" + e.getMessage());
			e.printStackTrace();
			Toast.makeText(context, "视频链接已损坏!",Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Treats null, the empty string and the literal text "null" as blank; any non-null non-String
	 * value would throw ClassCastException.
	 */
	private boolean isBlank(Object obj){
		if(obj==null)return true;
		else{
			return ((String)obj).equals("")||((String)obj).equals("null")?true:false;
		}
	}
	
	/**
	 * Formats milliseconds as hh:mm:ss with two-digit zero padding, e.g. 3725000 gives hour 1, min
	 * (3725000-3600000)/60000=2, sec 5, so "01:02:05"; hours of 100 or more are not padded
	 * further.
	 */
	private String getTime(int t) {
		String hour = t/(60*60*1000) + "";
		hour = Integer.parseInt(hour)<10?("0"+hour):hour;
		// 分
		String min = (t - Integer.parseInt(hour) * 60 * 60 * 1000) / (60 * 1000) + "";
		min = Integer.parseInt(min)<10?("0"+min):min;
		// 秒
		String sec = (t - Integer.parseInt(hour) * 60 * 60 * 1000 - Integer.parseInt(min) * 60 * 1000) / 1000
				+ "";
		sec = Integer.parseInt(sec)<10?("0"+sec):sec;
		return hour+":"+min+":"+sec;
	}
	
	/**
	 * View references for one row; each style fills only the fields its layout has, and the rest
	 * stay null.
	 */
	class ItemHolder{
		public TextView title;
		public TextView subTitle;
		public TextView time;
		public TextView source;
		public ImageView thumb;
		public RelativeLayout layout;
		
		public TextView author;
		public TextView readTimes;
		public TextView duration;
		
	    public TextView hd;//高清
	    public TextView sd;//标清
	    public ImageView location;//地图
	}
}
