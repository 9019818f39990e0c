/*
 * Overrides the layout step: the title comes from APPNAME, CONTENT with any non-whitespace text is
 * rendered as UTF-8 HTML with no base URL, and otherwise the page at HTTPURL loads.
 */
package com.bribetor.oilfieldenet.ui.app;

import org.apache.commons.lang.StringUtils;

/**
 * 活动页面：有CONTENT时显示其网页内容，否则打开HTTPURL
 */
public class EventAppActivity extends WebAppActivity {

	@Override
	protected void initLayout() {
		initTopBar(bundle.getString("APPNAME"));
		String content = bundle.getString("CONTENT");
		if (StringUtils.isNotBlank(content)) {
			initWebView().loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
		} else {
			initWebView().loadUrl(bundle.getString("HTTPURL"));
		}
	}
}
