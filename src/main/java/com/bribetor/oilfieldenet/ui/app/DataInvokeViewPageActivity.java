/*
 * Loads records for one application from the data service and shows them in one of three ways: as
 * a paged list, as a swipeable ViewFlow of six-record news pages when view_style is "6", or by
 * forwarding the first record to a detail screen. onCreate reads the launch extras and starts a
 * DataTask. The task builds the request in the background and stores the response map in a field,
 * and on res_code "0" it calls updateLayout, which picks the presentation from view_type and
 * view_style. Paging reuses the same task: nextPage raises TOTAL_PAGE and sets isPaging, while the
 * locked flag stops nextPage from starting another request while one is running.
 */
package com.bribetor.oilfieldenet.ui.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.adapter.CommonViewPageListAdapter;
import com.bribetor.oilfieldenet.adapter.NewsAdapter;
import com.bribetor.oilfieldenet.model.IcityNameValuePair;
import com.bribetor.oilfieldenet.model.IcityReqParam;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.ui.MainActivity;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.CompleteQuit;
import com.bribetor.oilfieldenet.util.Configuration;
import com.bribetor.oilfieldenet.util.OnClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.taptwo.android.widget.ViewFlow;

@SuppressLint("NewApi") 
public class DataInvokeViewPageActivity extends BaseActivity {
	
	private List<IcityNameValuePair> paramlist; 
	private IcityReqParam request;
	
	private List<Map<String,String>> dataList = new ArrayList<Map<String,String>>();
	/**
	 * Each inner list is one ViewFlow page of up to six news records, built by getNewsData, and
	 * pages keep accumulating as more page loads arrive.
	 */
	private List<List<Map>> nDataList = new ArrayList<List<Map>>();
	/**
	 * Records of the latest response, flattened by getData; onPreExecute resets it to an empty
	 * list before each request.
	 */
	private List<Map<String,String>> tempList;
	private Map response;
	private CommonViewPageListAdapter adapter;
	private NewsAdapter nAdapter;
	
	private String appCode;
	private String appName;
	private String subFun = "";
	/**
	 * Function code from the launch extras, kept so that page requests still ask for it after a
	 * response has replaced subFun with its sub_fucn.
	 */
	private String oldFun = "";
	private String action;
	private String type;
	private String style;
	
	private String resCode;
	private String resMsg;
	private String isJpush = "";	//1,点击跳转精简资讯详情，其它跳转正常详情
	/**
	 * True only from nextPage until the task finishes; it selects oldFun, forces the page fields
	 * into the request, and stops updateLayout from resetting TOTAL_PAGE to 1.
	 */
	private boolean isPaging = false;
	/**
	 * Set once a news page is requested by swiping; after that, onPreExecute no longer shows the
	 * progress dialog.
	 */
	private boolean isMetro = false;
	private boolean locked = false;
	
	private EditText passwordEditText;
	private OnClickListener onClickListener;
	private ListView list;
	private LinearLayout list_footer;
	private LinearLayout listMetro;
	private ViewFlow viewFlow;
	private TextView pageInfo;
	
	/**
	 * Static, so it is shared by every instance; it holds the value sent as the "ID" parameter of
	 * the next request.
	 */
	private static String infoId = "";
	private int position;
	private String isSearch;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.list_viewpage);
		CompleteQuit.getInstance().addActivity(this);
		activity = this;
		this.bundle = getIntent().getExtras();
		this.appCode = bundle.getString("appCode");
		this.appName = bundle.getString("appName");
		this.subFun = bundle.getString("subFun");
		this.isJpush = bundle.getString("isJpush");
		infoId = bundle.getString("ID");
		this.filter = bundle.getString("filter");	
		this.oldFun = subFun;
		paramlist = (List<IcityNameValuePair>)this.bundle.getSerializable("paramlist"); 
		
		// Without an app code no request can be built, so the screen closes instead of loading.
		if(this.appCode == null || this.appCode.equals("")) {
			Toast.makeText(this, "未传入有效的应用!", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			initLayout();	
			new DataTask().execute("");	
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if(progressDialog != null) {
				progressDialog.dismiss();
			}		
		} catch(Exception e) {e.printStackTrace(); CompleteQuit.getInstance().home();}
		CompleteQuit.getInstance().remove(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		boolean flag = false;
		// Only the first back-key event is handled: it opens MainActivity, calls CompleteQuit
		// home, and returns true so the default back handling is skipped.
		if(keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0){
		    //拦截并响应
			Intent intentback = new Intent(this, MainActivity.class);
    		this.startActivity(intentback);
    		CompleteQuit.getInstance().home(); 
    		flag = true;
		} 
		return flag;
	}
	
	@Override
	protected void goBack(){
		Intent intentback = new Intent(this, MainActivity.class);
		this.startActivity(intentback);
		CompleteQuit.getInstance().home();
	}	
	
	private void initLayout() {
		listView = (ListView) this.findViewById(R.id.list);
		// Inflated with no parent and attached only while a full page came back; the scroll
		// listener fetches the next page only while this footer is attached.
		list_footer = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.list_footer, null);
		listMetro = (LinearLayout) this.findViewById(R.id.list_metro);
		viewFlow = (ViewFlow) this.findViewById(R.id.viewflow);
		pageInfo = (TextView) this.findViewById(R.id.tv_page);
	}
	
	private void updateLayout() {
		listView.requestFocus();
		type = (String)response.get("view_type");
		style = (String)response.get("view_style");	
		// Once action is "2" it is kept; otherwise it is taken from sub_view_type on every
		// response, and "2" makes row taps reload this screen in place.
		action = (action == null || !action.equals("2")) ? (String)response.get("sub_view_type") : action;			
		// isBlank treats null, "" and the text "null" as missing, and in those cases the current
		// subFun is kept.
		subFun = isBlank(response.get("sub_fucn")) ? subFun : (String)response.get("sub_fucn");
		tempList = getData((List<Map>)response.get("app_data"));
		
		if(type.equals("1")) {		//列表数据
			if(!style.equals("6")) {		//非新闻样式
				// With a page size of 10, a response of 7 rows removes the footer so no further
				// page is fetched, while a response of 10 rows keeps or adds the footer.
				if(tempList.size() == 0 || tempList.size() < Configuration.getPageSize()) {
					if(listView.getFooterViewsCount()>0) {
						listView.removeFooterView(list_footer);
					}
					if(tempList.size() == 0) {
						if(progressDialog != null) {
							progressDialog.dismiss();
						}
						Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();		
					}	
				} else {
					if(listView.getFooterViewsCount()==0) {
						listView.addFooterView(list_footer);
					}
				}
				// A load that is not a page load, such as the first load or a reload after a tap,
				// starts at page 1 so the list is rebuilt instead of appended to.
				if(!isPaging) TOTAL_PAGE = 1;	//二级列表从第一页重新显示
				dataList.addAll(tempList);
				// On page 1 the rows just appended are replaced by this response alone and a new
				// adapter is set; on later pages the existing adapter is told about the appended
				// rows.
				if(TOTAL_PAGE == 1) {
					dataList.clear();
					dataList.addAll(tempList);
					adapter = new CommonViewPageListAdapter(this, dataList, style, appCode, appName, getEqumentHeight());
					listView.setAdapter(adapter); 
				} else {
					adapter.notifyDataSetChanged();
				}
				
				// Registered again on every update; when scrolling stops with the last position
				// visible, which is the footer when it is attached, it requests the next page.
				listView.setOnScrollListener(new AbsListView.OnScrollListener() {
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				             
				            if (view.getLastVisiblePosition() == view.getCount() - 1) {
				            	if(listView.getFooterViewsCount() > 0) {
				            		nextPage();
				            	}	           	
				            }
				     
				        }							
					}
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {
						
					}		
				});
				
				if(subFun != null && !subFun.equals("")) {
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {	
							
							// Taps on the footer row are ignored.
							if(DataInvokeViewPageActivity.this.list_footer != view ) {
								Map data = (Map)parent.getItemAtPosition(position);
								
								// For document rows, IMG holds the URL to open; a non-empty
								// PASSWORD makes the user type it first.
								if(style.equals("13")){				//文档"密码查看"
									if(data.get("PASSWORD") != null && !data.get("PASSWORD").toString().equals("")){
										passwordOpenDoc(data.get("PASSWORD").toString(),data.get("IMG").toString());
									}else{
										openDoc(data.get("IMG").toString());
									}
								} else {
									infoId = (String)data.get("ID");
									// Reloads this screen with the tapped row's ID; because
									// isPaging is false, the result is shown from page 1.
									if(action.equals("2")) {
										new DataTask().execute("");	//重新加载数据
									} else {
										Intent intent = new Intent(activity, DataInvokeActivity.class);
										bundle = new Bundle();
										bundle.putString("appCode", appCode);
										bundle.putString("appName", appName);
										bundle.putString("subFun", subFun);
										bundle.putString("ID", infoId);
										bundle.putSerializable("paramlist", (Serializable)paramlist);
										intent.putExtras(bundle);
										activity.startActivity(intent);
									}
								}

							}
						}
		
					});
				}
				
			} else {
				listView.setVisibility(View.GONE);
				listMetro.setVisibility(View.VISIBLE);
				// News style: records are grouped into pages of six, and each page is one ViewFlow
				// view.
				List<List<Map>> tmp = getNewsData((List<Map>)response.get("app_data"));
				nDataList.addAll(tmp);
				if(nDataList.size() == 0) {
					if(progressDialog != null) {
						progressDialog.dismiss();
					}
					Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();		
				}
				
				// The adapter and switch listener are created only on page 1; later page loads
				// append to nDataList and notify the adapter.
				if(TOTAL_PAGE == 1) {
					nAdapter = new NewsAdapter(this, nDataList, new OnClickListener() {
						public void onClick(View v, Object object) {
							Map data = (Map)object;
							if(object != null) {
								infoId = (String)data.get("ID");
								new DataTask().execute("");
							}		
						}		
					});
					viewFlow.setAdapter(nAdapter);
					viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
						public void onSwitched(View view, int position) {
							// With 5 pages, switching to position 3 (second last) loads more.
							// Switching to position 4 shows the last-page notice only when no
							// request is running and 4 % 6 is not 0.
							if(position == 0) {
								Toast.makeText(activity, "已是第一页", Toast.LENGTH_SHORT).show();
							} else if(position == nDataList.size() - 2) {
								isMetro = true;
								nextPage();
							} else if(locked == false && position % 6 != 0 && position == (nDataList.size() - 1)) {
								Toast.makeText(activity, "已是最后一页", Toast.LENGTH_SHORT).show();
							}
							pageInfo.setText((position+1) + "/" + nDataList.size());
						}	
					});
					if(nDataList.size()>0){
						pageInfo.setText(TOTAL_PAGE+"/"+nDataList.size());
					}
				} else {
					nAdapter.notifyDataSetChanged();
				}
			}
		} else {			//单条数据
			// The first record goes to a detail screen; isJpush "1" selects
			// JpushDataDetailActivity, and any other value, null included, selects
			// DataDetailActivity.
			if(tempList != null && tempList.size()>0){
				if(isJpush == null || !isJpush.equals("1")){
					intent = new Intent(this, DataDetailActivity.class);
					bundle = new Bundle();
					bundle.putString("appCode", appCode);
					bundle.putString("appName", appName);
					bundle.putString("style", style);
					bundle.putSerializable("data", (Serializable)tempList.get(0));
					intent.putExtras(bundle);
					activity.startActivity(intent);
				}else{
					intent = new Intent(this, JpushDataDetailActivity.class);
					bundle = new Bundle();
					bundle.putString("appCode", appCode);
					bundle.putString("appName", appName);
					bundle.putString("style", style);
					bundle.putSerializable("data", (Serializable)tempList.get(0));
					intent.putExtras(bundle);
					activity.startActivity(intent);
				}
			}else{
				Toast.makeText(this, "暂无详细内容!", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/* 文档"密码查看" 
	 */
	private void passwordOpenDoc(String password,String url){
		
		// The typed text is compared with the record's PASSWORD value; a match opens the document
		// URL, and a mismatch only shows a toast.
		passwordEditText = new EditText(this);
		new AlertDialog.Builder(this).setTitle("输入密码查看")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setView(passwordEditText)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int whichButton) {
		            	if(passwordEditText.getText().toString().equals(password)){
		            		openDoc(url);            		
		            	}else{
		            		showToast("密码输入错误，无权限查看该文档");
		            	}
		            }
		        })
		        .setNegativeButton("取消", null).show();
	
	}
	
	private void openDoc(String url){
		// ACTION_VIEW on the parsed URI lets the system choose an app to show the document.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		startActivity(intent);
	}
	
	private void nextPage() {
		// Ignored while a task is running, so repeated scroll-stop events or view switches do not
		// start overlapping requests.
		if(locked == false) {
			TOTAL_PAGE++;
			isPaging = true;
			// Page loads use the ID this screen was launched with, because the static infoId may
			// hold a tapped row's ID.
			infoId = getIntent().getStringExtra("ID");	//翻页用本画面的ID，不用点过的行的ID
			new DataTask().execute("");
		}		
	}
	
	/**
	 * Flattens each record's param_list of param_code/param_value pairs into one map; for example
	 * [{ID,5},{TITLE,x}] becomes {ID=5, TITLE=x}, and a repeated code keeps its last value.
	 */
	private List<Map<String,String>> getData(List<Map> source) {
		List<Map<String,String>> ls = new ArrayList<Map<String,String>>();
		for(Map m : source) {
			Map<String,String> param = new HashMap<String,String>();
			List<Map> paramList = (List<Map>)m.get("param_list");
			for(Map p : paramList) {
				String key = (String)p.get("param_code");
				String value = (String)p.get("param_value");
				param.put(key, value);
			}
			ls.add(param);
		}
		return ls;
	}
	
	private List<List<Map>> getNewsData(List<Map> source) {
		List<List<Map>> page = new ArrayList<List<Map>>();
		List<Map> list = new ArrayList<Map>();
		int index = 0;
		for(int i = 0; i<source.size(); i++) {
			Map m = source.get(i);
			Map<String,String> param = new HashMap<String,String>();
			List<Map> paramList = (List<Map>)m.get("param_list");
			for(Map p : paramList) {
				String key = (String)p.get("param_code");
				String value = (String)p.get("param_value");
				param.put(key, value);
			}
			list.add(param);
			// Integer division makes this true exactly when the buffer reaches six records; the
			// buffer is then copied out as a page and cleared.
			if(list.size()/6 == 1) {
				page.add(new ArrayList<Map>(list));
				list.clear();
				index++;
			}
		}

		// Adds the final partial page. With 14 records there are two full pages, index is 2, 14 %
		// 6 is 2 and 14 < 18, so a third page of 2 records is added. With 12 or 0 records no extra
		// page is added.
		if(source.size()%6 !=0 && (source.size() < 6 || source.size() < ((index+1)*6))) {
			page.add(new ArrayList<Map>(list));
		}	
		return page;
	}
	
	class DataTask extends AsyncTask<String,Integer,String> {
		@Override
		protected void onPreExecute() {
			// Set on the UI thread before the request starts and cleared in onPostExecute.
			locked = true;
			request = new IcityReqParam();
			api = new IcityDataApi();
			tempList = new ArrayList<Map<String,String>>();		
			//新闻样式翻页时不显示加载框
			if(!isMetro) {
				progressDialog = ProgressDialog.show(activity,"",getResources().getString(R.string.loading_msg),true);
			}
		}
		@Override
		protected String doInBackground(String... params) {		
			try	 {
				request.setApp_code(appCode);
				request.setFucn_code(isPaging ? oldFun : subFun);
				// Page number and size are sent only for list actions (action null or "1") or page
				// loads; a reload with action "2" sends empty strings.
				request.setPage_num(isList() || isPaging ? String.valueOf(TOTAL_PAGE) : "");	//页码
				request.setPage_size(isList() || isPaging ? String.valueOf(Configuration.getPageSize()) : "");	//每页记录数
				request.setFilter(filter);
				// Rebuilt for every request: the optional ID first, then IMSI and APPCODE.
				paramlist = new ArrayList<IcityNameValuePair>();
				if(infoId != null && !infoId.equals("")){
					paramlist.add(new IcityNameValuePair("ID", infoId));
				}
				paramlist.add(new IcityNameValuePair("IMSI", Cache.IMSI));
				paramlist.add(new IcityNameValuePair("APPCODE", appCode));
				request.setParam_list(paramlist);
				response = api.dataInvoke(request);
				resCode = String.valueOf(response.get("res_code"));
				resMsg = String.valueOf(response.get("res_msg"));
				isSearch = String.valueOf(response.get("is_search"));
			} catch (Exception e){
				e.printStackTrace();
				// Any failure, including a failed response read, becomes code "1" with a network
				// message, so onPostExecute shows it and does not call updateLayout.
				resCode = "1";
				resMsg = "网络不给力!";
				Log.e("ICITY", "加载数据失败！");
				
			}
			return "";
		}
	
		protected void onPostExecute(String res) {
			if (resCode.equals("0")) {
				updateLayout();	
			} else {
				// getNetWorkState decides whether to show the server's message or a connectivity
				// message.
				if(getNetWorkState()){
					Toast.makeText(activity, resMsg, Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(activity, "网络异常,请检查网络连接!", Toast.LENGTH_SHORT).show();
				}		
			}
			
			// Cleared whether the request succeeded or failed, so paging can continue after an
			// error.
			locked = false;
			isPaging = false;
			if(progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}
	/**
	 * True when no action has been set yet or the action is "1".
	 */
	private boolean isList(){
		return action == null || action.equals("1");
	}
	private boolean isBlank(Object obj){
		return obj == null ? true : ((String)obj).equals("") || ((String)obj).equals("null");
	}
}
