/*
 * Shows one user message in full, using the "id" extra from the launching intent. The content is
 * fetched with api.getUserMsgDetail, URL-decoded and rendered as HTML in a TextView. Each link
 * span is then replaced with MyURLSpan, so a tapped link opens WebAppActivity with the URL inside
 * an IcityApp. getInfoDetal opens another instance of this screen from a data map, or shows a
 * network alert when the map is null or empty. Back and goBack both go to
 * UserCenterInfoListActivity.
 */
package com.bribetor.oilfieldenet.ui.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.model.IcityApp;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.ui.app.WebAppActivity;
import com.bribetor.oilfieldenet.util.CompleteQuit;
import com.bribetor.oilfieldenet.util.EncodeUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * 个人中心-信息详细
 * 
 *
 */
public class UserCenterInfoDetailActivity extends BaseActivity {
	private Activity activity;
	private ImageView delIcon;
	private TextView userMsgInfoDetail;
	private String id;
	private String infoContent;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_center_info_detail);
		CompleteQuit.getInstance().addActivity(this); 
		activity = this;
		bundle = getIntent().getExtras();
		// finish() only schedules the close, so initLayOut below still runs with id left null.
		if(bundle == null){
			Toast.makeText(this, "未接收到要访问的信息id！", Toast.LENGTH_SHORT).show();
			finish();
		}else{
			id = (String) bundle.get("id");
		}
		// Any exception thrown while building the layout closes the screen instead of leaving it
		// half set up.
		try {
			initLayOut();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}
	private void initLayOut(){
		initTopBar("详细信息");
		delIcon = (ImageView)findViewById(R.id.del_icon);
		delIcon.setVisibility(View.GONE);
		// A failed fetch is only logged. infoContent then stays null and the text view is left as
		// the layout defines it.
		try{
			api = new IcityDataApi();
			infoContent = api.getUserMsgDetail(id);
		}catch(Exception e){
			e.printStackTrace();
		}
		// Null or empty content skips rendering, so no decoding or link handling happens.
		if(infoContent != null && !"".equals(infoContent)){
			userMsgInfoDetail = (TextView)findViewById(R.id.user_msg_info_detail);
			userMsgInfoDetail.setText(Html.fromHtml(EncodeUtils.urlDecode(infoContent)));
			userMsgInfoDetail.setMovementMethod(LinkMovementMethod.getInstance());
			// 替换超链接，点击时在应用内打开
			CharSequence text = userMsgInfoDetail.getText();
			// Spans can be swapped in place only when the TextView holds its text as a Spannable;
			// otherwise the links are left as plain URLSpans.
			if (text instanceof Spannable) {
				int end = text.length();
				Spannable sp = (Spannable) userMsgInfoDetail.getText();
				URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
				for (URLSpan url : urls) {
					int start = sp.getSpanStart(url);
					int endd = sp.getSpanEnd(url);
					// Each span is removed first and a MyURLSpan is set over the same start and
					// end, so the visible link text stays the same and only the click behaviour
					// changes.
					sp.removeSpan(url);
					MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
					sp.setSpan(myURLSpan, start, endd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				// Setting the edited Spannable again makes the TextView use the replaced spans.
				userMsgInfoDetail.setText(sp);
			}
		}
	}
	
	//URL超链接点击事件
	private class MyURLSpan extends ClickableSpan {
		/**
		 * The URL is stored exactly as the original URLSpan gave it.
		 */
		private String mUrl;
		MyURLSpan(String url) {
			mUrl = url;
		}
		/**
		 * Builds an IcityApp with only app_url set and passes it as the serializable "app" extra,
		 * so the page opens inside the app instead of an outside browser.
		 */
		public void onClick(View widget) {
			IcityApp app = new IcityApp();
			app.setApp_url(mUrl);
			Bundle bundle = new Bundle();
			bundle.putSerializable("app", app);
			Intent intent = new Intent(activity, WebAppActivity.class);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
	
	/**
	 * An empty or null map shows a network error dialog whose confirm button does nothing but
	 * close it. Otherwise the map's "id" and the whole map as "data" go to a new instance of this
	 * activity, and any failure to start it is only logged.
	 */
	private void getInfoDetal(Map data){
		if(data == null || data.size() <= 0){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("网络异常,请检查网络连接!");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			builder.create().show();
		}else{
			intent = new Intent(this, UserCenterInfoDetailActivity.class);
			bundle = new Bundle();
			bundle.putString("id", (String)data.get("id"));
			bundle.putSerializable("data", (Serializable)data);
			intent.putExtras(bundle);
			try{
				activity.startActivity(intent);
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		CompleteQuit.getInstance().remove(this);
	}
	@Override
	protected void goBack() {
		Intent intentback = new Intent(this, UserCenterInfoListActivity.class);
		startActivity(intentback);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// As in the user centre, only the first back press is consumed. It returns to the message
		// list and finishes this screen.
		super.onKeyDown(keyCode, event);
		boolean isConsume = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intentback = new Intent(this, UserCenterInfoListActivity.class);
			startActivity(intentback);
			finish();
			isConsume = true;
		}
		return isConsume;
	}
}
