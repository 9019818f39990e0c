/*
 * Hosts the More menu. more_forClick maps each item's view id to a private handler, and most
 * handlers just start another screen. The update item runs DataInit, which asks
 * clientUploadInfo("2") for the newest client version, URL and description, stores them in Cache
 * and checks isUpdate; onPostExecute then opens UpgradeActivity or shows a toast saying the check
 * failed or the client is current. The service item either launches a support intent carrying
 * Cache.MOBILE and Cache.CITY_CODE or, after the user confirms, starts an APK download. BACK and
 * goBack both open MainActivity and finish this screen.
 */
package com.bribetor.oilfieldenet.ui.sys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.Toast;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.ui.MainActivity;
import com.bribetor.oilfieldenet.ui.app.DownloadManagerActivity;
import com.bribetor.oilfieldenet.util.AppFileDownUtils;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.CompleteQuit;

import java.util.Map;

/**
 * 更多信息
 */
public class MoreActivity extends BaseActivity{
	/**
	 * Used by DataInit.doInBackground for the version query; the api assigned in onPreExecute is a
	 * separate instance.
	 */
	private IcityDataApi icityDataApi = new IcityDataApi();
	private RadioButton rb_more;
	/**
	 * Kept in a field so doInBackground can cancel the "checking" toast once a newer version is
	 * found.
	 */
	private Toast toast;
    
    /**
     *  初始化
     */
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sys_more);
        CompleteQuit.getInstance().addActivity(this);
        activity = this;
        /* 初始化界面组件 */
        initLayout();
        rb_more = (RadioButton)findViewById(R.id.rb_more);
        // Checks this screen's own tab button and disables it, so it cannot be pressed again while
        // here.
        rb_more.setChecked(true);
        rb_more.setEnabled(false);
    }
    
    /**
     * 初始化页面组件
     */
	private void initLayout(){
		initTopBar(getResources().getString(R.string.top_title_more));
	}
	
    /**
     * 监听类
     * @param v
     */
    public void more_forClick(View v){
    	// Any view id not matched below is ignored.
    	if (v.getId() == R.id.more_item04){
    		feedback();
    	}
    	else if (v.getId()==R.id.more_item05){
    		share();
    	}
    	else if (v.getId()==R.id.more_item06){
    		checkUpdate();
    	}
    	else if (v.getId()==R.id.more_item07){
    		about();
    	}
    	else if(v.getId()==R.id.more_item01){ //下载管理
    		downloadManager();
    	}
    	else if(v.getId()==R.id.more_item02){ //推送管理
    		sendSetManager();
    	}
    	else if(v.getId()==R.id.more_item08){ //联系客服
    		serviceOnline();
    	}
    	else if(v.getId()==R.id.more_item09){ // 消息推送
    		messagePush();
    	}
    }
    
    private void feedback(){
    	try{
    		intent = new Intent(this, FeedBackActivity.class);
    		startActivity(intent);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    
    private void sendSetManager(){ //推送管理
    	try{
    		intent = new Intent(this, PushSetActivity.class);
    		startActivity(intent);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    
    private void downloadManager(){ //下载管理
    	try{
    		intent = new Intent(this, DownloadManagerActivity.class);
    		startActivity(intent);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    
    private void checkUpdate(){
    	new DataInit().execute("");
    }

    
    private void updateClient(){
    	try{
    		Intent intent = new Intent(this, UpgradeActivity.class);
			bundle = new Bundle();
			// Forwards the current isUpdate result as the TYPE extra.
			bundle.putString("TYPE", isUpdate());
			intent.putExtras(bundle);
			startActivity(intent);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    
    private void about(){
    	intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
    }
    
    private void share(){
    	intent = new Intent(this, UserShareActivity.class);
		startActivity(intent);
    }

    private void serviceOnline(){
    	try{
    		// If checkApp finds the support app's package, the support action is launched with the
    		// client identity; otherwise the user is asked before a download starts.
    		if(checkApp("mobileNurse.com.baseInfor")){
    			intent = new Intent("esurfing.support.service");
    			Bundle bundle = new Bundle();
    			bundle.putString("client_name", "爱城市");
    			bundle.putString("help_defined", "");
    			// The OEMID extra is a query string built from the cached phone number and city
    			// code.
    			bundle.putString("client_OEMID", "siid=0004&userid="+Cache.MOBILE+"&from="+Cache.CITY_CODE+"&title=翼服务");
    			intent.putExtras(bundle);
    			startActivity(intent);
    		}else{
    	    	new AlertDialog.Builder(this)  
    	        .setTitle( "提示" )  
    	        .setMessage("下载操作会消耗流量，建议使用WLAN网络，确定要下载手机保姆吗?" )  
    	        .setIcon( R.drawable.life_navigation)  
    	        .setPositiveButton( "确定" ,  new  DialogInterface.OnClickListener() {  
    	            public  void  onClick(DialogInterface dialog,  int  whichButton) {  	               
    	        		setResult(RESULT_OK);
    	        		// The download runs through AppFileDownUtils and reports to this
    	        		// activity's handler; the cancel button does nothing.
    	        		new AppFileDownUtils(getApplicationContext(),handler,"http://uc.msjbm.cn/download.aspx?cid=1","手机保姆.apk").start();
    	            }  
    	        })  
    	      .setNegativeButton( "取消" ,  new  DialogInterface.OnClickListener() {  
    	  
    	            public  void  onClick(DialogInterface dialog,  int  whichButton) {  
    	            }  
    	  
    	        }).show(); 
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    private void messagePush(){
    	try{
    		intent = new Intent(this, MessagePushActivity.class);
    		startActivity(intent);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    /** 查询方法 */
    class DataInit extends AsyncTask<String, Integer, String> {
    	@Override
		protected void onPreExecute() {
			api = new IcityDataApi();
			toast=Toast.makeText(getApplicationContext(),"正在检查最新版本，请稍后...",
					Toast.LENGTH_SHORT);
			toast.show();	
		}
    	
    	/** 主要是完成耗时操作 */
		@Override
		protected String doInBackground(String... params) {
			String returnStr = "";
			try {
				Map map = icityDataApi.clientUploadInfo("2");
				// If any of the three keys is missing, toString throws; the catch below turns that
				// into "error".
				Cache.CLIENT_UPD_VER = map.get("client_version").toString();
				Cache.CLIENT_UPD_URL = map.get("client_url").toString();
				Cache.CLIENT_UPD_DESC = map.get("client_ver_desc").toString();
				// A "0" from isUpdate leaves returnStr empty, and onPostExecute reports that as
				// already up to date.
				if(!isUpdate().equals("0")){
					toast.cancel();
					returnStr = "true";
				}
			} catch (Exception e) {
				e.printStackTrace();
				returnStr = "error";
			}
			return returnStr;
		}

		@Override
		protected void onPostExecute(String res) {
			// Three outcomes: "true" opens the upgrade screen, "error" shows the failure toast,
			// and an empty string shows the up-to-date toast.
			if(res.equals("true")){
				updateClient();
			}else if(res.equals("error")){
				Toast.makeText(getApplicationContext(),"检查新版本失败，请稍后再试!", Toast.LENGTH_LONG).show();
			}else {
				Toast.makeText(getApplicationContext(),"您的版本已经是最新版本，无需升级", Toast.LENGTH_LONG).show();
			}
		}
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	// super runs first but its result is ignored; only the first BACK press (repeat count 0)
    	// is consumed here.
    	super.onKeyDown(keyCode, event);
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intentback = new Intent(MoreActivity.this, MainActivity.class);
			startActivity(intentback);
			this.finish();
			result = true;
		}
		return result;
	}
	 protected void goBack() {
		 Intent intentback = new Intent(MoreActivity.this, MainActivity.class);
			startActivity(intentback);
			this.finish();
	}
	 
		protected void onDestroy() {
			super.onDestroy();
			// Removes the entry that onCreate added to CompleteQuit.
			CompleteQuit.getInstance().remove(this);
		}
		
}
