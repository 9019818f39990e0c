/*
 * Shows a web app: the IcityApp in the "app" extra supplies the title and the start address, which
 * loads in a WebView with JavaScript enabled. initLayout and initWebView are protected and can be
 * overridden to change what loads or how the view is set up.
 */
package com.bribetor.oilfieldenet.ui.app;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.model.IcityApp;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.util.CompleteQuit;

/**
 * 网页应用
 */
public class WebAppActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_web);
		CompleteQuit.getInstance().addActivity(this);
		activity = this;
		// bundle is an inherited field that initLayout reads, so it must be set before initLayout
		// runs.
		bundle = getIntent().getExtras();
		initLayout();
	}

	protected void initLayout() {
		IcityApp app = (IcityApp) bundle.getSerializable("app");
		initTopBar(app.getName());
		initWebView().loadUrl(app.getApp_url());
	}

	protected WebView initWebView() {
		WebView webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView rather than handing it
		// to a browser app.
		webView.setWebViewClient(new WebViewClient());
		return webView;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CompleteQuit.getInstance().remove(this);
	}
}
