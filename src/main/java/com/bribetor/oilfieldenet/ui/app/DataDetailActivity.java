/*
 * Renders one content record passed in the launching intent, choosing a layout from the "style"
 * extra: "7" is a web page, "8" is text with an image slideshow and "9" is a key-value list.
 * onCreate reads appCode, appName, style and the serializable "data" map. initLayout then builds
 * the view through getView and adds it to layout_container. With no extras, it shows a toast and
 * finishes. The style builders fill a shared ItemHolder and read fields from data, counting null,
 * empty and the string "null" as blank.
 */
package com.bribetor.oilfieldenet.ui.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.adapter.ImageAdapter;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.ui.ImageViewActivity;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.CompleteQuit;
import com.bribetor.oilfieldenet.util.Constants;
import com.bribetor.oilfieldenet.util.EncodeUtils;
import com.bribetor.oilfieldenet.util.OnClickListener;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public class DataDetailActivity extends BaseActivity {
	private LayoutInflater mInflater;
	private String appCode;
	private String appName;
	private LinearLayout container;
	private ItemHolder	holder;
	private Map<String, String> data;
	private String style;
	private String content;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detail_default);
		CompleteQuit.getInstance().addActivity(this);
		activity = this;
		bundle = getIntent().getExtras();
		if (bundle != null) {
			appCode = bundle.getString("appCode");
			appName = bundle.getString("appName");
			style = bundle.getString("style");
			// The cast is unchecked: a value that is not a String only fails, with a
			// ClassCastException, when it is later read as a String.
			data = (Map<String, String>) bundle.getSerializable("data");
			initLayout();
		} else {
			Toast.makeText(this, "未传入有效的参数!", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	private void initLayout() {
		initTopBar(appName);
		mInflater = LayoutInflater.from(this);
		// getView returns null for any style other than 7, 8 or 9, so nothing is added and only
		// the top bar shows. style must be non-null, because getView calls style.equals on it.
		View v = getView();
		if (v != null) {
			container = (LinearLayout) findViewById(R.id.layout_container);
			container.addView(v, LP_FF);
		}
	}

	public View getView() {
		holder = new ItemHolder();
		// The nested ternary picks the builder, so style "8" goes to initMixView and style "5"
		// gives null.
		return style.equals("7") ? initWebView() : style.equals("8") ? initMixView() : style.equals("9") ? initDynamicView() : null;
	}

	private View initWebView() {
		// 7-轻应用网页
		View v = mInflater.inflate(R.layout.detail_web, null);
		holder.title = (TextView) v.findViewById(R.id.tv_title);
		holder.time = (TextView) v.findViewById(R.id.tv_time);
		holder.author = (TextView) v.findViewById(R.id.author);
		holder.source = (TextView) v.findViewById(R.id.source);
		holder.readTimes = (TextView) v.findViewById(R.id.read_times);
		holder.webView = (WebView) v.findViewById(R.id.web_view);
		// A blank title leaves the title view unset, while blank time, author, source and view
		// count hide their rows instead.
		if(!isBlank(data.get("TITLE"))){
			holder.title.setText(EncodeUtils.urlDecode(data.get("TITLE")));
		}
		holder.title.setTextSize(20);
		if(!isBlank(data.get("TIME"))){
			holder.time.setText("时  间：" + data.get("TIME"));
		}else{
			holder.time.setVisibility(View.GONE);
		}
		if(!isBlank(data.get(Constants.EDITOR))){
			holder.author.setText("作  者：" + data.get(Constants.EDITOR));
		}else{
			holder.author.setVisibility(View.GONE);
		}
		if(!isBlank(data.get("SOURCE"))){
			holder.source.setText("来  源：" + data.get("SOURCE"));
		}else{
			holder.source.setVisibility(View.GONE);
		}
		if(!isBlank(data.get(Constants.VIEWS))){
			holder.readTimes.setText("阅  读：" + data.get(Constants.VIEWS) + "次");
		}else{
			holder.readTimes.setVisibility(View.GONE);
		}
		// The decoded content is wrapped in an HTML body with 25px line height. Missing content
		// still yields an empty page, so the WebView always gets something to load.
		if (StringUtils.isNotBlank(data.get("CONTENT"))) {
			content = "<html><body style=\"LINE-HEIGHT:25px\">" + EncodeUtils.urlDecode(data.get("CONTENT")) + "</body></html>";
		} else {
			content = "<html><body style=\"LINE-HEIGHT:25px\"></body></html>";
		}
		// Exceptions from WebView setup are only printed, and the inflated view is still returned.
		try {
			holder.webView.getSettings().setBuiltInZoomControls(true); // 设置支持缩放
			holder.webView.getSettings().setMinimumFontSize(20);
			holder.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			holder.webView.getSettings().setJavaScriptEnabled(true);
			holder.webView.getSettings().setSupportZoom(true);
			holder.webView.setBackgroundColor(0);
			holder.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			setWebViewZoom(holder.webView);
			holder.webView.clearView();
			// Content is loaded as an inline HTML string with no base URL.
			holder.webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	private View initMixView() {
		// 8-轻应用带图片(图文混排)
		View v = mInflater.inflate(R.layout.detail_mix, null);
		holder.title = (TextView) v.findViewById(R.id.tv_title);
		holder.source = (TextView) v.findViewById(R.id.tv_source);
		holder.time = (TextView) v.findViewById(R.id.tv_time);
		holder.content = (TextView) v.findViewById(R.id.tv_content);
		FrameLayout layoutImg = (FrameLayout) v.findViewById(R.id.layout_img);
		if(!isBlank(data.get("TITLE"))){
			holder.title.setText(EncodeUtils.urlDecode(data.get("TITLE")));
		}
		if(!isBlank(data.get("SOURCE"))){
			holder.time.setText(data.get("SOURCE"));
		}else{
			holder.time.setVisibility(View.GONE);
		}
		if(!isBlank(data.get("TIME"))){
			holder.source.setText(data.get("TIME"));
		}else{
			holder.source.setVisibility(View.GONE);
		}
		// Here the content is shown as plain text in a TextView rather than rendered as HTML.
		content = EncodeUtils.urlDecode(data.get("CONTENT"));
		holder.content.setText(content);
		if (!isBlank(data.get("IMG"))) {
			String img = data.get("IMG");
			if (!img.equals("")) {
				// IMG holds several URLs separated by '|'. split takes a regex, so the pipe is
				// escaped, and "a.jpg|b.jpg" gives two slides.
				String[] url = img.split("\\|");
				// 图片幻灯片事件监听
				layoutImg.setVisibility(View.VISIBLE);
				ViewFlow viewFlow = (ViewFlow) v.findViewById(R.id.viewflow);
				CircleFlowIndicator indic = (CircleFlowIndicator) v.findViewById(R.id.viewflowindic);
				viewFlow.setAdapter(new ImageAdapter(this, url, new OnClickListener() {
					@Override
					public void onClick(View v, Object o) {
						// 弹出图片浏览界面
						Intent intent = new Intent(activity, ImageViewActivity.class);
						// The clicked view's tag is read as the image URL and passed to
						// ImageViewActivity under "url".
						intent.putExtra("url", (String) v.getTag());
						activity.startActivity(intent);
					}
					
				}));
				viewFlow.setFlowIndicator(indic);
			}
		}
		return v;
	}

	private View initDynamicView() {
		// 9-动态式(键值对列表)
		View v = mInflater.inflate(R.layout.detail_dynamic, null);
		LinearLayout container = (LinearLayout) v.findViewById(R.id.layout_container);
		// Each map entry becomes one row through addRowView, in the map's iteration order. A null
		// value becomes empty text, and "<br>" becomes a newline followed by a space.
		for (String key : data.keySet()) {
			String value = data.get(key) == null ? "" : data.get(key);
			value = value.replaceAll("<br>", "\n ");
			addRowView(container, this, key, value);
		}
		return v;
	}

	/**
	 * Holds the views of the current style. getView creates a new one on each call, and each style
	 * fills only its own fields.
	 */
	class ItemHolder {
		public TextView subTitle;
		public TextView title;
		public TextView content;
		public TextView author;
		public TextView time;
		public TextView source;
		public TextView readTimes;
		public WebView webView;
	}
	
	private boolean isBlank(Object obj){
		// The literal "null" counts as blank, so "null" and "" give true while " " gives false. A
		// non-String argument fails the cast.
		return obj == null ? true : ((String)obj).equals("") || ((String)obj).equals("null");
	}
	
	private void setWebViewZoom(WebView webView){
		// Initial scale depends on screen density: ldpi gets 80 with CLOSE zoom, mdpi gets 100
		// with MEDIUM and hdpi gets 120 with FAR. Any other density, or a missing Cache.DISPLAY,
		// only sets MEDIUM default zoom and leaves the initial scale alone.
		if(Cache.DISPLAY != null && StringUtils.isNotBlank(String.valueOf(Cache.DISPLAY.densityDpi))){
			switch (Cache.DISPLAY.densityDpi) {
			case DisplayMetrics.DENSITY_LOW://ldpi
				holder.webView.setInitialScale(80);
				webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
				break;
			case DisplayMetrics.DENSITY_MEDIUM://mdpi
				holder.webView.setInitialScale(100);
				webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
				break;
			case DisplayMetrics.DENSITY_HIGH://hdpi
				holder.webView.setInitialScale(120);
				webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
				break;
			default:
				webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
				break;
			}
		}else{
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This removal pairs with addActivity in onCreate.
		CompleteQuit.getInstance().remove(this);
	}
}
