/*
 * Shows the downloads stored with state "1" and handles a per-row action. pauseDownload uses the
 * tapped view's id as an index into the loaded list and opens a connection to the row's URL to
 * work out the local APK file name. If checkApp reports the row's package, it deletes the record
 * and the file; otherwise it asks the system to install the APK. It then restarts this screen so
 * the list is read again, and back navigation goes to MoreActivity.
 */
package com.bribetor.oilfieldenet.ui.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.adapter.DownLoadedAdapter;
import com.bribetor.oilfieldenet.dao.DownloadDao;
import com.bribetor.oilfieldenet.model.DownloadInfo;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.ui.sys.MoreActivity;
import com.bribetor.oilfieldenet.util.CompleteQuit;
import com.bribetor.oilfieldenet.util.Configuration;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class DownLoadedActivity extends BaseActivity {
	private DownloadDao dao;
	private List<DownloadInfo> dedlist;
	private DownLoadedAdapter downLoadedAdapter;
	private ListView dedListView;
	private TextView tTextView;
	private ScrollView scrollView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.downloaded);
		CompleteQuit.getInstance().addActivity(this);
		activity = this;
		initLayout();
	}

	private void initLayout(){
		initTopBar("下载管理");
		try {
		dedListView = (ListView)this.findViewById(R.id.downed_list);
		tTextView = (TextView)this.findViewById(R.id.downing);
		// Tapping this text opens DownloadManagerActivity.
		tTextView.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent(DownLoadedActivity.this,DownloadManagerActivity.class);
							DownLoadedActivity.this.startActivity(intent);
						}
					});
		dao = new DownloadDao(this);
		// Only records whose state is "1" are listed.
		dedlist = dao.getInfosByState("1");
			downLoadedAdapter = new DownLoadedAdapter(DownLoadedActivity.this,dedlist);
			dedListView.setAdapter(downLoadedAdapter);
		
		}catch(Exception e){e.printStackTrace();
		}
		
	}
	 public void pauseDownload(View v) {
			try{
		        DownloadInfo deapp = null;
		        if(dedlist!=null && dedlist.size()>0){
		        	deapp = dedlist.get(v.getId());
		        }
		        URL url = new URL(deapp.getUrl());
				// The connection is opened only to read the URL path and headers, using the
				// timeouts from Configuration.
				URLConnection con = url.openConnection();
				con.setConnectTimeout(Configuration.getTimeout());
				con.setReadTimeout(Configuration.getTimeout());
				String path = con.getURL().getPath();

				String fileNa="";
				// For URLs containing ".apk" the name is the last path segment; otherwise it is
				// the text after the last '=' of the first Content-Disposition value, reduced to a
				// bare file name.
				if(deapp.getUrl().contains(".apk")){
					fileNa = path.substring(
							path.lastIndexOf("/") + 1, path.length());
				}else{
		   
				Map<String,List<String>> fileds = con.getHeaderFields();
				List<String> head = fileds.get("Content-Disposition");
				fileNa = head.get(0).substring(
						head.get(0).lastIndexOf("=") + 1, head.get(0).length());
				fileNa = new File(fileNa).getName();
				}
				String sdcardDirectory = Environment
						.getExternalStorageDirectory().toString();

				// Drops the last four characters as the extension and appends ".apk", so "app.zip"
				// becomes "app.apk" under the external storage download path's "/apps/" folder.
				fileNa = fileNa.substring(0, fileNa.length() - 4);
				String localfile = sdcardDirectory + Configuration.getDownloadPath() + "/apps/"
						+ fileNa + ".apk";
				File   f   =   new   File(localfile);
				
					// When checkApp is true for the package, the database record and the local
					// file are removed; otherwise an ACTION_VIEW intent with the APK MIME type
					// hands the file to the installer.
					if(checkApp(deapp.getAppPakg())){
							dao = new DownloadDao(this);
					        dao.delete(deapp.getAppId());
		
					        f.delete();
					}
					else{
						 Intent intent = new Intent();
						 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						 intent.setAction(android.content.Intent.ACTION_VIEW);
						 String type = "application/vnd.android.package-archive";
						 intent.setDataAndType(Uri.fromFile(f), type);
						 startActivity(intent);								 
					}
				// Starts this screen again so the list is reloaded from the database.
				Intent intent = new Intent(this, DownLoadedActivity.class);
				startActivity(intent);
		     
	      
	      }catch(Exception e){
	    	  // Any failure, such as a missing header or an empty list, ends here with a retry
	    	  // toast.
	    	  e.printStackTrace();
	    	  showToast("操作失败,请重试!");
	      }
     }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		boolean flag = false;
		// Only the first back-key event goes to MoreActivity, and returning true consumes it.
		if(keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0){
		    //拦截并响应
			Intent intentback = new Intent(this, MoreActivity.class);
    		this.startActivity(intentback);
    		CompleteQuit.getInstance().home();
    		flag = true;
		} 
		return flag;
	}
	
	@Override
	protected void goBack(){
		Intent intentback = new Intent(this, MoreActivity.class);
		this.startActivity(intentback);
		CompleteQuit.getInstance().home();
	}	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		CompleteQuit.getInstance().remove(this);
	}
	
}
