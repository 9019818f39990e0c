/*
 * Lists the user's personal messages fetched by IcityDataApi.getUserMsgList, or shows a "no
 * information" text when that list is null or empty. Tapping a row passes that row's map to the
 * detail screen and closes this one. The row delete icon and the top clear icon each confirm in a
 * dialog and call delUserMsg; on a "0" reply they reload the list, update the cached count in
 * Cache.DRIVER_INFO and start this screen again. Deleting only goes ahead when Cache holds a
 * non-empty mobile, IMSI or IMEI value. Back, by key or top bar, goes to UserCenterActivity.
 */
package com.bribetor.oilfieldenet.ui.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.adapter.UserMsgInfoListAdapter;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.CompleteQuit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserCenterInfoListActivity extends BaseActivity {
	private ImageView  itemDelIcon ;//list 删除
	private TextView userMsgInfo ;
	protected ListView mListView;
	private UserMsgInfoListAdapter userMsgListAdapter;
	/**
	 * Starts as an empty list, so the empty branch still runs when the first load throws. Each
	 * reload replaces it, and row clicks index into whatever list is current.
	 */
	private List<Map<String,String>> userMsgList = new ArrayList<Map<String,String>>();
	private TextView userInfoTitle;
	private ImageView delIcon;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_center_info_list);
		// Registers with CompleteQuit; onDestroy removes it again, so the two calls must stay
		// paired.
		CompleteQuit.getInstance().addActivity(this);
		activity = this;
		try {
			initLayOut();
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception escaping initLayOut closes the screen instead of leaving a half-built
			// list.
			finish();
		}
	}
	
	private void initLayOut(){
		initTopBar("个人信息");
		mListView = (ListView)findViewById(R.id.user_center_list);
		delIcon = (ImageView)findViewById(R.id.del_icon); 
		// The clear listener is attached before the list loads, so it still works when loading
		// fails.
		delUserInfoOnClick(delIcon);
		try {
			api = new IcityDataApi();
			// If this throws, userMsgList keeps its previous value (the empty initial list on
			// first load), and the empty-text branch below runs.
			userMsgList = api.getUserMsgList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Null and empty are treated alike: no adapter is set, so the ListView stays blank and
		// only the text view informs the user.
		if (userMsgList == null || userMsgList.isEmpty() ) {
			userMsgInfo = (TextView)findViewById(R.id.user_msg_info);
			userMsgInfo.setText("您还没有信息!");
			userMsgInfo.setTextSize(20); 
		} else{
			//新的Adapter
			userMsgListAdapter = new UserMsgInfoListAdapter(activity, userMsgList);
			mListView.setAdapter(userMsgListAdapter);
		}
		try {
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// position indexes userMsgList. Every adapter built here or after a delete
					// wraps the list stored in this field, so positions line up with the rows
					// shown.
					getInfoDetal(userMsgList.get(position));
				}
			});
		} catch (Exception e) {
			e.printStackTrace();	
		}
	}
	

	
	   /**
	    * Worker thread started on every row click. It calls driverServlet off the UI thread,
	    * ignores any result and only prints failures; it also replaces the shared api field.
	    */
	   private class getuserMsgInfo extends Thread{
			public getuserMsgInfo() {
			} 
			@Override
	        public void run() {
				try {
					api = new IcityDataApi();
					api.driverServlet();//访问个人中心列表servlet
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	   }
	
	/**
	 * 删除单条个人信息
	 * @param v
	 */
	public void userListClick(View v) {
		// Only the row delete icon is handled here. Its tag must be a map holding an "id" entry,
		// and that id is what delUserMsg receives.
		if (v.getId() == R.id.item_del_icon) {
			Map<String, Object> tag = (Map<String, Object>) v.getTag();
			final String id = tag.get("id").toString();
			new AlertDialog.Builder(this)  
			.setTitle("提示")
			.setMessage("确定要删除该条信息吗?")  
			.setIcon(R.drawable.life_navigation)   
			.setPositiveButton("确定" , new DialogInterface.OnClickListener() {     
		  
			@Override     
			public void onClick(DialogInterface dialog, int whichButton) {   
			// RESULT_OK is set as soon as the user confirms, before the delete is tried, so it
			// stands even when the delete fails.
			UserCenterInfoListActivity.this.setResult(RESULT_OK); 
			try {
				// && binds tighter than ||, so this passes when at least one of MOBILE, IMSI or
				// IMEI is both non-null and non-empty. For example, MOBILE empty, IMSI null and
				// IMEI set still passes.
				if (!"".equals(Cache.MOBILE) && (null != Cache.MOBILE)||!"".equals(Cache.IMSI) && (null != Cache.IMSI)||!"".equals(Cache.IMEI) && (null != Cache.IMEI)) { 
					try {
						api = new IcityDataApi();
						String state = api.delUserMsg(id); //删除单行数据
						// Only the string "0" counts as success. Any other reply, including null,
						// shows the failure toast and leaves the list and cache untouched.
						if("0".equals(state)){
							//成功提示Toast
							Toast.makeText(getApplicationContext(), "删除个人信息成功！", Toast.LENGTH_SHORT).show();
							//删除成功 再次去列表数据查询
							try {
								api = new IcityDataApi();
								userMsgList = api.getUserMsgList();
							} catch (Exception e) {
								e.printStackTrace();
							}
							// The adapter is removed first, so the last deleted row disappears
							// before the empty text is shown.
							if (userMsgList == null || userMsgList.isEmpty() ) {
								mListView.setAdapter(null);
								userMsgInfo = (TextView)findViewById(R.id.user_msg_info);
								userMsgInfo.setText("您还没有信息!");
								userMsgInfo.setTextSize(20); 
							} else{
								//新的Adapter
								userMsgListAdapter = new UserMsgInfoListAdapter(activity, userMsgList);
								mListView.setAdapter(userMsgListAdapter);
							} 
							//删除成功，将Cache页面个数-1
							Cache.DRIVER_INFO.put("data", String.valueOf(Integer.parseInt(Cache.DRIVER_INFO.get("data").toString())-1));
							Intent intent =new Intent(UserCenterInfoListActivity.this,UserCenterInfoListActivity.class);
							// A fresh instance of this screen is started on top; this instance is
							// not finished here.
							startActivity(intent);//重新打开列表页面
							
						}else{
						   //失败提示Toast
						   Toast.makeText(getApplicationContext(), "删除个人信息失败！请稍后再试", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
			    }else{
			    	Toast.makeText(getApplicationContext(), "您尚未登陆,请登录后在试！", Toast.LENGTH_SHORT).show();
			    }
			} catch (Exception e) {
				e.printStackTrace();
			}
		                            
		                } })     
	                .setNegativeButton("取消", new DialogInterface.OnClickListener() {     
		        @Override     
		         public void onClick(DialogInterface dialog, int whichButton) {         
		        	 }     
		        }).show();
           }

	
	}
	
	/**
	 * 清空用户信息
	 * @param tv   
	 */
	public void delUserInfoOnClick(ImageView tv) {
		tv.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View v) {
            	 // Clearing is offered only when the cached count in DRIVER_INFO is present,
            	 // non-empty and not "0". Otherwise an alert reports no information, and its
            	 // button closes this screen.
            	 if(Cache.DRIVER_INFO.get("data") != null && !Cache.DRIVER_INFO.get("data").toString().equals("") && !Cache.DRIVER_INFO.get("data").toString().equals("0")){
	 	            	new AlertDialog.Builder(UserCenterInfoListActivity.this)  
	        			.setTitle("提示")
	        			.setMessage("确定要清空个人信息吗?")  
	        			.setIcon(R.drawable.life_navigation)   
	        			.setPositiveButton("确定" , new DialogInterface.OnClickListener() {     
	        		  
	        			@Override     
	        			public void onClick(DialogInterface dialog, int whichButton) {   
	        			UserCenterInfoListActivity.this.setResult(RESULT_OK); 
	        			try {
	        				// Same login check as for single deletes: any one of MOBILE, IMSI or
	        				// IMEI must be non-null and non-empty.
	        				if (!"".equals(Cache.MOBILE) && (null != Cache.MOBILE)||!"".equals(Cache.IMSI) && (null != Cache.IMSI)||!"".equals(Cache.IMEI) && (null != Cache.IMEI)) { 
	        					try {
	        						api = new IcityDataApi();
	        						// Same call as the single delete, with an empty string in
	        						// place of a row id; success is again the reply "0".
	        						String state = api.delUserMsg(""); //清空数据
	        						if("0".equals(state)){
	        							//成功提示Toast
	        							Toast.makeText(getApplicationContext(), "清除个人信息成功！", Toast.LENGTH_SHORT).show();
	        							//删除成功 再次去列表数据查询
	        							try {
	        								api = new IcityDataApi();
	        								userMsgList = api.getUserMsgList();
	        							} catch (Exception e) {
	        								e.printStackTrace();
	        							}
	        							if (userMsgList == null || userMsgList.isEmpty() ) {
	        								mListView.setAdapter(null);
	        								userMsgInfo = (TextView)findViewById(R.id.user_msg_info);
	        								userMsgInfo.setText("您还没有信息!");
	        								userMsgInfo.setTextSize(20); 
	        							} else{
	        								userMsgListAdapter = new UserMsgInfoListAdapter(activity, userMsgList);
	        								mListView.setAdapter(userMsgListAdapter);
	        							} 
	        							//清空成功，清除缓存的个人信息
	        							Cache.DRIVER_INFO.clear();
	        							Intent intent =new Intent(UserCenterInfoListActivity.this,UserCenterInfoListActivity.class);
	        							startActivity(intent);//重新打开列表页面
	        							
	        						}else{
	        						   //失败提示Toast
	        						   Toast.makeText(getApplicationContext(), "清除个人信息失败！请稍后再试", Toast.LENGTH_SHORT).show();
	        						}
	        					} catch (Exception e) {
	        						e.printStackTrace();
	        					}
	        			    }else{
	        			    	Toast.makeText(getApplicationContext(), "您尚未登陆,请登录后在试！", Toast.LENGTH_SHORT).show();
	        			    }
	        			} catch (Exception e) {
	        				e.printStackTrace();
	        			}
	        		                            
	        		                } })     
	        	                .setNegativeButton("取消", new DialogInterface.OnClickListener() {     
	        		        @Override     
	        		         public void onClick(DialogInterface dialog, int whichButton) {         
	        		        	 }     
	        		    }).show();
            	 }else{
            		 AlertDialog.Builder  builder = new AlertDialog.Builder(UserCenterInfoListActivity.this);
            		    builder.setMessage("您还没有信息!");//这里是显示给用户看的信息
            		    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            		     public void onClick(DialogInterface dialog, int which) {
            		    	 UserCenterInfoListActivity.this.finish();
            		     }
            		    });
            		    builder.setCancelable(false);
            		    //设置为false后，点BACK按钮不会消失，必须点上面的"确认"按钮才会消失。
            		    builder.create().show();
             }
           }
        });
	}
	
	
	/**
	 * 打开信息详情
	 * @param map
	 */
	private void getInfoDetal(Map<String, String> map){
		//个人中心统计
		new getuserMsgInfo().start();
		if (map != null || map.size() > 0) {
			// The detail screen gets the row id separately and the whole map under "data". The
			// cast needs the map to be Serializable, and because it sits outside the try, a
			// failing cast is not caught here.
			intent = new Intent(this, UserCenterInfoDetailActivity.class);
			bundle = new Bundle();
			bundle.putString("id", map.get("id")); 
			bundle.putSerializable("data", (Serializable) map);
			intent.putExtras(bundle);
			try {
				activity.startActivity(intent);
				// The list is finished after the detail screen starts, so leaving the details does
				// not return here.
				activity.finish();
			} catch (Exception e) {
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
	protected void goBack(){
		// Top-bar back opens UserCenterActivity explicitly and closes this screen instead of
		// popping the back stack, which can hold earlier instances started after deletes.
		Intent intentback = new Intent(this,UserCenterActivity.class);
		startActivity(intentback);
		finish();
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The result from super is discarded; only this method's own result is returned.
	    super.onKeyDown(keyCode, event);
	    boolean result = false;
	    switch (keyCode) {
	    	case KeyEvent.KEYCODE_BACK: {
		    	// Only the first BACK event acts. Repeats while the key is held, and every other
		    	// key, return false.
		    	if (event.getRepeatCount() == 0) {
		    	    Intent intentback = new Intent(this,UserCenterActivity.class);
		    		startActivity(intentback);
		    		finish();
		    	    result = true;
		    	}
		    	break;
	    	}
	    	default:{
	    	    break;
	    	}
	    }
	    return result;
	}
		
}
