/*
 * Lists pushed messages page by page: the first page loads on creation, and each further page
 * loads when scrolling stops at the footer. Tapping a message opens MessagePushDetailActivity with
 * its ID. DataTask fetches into the inherited response field, and updateLayout appends the page to
 * dataList behind the adapter. The locked flag and the footer decide whether another page may be
 * requested.
 */
package com.bribetor.oilfieldenet.ui.sys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.adapter.MessagePushAdapter;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.util.CompleteQuit;
import com.bribetor.oilfieldenet.util.Configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息推送列表
 */
public class MessagePushActivity extends BaseActivity {
	/**
	 * Grows by whole pages; the adapter reads it directly.
	 */
	private List<Map> dataList = new ArrayList<Map>();
	private MessagePushAdapter adapter;
	/**
	 * Set for the whole life of a request, so scrolling cannot start an overlapping one.
	 */
	private boolean locked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sys_message_push);
		CompleteQuit.getInstance().addActivity(this);
		activity = this;
		initLayout();
		new DataTask().execute("");
	}

	/** 初始化页面组件 */
	private void initLayout() {
		initTopBar("消息推送");
		listView = (ListView) findViewById(R.id.MessagePushList);
		list_footer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.list_footer, null);
		listView.addFooterView(list_footer);
		adapter = new MessagePushAdapter(this, dataList);
		listView.setAdapter(adapter);
		//翻页
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1 && listView.getFooterViewsCount() > 0 && !locked) {
					// Advanced before the request, which sends it as the page number.
					TOTAL_PAGE++;
					new DataTask().execute("");
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The footer is also a list item, so clicks on it are ignored.
				if (list_footer != view) {
					Map data = (Map) parent.getItemAtPosition(position);
					intent = new Intent(activity, MessagePushDetailActivity.class);
					// The ID value is cast to String, so the map must hold it as a String.
					intent.putExtra("infoId", (String) data.get("ID"));
					startActivity(intent);
				}
			}
		});
	}

	/** 方法：更新列表 */
	private void updateLayout() {
		List<Map> tempList = (List<Map>) response.get("app_data");
		// A page shorter than the configured size, e.g. 3 of 10, ends paging by removing the
		// footer.
		if (tempList.size() < Configuration.getPageSize()) {
			listView.removeFooterView(list_footer);
		}
		// Shown only when the very first page is empty.
		if (dataList.isEmpty() && tempList.isEmpty()) {
			Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
		}
		dataList.addAll(tempList);
		adapter.notifyDataSetChanged();
	}

	/** 查询方法 */
	class DataTask extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			locked = true;
			api = new IcityDataApi();
			progressDialog = ProgressDialog.show(activity, "", getResources().getString(R.string.loading_msg), true);
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Success here means only that no exception was thrown; the response code is not
				// read, and no page size is sent.
				response = api.messagePush("", String.valueOf(TOTAL_PAGE), filter);
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
				// The exception's message becomes the toast text.
				resMsg = e.getMessage();
				result = false;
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
			// Cleared on both outcomes, so a later scroll can request again.
			locked = false;
			progressDialog.dismiss();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		CompleteQuit.getInstance().remove(this);
	}
}
