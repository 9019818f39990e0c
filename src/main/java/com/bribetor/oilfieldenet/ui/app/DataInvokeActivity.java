/*
 * Loads data for one app code from the service and shows it in one of three ways: as a paged list,
 * as swipeable pages of six items, or by passing a single record to a detail screen. Each load
 * runs through DataTask. Its onPreExecute sets locked, doInBackground builds the request from
 * appCode, the function code, the page number and an ID, and onPostExecute calls updateLayout when
 * res_code is "0". updateLayout picks the view from view_type and view_style and flattens app_data
 * with getData or getNewsData. Scrolling or swiping to the end calls nextPage, while tapping a row
 * reloads in place, opens another instance of this activity or opens a document URL.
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
import com.bribetor.oilfieldenet.adapter.CommonListAdapter;
import com.bribetor.oilfieldenet.adapter.NewsAdapter;
import com.bribetor.oilfieldenet.model.IcityNameValuePair;
import com.bribetor.oilfieldenet.model.IcityReqParam;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;
import com.bribetor.oilfieldenet.ui.BaseActivity;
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
public class DataInvokeActivity extends BaseActivity {
	
	/**
	 * Rows shown by the list view; while paging it grows by one page per load, and it is reset to
	 * the newest rows whenever TOTAL_PAGE is 1.
	 */
	private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
	/**
	 * Swipe pages for style "6", each holding at most six rows; every load appends to it and
	 * nothing here clears it.
	 */
	private List<List<Map>> nDataList = new ArrayList<List<Map>>();

	private String isSearch;//是否有搜索功能
	private String type;//试图类型  1：列表 ， 2：详情
	private String action,isJpush;//试图类型  1：初级列表 2：二级列表
	
	private IcityReqParam request;
	private String resCode;
	private String resMsg;
	private List<IcityNameValuePair> paramlist;
	private Map response;
	private String style;
	/**
	 * Starts from the intent, but updateLayout replaces it with the response's sub_fucn when that
	 * is not blank, so row clicks request that function.
	 */
	private String subFun = "";//二级功能
	private String oldFun = "";//翻页时使用的功能
	
	private boolean isPaging = false;
	private boolean isMetro = false;
	/**
	 * True from onPreExecute until onPostExecute; nextPage does nothing while it is set, so paging
	 * cannot start a second request during a load.
	 */
	private boolean locked = false;
	
	private CommonListAdapter adapter;
	private NewsAdapter nAdapter;
	private ListView list;
	private LinearLayout list_footer;//底部翻页
	
	private LinearLayout listMetro;//新闻大气
	private ViewFlow viewFlow;//新闻大气
	private TextView pageInfo;//当前页码
	
	/**
	 * Static, so every open instance shares it; a row click overwrites it, which is why nextPage
	 * restores it from this activity's own intent.
	 */
	private static String infoId = "";//需要查看详情ＩＤ
	
	private List<Map<String, String>> tempList;
	
	private String appCode;
	private String appName;
	
	private OnClickListener onClickListener;
	private int position;
	
	private EditText passwordEditText;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		try {
			super.onCreate(savedInstanceState);
			//无标题栏
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.list_view);
			// Registered with CompleteQuit here and removed again in onDestroy.
			CompleteQuit.getInstance().addActivity(this);
			activity = this;
			
			bundle = this.getIntent().getExtras();
			appCode = bundle.getString("appCode");
			appName = bundle.getString("appName");
			subFun = bundle.getString("subFun");
			isJpush = bundle.getString("isJpush");//是否用于极光推送
			infoId = bundle.getString("ID");
			oldFun = subFun;
			
			// doInBackground replaces this list with a fresh one before every request, so the
			// value read here is not what gets sent.
			paramlist = (List)bundle.getSerializable("paramlist");//拼接参数

			//判断应用是否存在
			if(appCode==null||appCode.equals("")){
				Toast.makeText(this, "未传入有效的应用!", Toast.LENGTH_SHORT).show();
				// With a missing or empty appCode the activity closes without loading anything.
				finish();
			}else{
				initLayout();
				new DataTask().execute("");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try{
			// Closes a loading dialog that is still showing if the activity is destroyed mid-load;
			// a failure here sends the user home through CompleteQuit.
			if(progressDialog!=null)
				progressDialog.dismiss();
		}catch(Exception ex) {
			ex.printStackTrace();
			CompleteQuit.getInstance().home();
		}
		CompleteQuit.getInstance().remove(this);
	}

	/**
	 * 初始化消息界面
	 */
	private void initLayout() {
		initTopBar(appName);
		listView = (ListView) findViewById(R.id.list);
		// Inflated once and not attached here; updateLayout adds or removes it as pages come back
		// full or short.
		list_footer = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.list_footer, null);
		
		listMetro = (LinearLayout)findViewById(R.id.list_metro);
		viewFlow = (ViewFlow)findViewById(R.id.viewflow);
		pageInfo = (TextView)findViewById(R.id.tv_page);
	}
	
	/**
	 * 更新
	 */
	private void updateLayout() {
		//取焦点
		listView.requestFocus();

		//视图类型
		type = (String)response.get("view_type");
		//样式
		style = (String)response.get("view_style");
		//二级布局样式,列表视图时有用
		if(action==null||!action.equals("2"))
			action = (String)response.get("sub_view_type");
		//二级功能代码
		if(!isBlank(response.get("sub_fucn"))) subFun = (String)response.get("sub_fucn");
		
		// Replaces the empty list made in onPreExecute with the flattened app_data rows.
		tempList = getData((List)response.get("app_data"));
		
		if(type.equals("1")){
			if(!style.equals("6")) {
				//控制底部
				if(tempList.size() == 0 || tempList.size() < Configuration.getPageSize()){
					//加载完毕，移除底部
					if(listView.getFooterViewsCount()>0) 
						listView.removeFooterView(list_footer);
					// A page shorter than the page size (for example 7 rows with a size of 10)
					// counts as the last one, so the footer is removed above and scrolling stops
					// paging; an empty page also closes the dialog and shows a no-data toast.
					if(tempList.size()==0){
						if(progressDialog!=null)progressDialog.dismiss();
						Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
					}
				}else if(listView.getFooterViewsCount()==0){
					//未加载完成，添加底部
					listView.addFooterView(list_footer);
				}
				
				// Any load not started by nextPage starts again at page 1, for example a row click
				// that reloads in place.
				if(!isPaging) TOTAL_PAGE = 1;//二级列表从第一页重新显示
				dataList.addAll(tempList);
				// On page 1 the rows just appended are dropped and only tempList is shown through
				// a new adapter; later pages only refresh the adapter over the grown dataList.
				if(TOTAL_PAGE==1){
					dataList.clear();
					dataList.addAll(tempList);
					adapter = new CommonListAdapter(this,dataList,style,appCode);
					listView.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
				
				//翻页
				listView.setOnScrollListener(new AbsListView.OnScrollListener() {
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
							// Pages only when scrolling stops with the last item visible and the
							// footer still attached.
							if (view.getLastVisiblePosition() == (view.getCount() - 1))
							{
								if (listView.getFooterViewsCount()>0) {
		            				nextPage();
		            			}
							}
						}
					}
		
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
					}
				});
				
				if (subFun!=null&&!subFun.equals("")) {
					//listView点击
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			            @SuppressWarnings("unchecked")
						public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			            	// Taps on the footer row are ignored.
			            	if (list_footer != view) {
								Map<String, String> data = (Map<String, String>)parent.getItemAtPosition(position);
								// Style "13" rows are documents: IMG is opened as a URL, and when
								// PASSWORD is set the user is asked for it first.
								if(style.equals("13")){
									if (data.get("PASSWORD")!=null&&!data.get("PASSWORD").toString().equals("")) {
										passwordOpenDoc(data.get("PASSWORD").toString(), data.get("IMG").toString());
									}else{
										openDoc(data.get("IMG").toString());
									}
								}else {
									infoId = data.get("ID");
									
									// When sub_view_type is "2", the clicked ID loads in this
									// screen; otherwise a new instance opens with the same app,
									// subFun, parameters and the clicked ID.
									if(action.equals("2")){
										new DataTask().execute("");
									}else{//新打开画面
										Intent intent = new Intent(activity,DataInvokeActivity.class);
										bundle = new Bundle();
										bundle.putString("appCode", appCode);
										bundle.putString("appName", appName);
										bundle.putString("subFun", subFun);
										bundle.putString("ID", infoId);//用于二级详情
										bundle.putSerializable("paramlist", (Serializable)paramlist);
										intent.putExtras(bundle);
										activity.startActivity(intent);
									}
								}
							}
			            }
					});
				}//if(subFun!=null&&!subFun.equals("")) end
			}else{
				listView.setVisibility(View.GONE);
				listMetro.setVisibility(View.VISIBLE);
				// Rows are grouped into pages of six, so each ViewFlow page shows up to six items.
				List<List<Map>> tmp = getNewsData((List)response.get("app_data"));
				nDataList.addAll(tmp);
				if(nDataList.size() == 0){
					if(progressDialog!=null)progressDialog.dismiss();
					Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
				}
				
				
				// The adapter and switch listener are set only for the first page; later loads
				// just refresh nAdapter.
				if(TOTAL_PAGE==1){
					nAdapter = new NewsAdapter(this, nDataList, new OnClickListener() {
						@SuppressWarnings("unchecked")
						@Override
						public void onClick(View v, Object obj) {
							Map<String, String> data = (Map<String, String>)obj;
							if (obj!=null) {
								// A tapped item reloads through DataTask with its ID and leaves
								// TOTAL_PAGE unchanged.
								infoId = data.get("ID");
								new DataTask().execute("");
								
							}
						}
					});
					viewFlow.setAdapter(nAdapter);
					viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
						public void onSwitched(View view, int position) {
							if (position == 0) {
								Toast.makeText(activity, "已是第一页", Toast.LENGTH_SHORT).show();
							}else if(position==nDataList.size()-2){
								// Arriving on the second-to-last page fetches the next server page
								// early; isMetro suppresses the loading dialog for this load and
								// for any load that follows.
								isMetro = true;
								nextPage();
							}else if(!locked&&position%6!=0&&position==nDataList.size()-1){
								Toast.makeText(activity, "已是最后一页", Toast.LENGTH_SHORT).show();
							}
							
							// Shows the 1-based page over the page count; position 2 of 5 pages
							// reads "3/5".
							pageInfo.setText(new StringBuilder().append(position+1).append("/").append(nDataList.size()));
						}
					});
					if(nDataList.size()>0)pageInfo.setText(new StringBuilder().append(TOTAL_PAGE).append("/").append(nDataList.size()));
				}else{
					nAdapter.notifyDataSetChanged();
				}
				
			}
		}else{//type=2
			// Detail view: only the first row is passed on, and isJpush "1" chooses the push
			// detail screen instead of the ordinary one.
			if (tempList!=null&&tempList.size()>0) {
				//信息推送
				if (isJpush!=null&&isJpush.equals("1")) {
					intent = new Intent(this, JpushDataDetailActivity.class);
					bundle = new Bundle();
					bundle.putString("appCode", appCode);
					bundle.putString("appName", appName);
					bundle.putString("style", style);
					bundle.putSerializable("data", (Serializable)tempList.get(0));
					intent.putExtras(bundle);
					activity.startActivity(intent);
				}else{
					intent = new Intent(this, DataDetailActivity.class);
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
	
	private void passwordOpenDoc(final String password, final String url) {
		passwordEditText = new EditText(this);
		new AlertDialog.Builder(this)
				.setTitle("输入密码查看").setIcon(android.R.drawable.ic_dialog_info)
				.setView(passwordEditText).setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// A plain string comparison between the typed text and the row's
								// PASSWORD.
								if (passwordEditText.getText().toString().equals(password)) {
									openDoc(url);
								}else{
									showToast("密码输入错误，无权限查看该文档");
								}
							}
						}).setNegativeButton("取消", null).show();
	}

	private void openDoc(String url) {
		// The URL goes to whichever app handles ACTION_VIEW for it.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	
	
	private void nextPage() {
		// Ignored while a load runs; otherwise it requests the next server page, which
		// updateLayout appends rather than replaces.
		if (!locked) {
			TOTAL_PAGE ++;
			isPaging = true;
			infoId = getIntent().getStringExtra("ID");//翻页用本画面的ID，不用点过的行的ID
			new DataTask().execute("");
		}
	}

	/**
	 * Runs one service call: onPreExecute and onPostExecute run on the UI thread and
	 * doInBackground off it, and all three share the activity's fields.
	 */
	class DataTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			locked = true;

			request = new IcityReqParam();
			api = new IcityDataApi();
			tempList = new ArrayList<Map<String, String>>();
			
			if(!isMetro) progressDialog = ProgressDialog.show(activity, "",getResources().getString(R.string.loading_msg),true);
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				
				request.setApp_code(appCode);
				// Paging reuses the function code from launch; other loads use subFun, which the
				// response may have replaced.
				request.setFucn_code(isPaging?oldFun:subFun);
				// Page number and size are sent only for list views (action null or "1") or while
				// paging, and are blank otherwise.
				request.setPage_num(isList()||isPaging?String.valueOf(TOTAL_PAGE):"");
				request.setPage_size(isList()||isPaging?String.valueOf(Configuration.getPageSize()):"");
				request.setFilter(filter);
				
				paramlist = new ArrayList<IcityNameValuePair>();
				// ID is added only when non-empty, while IMSI and APPCODE are always sent.
				if(infoId!=null&&!infoId.equals("")){
					paramlist.add(new IcityNameValuePair("ID",infoId));
				}
				paramlist.add(new IcityNameValuePair("IMSI",Cache.IMSI));
				paramlist.add(new IcityNameValuePair("APPCODE",appCode));
				request.setParam_list(paramlist);

				// 访问服务，获得服务器的响应报文
				response = api.dataInvoke(request);
				// String.valueOf turns a missing res_code into "null", which onPostExecute treats
				// as a failure.
				resCode = String.valueOf(response.get("res_code"));
				resMsg = String.valueOf(response.get("res_msg"));
				isSearch = String.valueOf(response.get("is_search"));
				
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception in the request counts as a failed load and carries a network
				// message.
				resCode = "1";
				resMsg = "网络不给力!";
				Log.e("ICITY", "加载数据失败！");
			}
			return "";
		}

		@Override
		protected void onPostExecute(String res) {
			if (resCode.equals("0")) {
				updateLayout();
			} else {
				if(getNetWorkState()){
					Toast.makeText(activity, resMsg, Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(activity, "网络异常,请检查网络连接!", Toast.LENGTH_SHORT).show();
				}
			}
			// Reset after success and after failure, so later scrolls can page again.
			locked = false;
			isPaging = false;
			
			if(progressDialog!=null)progressDialog.dismiss();
		}
	}
	
	/**
	 * Flattens each record's param_list into one map;
	 * [{param_list:[{param_code:"ID",param_value:"5"}]}] becomes [{ID:"5"}].
	 */
	private List<Map<String, String>> getData(List<Map> source){
		List<Map<String, String>> ls = new ArrayList<Map<String, String>>();
		for(Map m:source){
			Map<String, String> param = new HashMap<String, String>();
			List<Map> paramList = (List<Map>)m.get("param_list");
			for(Map p :paramList){
				String key = (String)p.get("param_code");
				String value = (String)p.get("param_value");
				param.put(key, value);
			}
			ls.add(param);
		}
		return ls;
	}
	
	/**
	 * Flattens rows like getData and groups them six per page; 14 rows give pages of 6, 6 and 2.
	 */
	private List<List<Map>> getNewsData(List<Map> source){
		List<List<Map>> page = new ArrayList<List<Map>>();
		List<Map> list = new ArrayList<Map>();
		int index = 0;
		for(int i=0;i<source.size();i++){
			Map m = source.get(i);
			Map<String, String> param = new HashMap<String, String>();
			List<Map> paramList = (List<Map>)m.get("param_list");
			for(Map p :paramList){
				String key = (String)p.get("param_code");
				String value = (String)p.get("param_value");
				param.put(key, value);
			}
			list.add(param);
			
			// list is cleared every time it reaches six rows, so this holds exactly when it has
			// just reached six.
			if(list.size()/6==1){
				page.add(new ArrayList<Map>(list));
				list.clear();
				index++;
			}
		}
		// index counts full pages; leftover rows become a final short page only when the size is
		// not a multiple of six, so 12 rows give 2 pages and 0 rows give none.
		if(!(source.size()%6==0)&&!(source.size()>=6&&source.size()>=(index+1)*6)){
			page.add(new ArrayList<Map>(list));
		}
		return page;
	}
	
	private boolean isList(){
		// True when there is no sub_view_type or it is "1".
		return (action==null||action.equals("1"))?true:false;
	}
	
	private boolean isBlank(Object obj){
		// Treats null, "" and the text "null" as blank; a non-String value throws
		// ClassCastException.
		return obj==null?true:(((String)obj).equals("")||((String)obj).equals("null"))?true:false;
	}
}
