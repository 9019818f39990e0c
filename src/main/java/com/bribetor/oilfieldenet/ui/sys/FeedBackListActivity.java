/*
 * Lists the user's feedback page by page: the first page loads on creation, and each further page
 * loads when the list comes to rest at its footer. DataTask fetches a page into inherited response
 * fields, and updateLayout appends it to dataList, which the adapter wraps. The locked flag and
 * the footer together decide whether another page may be requested.
 */
package com.bribetor.oilfieldenet.ui.sys;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.adapter.FeedBackListAdapter;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.util.CompleteQuit;
import com.bribetor.oilfieldenet.util.Configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 反馈意见列表
 */
public class FeedBackListActivity extends BaseActivity {
	/**
	 * Shared with the adapter. Pages are appended, never replaced, and notifyDataSetChanged
	 * redraws the list.
	 */
	private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
	private FeedBackListAdapter adapter;
	/**
	 * True while a request runs, so scrolling cannot start a second request at the same time.
	 */
	private boolean locked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sys_feedback_list);
		CompleteQuit.getInstance().addActivity(this);
		activity = this;
		initLayout();
		new DataTask().execute("");
	}

	/** 初始化页面组件 */
	private void initLayout() {
		initTopBar(getResources().getString(R.string.more_item_feedback));
		listView = (ListView) findViewById(R.id.list);
		list_footer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.list_footer, null);
		// Added before setAdapter. While the footer is attached, more pages may follow.
		listView.addFooterView(list_footer);
		adapter = new FeedBackListAdapter(this, dataList);
		listView.setAdapter(adapter);
		//翻页
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1 && listView.getFooterViewsCount() > 0 && !locked) {
					// Reached only when scrolling stops with the last row, the footer, visible,
					// the footer still attached and no request running. TOTAL_PAGE is inherited
					// and advanced before the request, which sends it as the page number.
					TOTAL_PAGE++;
					new DataTask().execute("");
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/** 方法：更新列表 */
	private void updateLayout() {
		List<Map<String, String>> tempList = (List<Map<String, String>>) response.get("app_data");
		// A short page, e.g. 7 rows when the page size is 10, marks the end, so the footer is
		// removed and no more loads start.
		if (tempList.size() < Configuration.getPageSize()) {
			listView.removeFooterView(list_footer);
		}
		// The toast shows only when the very first page comes back empty.
		if (dataList.isEmpty() && tempList.isEmpty()) {
			Toast.makeText(this, "您还没有反馈过意见", Toast.LENGTH_SHORT).show();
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
				// Page size and page number are sent as strings; the empty first argument and
				// filter pass through unchanged.
				response = api.getFeedBack("", String.valueOf(Configuration.getPageSize()), String.valueOf(TOTAL_PAGE), filter);
				resCode = String.valueOf(response.get("res_code"));
				resMsg = String.valueOf(response.get("res_msg"));
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception becomes code "1" with a fixed message, which onPostExecute shows
				// as a toast.
				resCode = "1";
				resMsg = "网络不给力!";
			}
			return "";
		}

		@Override
		protected void onPostExecute(String res) {
			if (resCode.equals("0")) {
				updateLayout();
			} else {
				Toast.makeText(activity, resMsg, Toast.LENGTH_SHORT).show();
			}
			// Unlocked on success and failure alike, so scrolling can request again.
			locked = false;
			progressDialog.dismiss();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		CompleteQuit.getInstance().remove(this);
	}
}
