/*
 * Shows one news video, with its title, time and thumbnail, and a list of related videos below,
 * both read from JSON strings in the DATA and LIST extras. Picking a related item calls showVideo
 * again, so the same page switches to that video. Tapping the thumbnail plays whichever videoUrl
 * showVideo last stored.
 */
package com.bribetor.oilfieldenet.ui.app;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.adapter.VideoInfoListAdapter;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.util.AsyncImageLoader;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.CompleteQuit;
import com.bribetor.oilfieldenet.util.EncodeUtils;
import com.bribetor.oilfieldenet.util.JSONUtil;

import java.util.Map;

/**
 * 新闻视频详情：当前视频及相关视频列表
 */
public class NewsVideoDetailActivity extends BaseActivity {
	private ImageView image;
	private TextView title;
	private TextView time;
	private String videoUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.news_video_detail);
		CompleteQuit.getInstance().addActivity(this);
		activity = this;
		// The title comes from Cache.APP_INFO, looked up first by the current city code and then
		// by the APPCODE extra; both lookups must find an entry.
		initTopBar(Cache.APP_INFO.get(Cache.CITY_CODE).get(getIntent().getStringExtra("APPCODE")).getName());
		image = (ImageView) findViewById(R.id.news_video_detail_image);
		title = (TextView) findViewById(R.id.news_video_detail_title);
		time = (TextView) findViewById(R.id.news_video_detail_time);
		image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playVideo(videoUrl, "");
			}
		});
		ListView aboutList = (ListView) findViewById(R.id.news_video_about_list);
		aboutList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showVideo((Map) parent.getItemAtPosition(position));
			}
		});
		// Both parses share one try: if DATA fails, the related list is never set either; if only
		// LIST fails, the video still shows.
		try {
			showVideo(JSONUtil.readJsonMapObject(getIntent().getStringExtra("DATA")));
			aboutList.setAdapter(new VideoInfoListAdapter(this, JSONUtil.readJsonListMap(getIntent().getStringExtra("LIST"))));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showVideo(Map data) {
		// Only TITLE is URL-decoded; TIME, VIDEO and THUMB are used as given.
		title.setText(EncodeUtils.urlDecode((String) data.get("TITLE")));
		time.setText((String) data.get("TIME"));
		videoUrl = (String) data.get("VIDEO");
		// A drawable returned at once is shown immediately; otherwise the callback sets it later.
		// If neither gives one, the previous thumbnail stays.
		Drawable cacheImage = AsyncImageLoader.getInstance().loadDrawable((String) data.get("THUMB"), image, true,
				new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
						if (imageDrawable != null) {
							imageView.setImageDrawable(imageDrawable);
						}
					}
				});
		if (cacheImage != null) {
			image.setImageDrawable(cacheImage);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CompleteQuit.getInstance().remove(this);
	}
}
