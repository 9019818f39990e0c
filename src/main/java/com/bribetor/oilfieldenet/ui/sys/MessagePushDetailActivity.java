/*
 * Shows one pushed message. onCreate reads the "infoId" extra, binds four text views, then starts
 * DataInit. DataInit shows a progress dialog, fetches the message through api.messagePush on a
 * background thread and keeps the reply in map. Back on the UI thread, onPostExecute either fills
 * the views through updateLayout or toasts resMsg, then closes the dialog. updateLayout takes
 * TITLE, TYPE, TIME and CONTENT from the "app_data" entry and uses replace to turn each ^%n^
 * marker in the content into a line break.
 */
package com.bribetor.oilfieldenet.ui.sys;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.util.CompleteQuit;

import java.util.Map;

/**
 * 消息推送详情
 */
public class MessagePushDetailActivity extends BaseActivity{
	private TextView title;
	private TextView type;
	private TextView time;
	private TextView content;
	/**
	 * Read from the "infoId" extra in onCreate and sent as the first argument of messagePush.
	 */
	private String infoId;
	
	/**
	 * Written on the background thread and read by updateLayout, which runs only after
	 * onPostExecute finds result set.
	 */
	private Map<String,Object> map;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.message_push_detail);
		// 获取传参
		bundle = getIntent().getExtras();
		infoId = bundle.getString("infoId");
		CompleteQuit.getInstance().addActivity(this);
		activity = this;
		/* 初始化界面组件 */
		initLayout();
		// Must start after initLayout, since onPostExecute writes into the views that initLayout
		// binds.
		new DataInit().execute("");
	}

	/** 初始化页面组件 */
	public void initLayout() {
		initTopBar("消息推送");
		 title = (TextView) findViewById(R.id.message_title);
		 type = (TextView) findViewById(R.id.message_type);
		 time = (TextView) findViewById(R.id.message_time);
		 content = (TextView) findViewById(R.id.message_content);
		// 加载数据显示布局
		list_footer = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.list_footer, null);
	}

	/** 查询方法 */
	class DataInit extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			api = new IcityDataApi();
			progressDialog = ProgressDialog.show(activity,"",
					getResources().getString(R.string.loading_msg), true);
		}

		/** 主要是完成耗时操作 */
		@Override
		protected String doInBackground(String... params) {
			try {
				map = api.messagePush(
						infoId, "","");
				// Set only when messagePush returns without throwing; onPostExecute branches on
				// this flag.
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
				resMsg = e.getMessage();
				Log.e("ICITY", "加载消息推送出错！");
				CompleteQuit.getInstance().home();
			}
			
			return "";
		}

		@Override
		protected void onPostExecute(String res) {
			if (result) {
				updateLayout();
			} else {
				Toast.makeText(activity, resMsg, Toast.LENGTH_SHORT).show();
			}
			progressDialog.dismiss();
		
		}
	}

	/** 方法：更新详情界面 */
	private void updateLayout() {
		// "app_data" is cast unchecked to a map from field name to text.
		Map<String,String> m = (Map<String,String>)map.get("app_data");
        String messageTitle = m.get("TITLE");
        String messageType = m.get("TYPE");
        String messageTime = m.get("TIME");
        String messageContent = m.get("CONTENT");
        // Example: "a^%n^b" becomes "a", a newline, then "b".
        String messageContentNew = replace(messageContent,"^%n^","\n");
		title.setText(messageTitle);
		type.setText("类 型 : " + messageType);
		time.setText("时 间 : " + messageTime);
		content.setText("     " + messageContentNew);
		
		}

	/** 将 str 中所有的 oldSubStr 替换为 newSubStr */
	public static String replace(String str, String oldSubStr, String newSubStr){  
	    StringBuffer sb = new StringBuffer();  
	    int i = 0;  
	    int j = 0;  
	    int len = oldSubStr.length();  
	    // i is the next match at or after j. The text between j and i is copied, then newSubStr,
	    // and j jumps past the match, so matches never overlap. Trace with str "x^%n^y" and old
	    // "^%n^" (len 4): i=1, so "x" and a newline are added and j=5; no further match, so "y" is
	    // appended below.
	    while((i = str.indexOf(oldSubStr, j)) != -1){  
	        sb.append(str.substring(j, i));  
	        sb.append(newSubStr);  
	        j = i + len;  
	    }  
	    sb.append(str.substring(j, str.length()));  
	    return sb.toString();  
	}  
	
}
