/*
 * Lists the contacts of one group, loaded from the server, and lets the user filter them, call
 * them or text them. onCreate reads the group id, name and type from the Intent, binds the views
 * and starts DataInit. DataInit fetches a map off the main thread, converts each record under
 * "app_list" into a Contact in contactList, shows them through ListNameAdapter, and replaces the
 * locally stored group records with the fetched ones. Typing in the search box rebuilds
 * contactList from that local store. Tapping an item opens ContactDetailActivity with the chosen
 * Contact, and the row icons start SMS or call intents through showDialAlert.
 */
package com.bribetor.oilfieldenet.ui.sys;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.db.InterfaceDao;
import com.bribetor.oilfieldenet.model.Contact;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.CompleteQuit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *
 * 功能描述：通讯录分组信息
 */
public class ContactGroupNameActivity extends FragmentActivity implements View.OnClickListener{
	
	/**
	 * 返回
	 */
	private ImageView backView;

	/**
	 * 标题
	 */
	private TextView titleView;
	
	/**
	 * 单位名称
	 */
	private TextView companyView;
	
	/**
	 * 部门名称
	 */
	private TextView deptView;
	
	/**
	 * 联系人list
	 */
	private ListView listView;
	
	/**
	 * 联系人list适配器
	 */
	private ListNameAdapter adapter;
	
	/**
	 * 联系人详细信息
	 */
	private Map map;
	
	/**
	 * 接收联系人源信息
	 */
	List<Map> list=new ArrayList<Map>();
	
	/**
	 * 联系人列表
	 */
	List<Contact> contactList=new ArrayList<Contact>();
	
	private String groupId;
	private String groupName;
	private String type;
	/**
	 * 业务返回结果的标志位
	 */
	private boolean result=false;
	
	/**
	 * 进度条
	 */
	protected ProgressDialog progressDialog;
	
	/**
	 * 网络请求接口对象
	 */
	protected IcityDataApi api=new IcityDataApi();
	
	private EditText searcheEdit;
	 //清除
    private ImageButton clearView;
    
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_contacts_dept);
        
        ImageView powerView=(ImageView)findViewById(R.id.iv_power);
    	// The badge comes from Cache.POWER. "10" and "20" select their own drawables, and any
    	// other value, null included, selects ic_public.
    	if("10".equals(Cache.POWER)){
    		powerView.setBackgroundResource(R.drawable.ic_leader);
    	}else if("20".equals(Cache.POWER)){
    		powerView.setBackgroundResource(R.drawable.ic_enterprise);
    	}else{
    		powerView.setBackgroundResource(R.drawable.ic_public);
    	}
        
        // The Intent must carry extras, or getExtras() returns null. Missing string values become
        // the text "null" through String.valueOf, so "1".equals(type) is false for them.
        Bundle bundle=this.getIntent().getExtras();//获取传出来的参数
        groupId=String.valueOf(bundle.getString("group_id"));
        groupName=String.valueOf(bundle.getString("group_name"));
        type=String.valueOf(bundle.getString("type"));
        
        backView = (ImageView) findViewById(R.id.iv_back_button);
        titleView = (TextView) findViewById(R.id.tv_title);
        companyView=(TextView)findViewById(R.id.tv_company);
    	deptView=(TextView)findViewById(R.id.tv_dept);
        listView=(ListView)findViewById(R.id.list_name);
        searcheEdit = (EditText) findViewById(R.id.et_search_name);
        clearView = (ImageButton) findViewById(R.id.ib_search_clear);
        
        // The group name is used both as the title and as the department label.
        titleView.setText(groupName);
        deptView.setText(groupName);
        
        backView.setOnClickListener(this);
        // The company label acts as a second back button: both ids end in finish() in onClick.
        companyView.setOnClickListener(this);
        
        // DataInit runs asynchronously, so contactList stays empty until onPostExecute fills it.
        // The listeners below are registered before any data arrives.
        new DataInit().execute(); 
        
        // position indexes contactList directly. That is correct because every adapter in this
        // class is built on the contactList reference current at that moment, whether it was
        // filled by the download or by a search. The Contact travels as a Serializable extra with
        // type "2".
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){   
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(ContactGroupNameActivity.this,ContactDetailActivity.class);
				Bundle bundle=new Bundle();
				Contact contact=contactList.get(position);
	            bundle.putString("type", "2");
	            bundle.putSerializable("contact", contact);
	            intent.putExtras(bundle);
	            startActivity(intent); 
			}
        });
        
        clearView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				 // Setting empty text triggers afterTextChanged, which reloads the list from the
				 // local store with an empty search term.
				 searcheEdit.setText("");
			}
        	
        });
        
        //绑定按键监听
        searcheEdit.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable arg0) {
				// Each edit replaces contactList with a fresh query of the local "group_info" data
				// for the trimmed text. A new adapter is then installed over that same list, so
				// item-click positions keep matching what is shown.
				contactList=new InterfaceDao(ContactGroupNameActivity.this).getContactList("group_info", searcheEdit.getText().toString().trim());
				adapter = new ListNameAdapter(ContactGroupNameActivity.this, contactList);
		        listView.setAdapter(adapter);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				
			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}  
        });
        
	}
	
	
	/**
     * 
     * 获取分组联系人信息
     *
     */
    class DataInit extends AsyncTask<String, Integer, String> {
    	
		@Override  
        protected void onPreExecute() {  
    		// onPreExecute runs on the UI thread before the background work. It creates a new api
    		// client and shows an indeterminate progress dialog that onPostExecute dismisses.
    		api=new IcityDataApi();
    		progressDialog = ProgressDialog.show(ContactGroupNameActivity.this, "", ContactGroupNameActivity.this
					.getResources().getString(R.string.loading_msg), true);
        }
		
		@Override  
        protected String doInBackground(String... params) {
			try {
				// Type "1" queries by the cached city code instead of groupId. Both branches pass
				// groupName as the last argument.
				if("1".equals(type)){
					map=api.getContactByGroup(type,Cache.CITY_CODE,groupName);
				}else{
					map=api.getContactByGroup(type,groupId,groupName);
				}
				// result becomes true only when the request returns without throwing. On any
				// exception it stays false, the error is logged and CompleteQuit's home() is
				// called. The returned string is not used; onPostExecute reads the shared result
				// and map fields instead.
				result=true;
			} catch (Exception e) {
				Log.e("ICITY", "加载消息推送出错！");
				CompleteQuit.getInstance().home();
			}
			
			return "";
		}
		
		@Override
		protected void onPostExecute(String res) {
			if(progressDialog!=null){
				progressDialog.dismiss();
			}
			if(result){
                // The "app_list" value is cast without a check to a list of maps. When the key is
                // absent the list is null and the user sees the no-data toast.
                list = (List)map.get("app_list");
                if(list!=null){
                for (Map m : list) {
                	Contact contact=new Contact();
					// Every field maps null to "", so Contact getters later return empty strings,
					// not null. The keys must match the response's spelling exactly, for example
					// OFFICE_TLE and HOME_TLE2.
					contact.setName(m.get("NAME")==null?"":m.get("NAME").toString());
					contact.setMobile1(m.get("PHONE1")==null?"":m.get("PHONE1").toString());
					contact.setMobile2(m.get("PHONE2")==null?"":m.get("PHONE2").toString());
					contact.setOfficeTel(m.get("OFFICE_TLE")==null?"":m.get("OFFICE_TLE").toString());
					contact.setOfficeTel2(m.get("OFFICE_TLE2")==null?"":m.get("OFFICE_TLE2").toString());
					contact.setHomeTel(m.get("HOME_TLE")==null?"":m.get("HOME_TLE").toString());
					contact.setHomeTel2(m.get("HOME_TLE2")==null?"":m.get("HOME_TLE2").toString());
					contact.setJob(m.get("JOB")==null?"":m.get("JOB").toString());
					contact.setStation(m.get("STATION")==null?"":m.get("STATION").toString());
					contact.setCompanyCode(m.get("COMPANY")==null?"":m.get("COMPANY").toString());
					contact.setCompanyName(m.get("COMPANY_NAME")==null?"":m.get("COMPANY_NAME").toString());
					contact.setDeptName(m.get("DEPARTMENT")==null?"":m.get("DEPARTMENT").toString());
					contact.setQq(m.get("QQ")==null?"":m.get("QQ").toString());
					contact.setPostBox(m.get("POSTBOX")==null?"":m.get("POSTBOX").toString());
					contact.setPinYin(m.get("PIN_YIN")==null?"":m.get("PIN_YIN").toString());
					
					// Contacts are appended to the existing contactList, which is empty on the
					// first run.
					contactList.add(contact);
                }
                adapter = new ListNameAdapter(ContactGroupNameActivity.this, contactList);
                listView.setAdapter(adapter);
                // The old group records are deleted before the new raw maps are saved, so the
                // local store holds only this download. That is the data the search box later
                // queries.
                new InterfaceDao(ContactGroupNameActivity.this).deleteGroupsInfo();
                new InterfaceDao(ContactGroupNameActivity.this).saveGroups(list);
				}else{
					Toast.makeText(ContactGroupNameActivity.this,"暂无数据", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(ContactGroupNameActivity.this, "数据加载失败，请重试！", Toast.LENGTH_SHORT).show();
			}
		}
    }
    
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_button:
			finish();
			break;
		case R.id.tv_company:
			finish();
			break;
		}
    }
    
    
    /**
	 * Contact列表适配器
	 */
	class ListNameAdapter extends BaseAdapter{
		
		List<Contact> list=new ArrayList<Contact>();
        private Context context;  
        private LayoutInflater mInflater;  
  
        /**
         * Keeps the caller's list reference rather than a copy, so the adapter and contactList
         * share one list.
         */
        public ListNameAdapter(Context context, List<Contact> list) { 
        	this.list=list;
            this.context = context;  
            this.mInflater = LayoutInflater.from(context);  
        }
  
        public int getCount() {  
            return list.size();  
        }  
  
        public Object getItem(int position) {  
            return list.get(position);  
        }  
  
        public long getItemId(int position) {  
            return position;  
        }  
  
        public View getView(int position, View convertView, ViewGroup parent) {  
        	ViewHolder holder;  
        	
            // A row is inflated only when no recycled view is offered. The ViewHolder kept in the
            // tag spares findViewById calls when a row is reused.
            if (convertView == null) {     
                convertView = mInflater.inflate(R.layout.list_item_contact_name, null);
                holder = new ViewHolder();  
                holder.nameView=(TextView)convertView.findViewById(R.id.tv_name);
                holder.comNameView=(TextView)convertView.findViewById(R.id.tv_company_name);
                holder.mobileView=(TextView)convertView.findViewById(R.id.tv_mobile);
                holder.jobView=(TextView)convertView.findViewById(R.id.tv_job);
                holder.messageView=(ImageView)convertView.findViewById(R.id.iv_message);
                holder.dialView=(ImageView)convertView.findViewById(R.id.iv_dial);
                
                convertView.setTag(holder);     

            }else{  
            	holder = (ViewHolder)(convertView.getTag());  
            }
            
            final Contact contact=list.get(position);
            
            holder.nameView.setText(contact.getName());
            holder.comNameView.setText(contact.getCompanyName());
            holder.mobileView.setText(contact.getMobile1());
            // The second line depends on Cache.POWER: "10" shows the job only, "20" shows
            // department, a space and job, and any other value shows the department only.
            if("10".equals(Cache.POWER)){
				holder.jobView.setText(contact.getJob());
			}else if("20".equals(Cache.POWER)){
				holder.jobView.setText(contact.getDeptName()+" "+contact.getJob());
			}else{
				holder.jobView.setText(contact.getDeptName());
			}
            // The row's mobile is captured in a final local for the two listeners. getView sets
            // new listeners every time it runs, so a recycled row never keeps a previous contact's
            // number.
            final String mobile=contact.getMobile1();
            holder.messageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Uri uri = Uri.parse("smsto:"+mobile);
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					it.putExtra("sms_body", "");
					startActivity(it);
				}
			});
            holder.dialView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialAlert(mobile);
				}
			});
            
            return convertView;  
        }  

	}
	
	class ViewHolder {   
		private TextView nameView;
		private TextView comNameView;
		private TextView mobileView;
		private TextView jobView;
		private ImageView messageView;
		private ImageView dialView;
	}
	
	/**
	 * 展示拨号方式对话框
	 */
	private void showDialAlert(final String mobile) {
		 // The dialog is shown before its content is replaced so the custom layout stays. Unlike
		 // the detail screen, this dialog has only IP, direct and cancel, and IP dialing always
		 // does the mobile-section lookup with type "1".
		 final AlertDialog dlg = new AlertDialog.Builder(ContactGroupNameActivity.this).create();
	      dlg.show();
	      Window window = dlg.getWindow();
	      window.setContentView(R.layout.dial_select_dialog_list);

	      TextView ipButton = (TextView) window.findViewById(R.id.bt_ip);
	      TextView directButton = (TextView) window.findViewById(R.id.bt_direct);
	      TextView cancelButton = (TextView) window.findViewById(R.id.bt_cancel);

	      
	      ipButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dlg.cancel();
					 // The IP prefix is keyed by the first three characters of the mobile, so
					 // numbers shorter than three characters (or empty) get no prefix. Example:
					 // "13912345678" gives prefix("139") + "13912345678".
					 String ipNo=mobile.length()<3?"":new InterfaceDao(ContactGroupNameActivity.this).findBySectionNoAndType(mobile.substring(0, 3),"1");
					 String dialNo = ipNo+mobile;
					 Intent intent = new Intent(
									Intent.ACTION_CALL,
									Uri.parse("tel:"
										+ dialNo));
					 startActivity(intent);
				}
	      });
	     
	      // Direct dialing cancels the dialog and calls the number as stored, through ACTION_CALL,
	      // with no prefix.
	      directButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dlg.cancel();
					Intent intent = new Intent(
							Intent.ACTION_CALL,
							Uri.parse("tel:"
								+ mobile));
					startActivity(intent);
				}
	      });
	      
	      cancelButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dlg.cancel();
				}
	      });
	}
	
}
