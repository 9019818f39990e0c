/*
 * Shows the device's contacts in a checkable list and passes a comma-separated string of chosen
 * phone numbers back to UserShareActivity under the key "tel". On creation the list is hidden, the
 * "temp" extra is handed to ContactToAdapter, and AsyCondata reads the contacts provider in the
 * background, filling contactList and then showing the list if anything was found. The select-all
 * box, the submit button and the back button all work on the adapter's selection array and on the
 * "temp" string, and submit and back both start UserShareActivity and finish this screen.
 */
package com.bribetor.oilfieldenet.ui.sys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.adapter.ContactToAdapter;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.util.CompleteQuit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 本地通讯录界面
 */
public class ContactManShareActivity extends BaseActivity {
	private ListView listView;
	private ContactToAdapter adapter;

	/**
	 * Rows shared with the adapter; each map holds "userName" and "userModel" (the phone number),
	 * and the background task appends to it before the adapter is notified.
	 */
	private List<Map<String, String>> contactList;
	private TextView headDescribe;
	private TextView headPhone;
	private CheckBox headCheck;
	private ImageView btnShareUser;
	private ImageView btnShareBack;
	/**
	 * Static flag: while it is false, contacts without a phone number are left out of the list.
	 */
	public static boolean showEmpty = false;
	/**
	 * Selection array filled by select-all; it is created once, with the list size at the first
	 * check, and then reused.
	 */
	private String[] selecteMbile1 = null;
	private String[] checkDataS;
	/**
	 * Comma-separated numbers passed in through the "temp" extra, carried back unchanged or
	 * filtered when leaving the screen.
	 */
	private String temp;
	private String tempString;
	@SuppressWarnings("unused")
	private String [] tempStr ; 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_contactshare);
		CompleteQuit.getInstance().addActivity(this);
		activity = this;
		initView();
	}

	// 初始化控件
	private void initView() {
		listView = (ListView) findViewById(R.id.contact_listView);
		contactList = new ArrayList<Map<String, String>>();
		// The launching intent must carry extras, since getExtras() is dereferenced directly; a
		// missing "temp" key leaves temp null.
		temp =getIntent().getExtras().getString("temp");
		adapter = new ContactToAdapter(activity, contactList, temp);
		listView.setAdapter(adapter);
		// The list stays hidden until the background load finds at least one contact.
		listView.setVisibility(View.GONE);
		listView.clearAnimation();
		listView.destroyDrawingCache();
		headDescribe = (TextView) this.findViewById(R.id.head_describe);
		headDescribe.setText("姓名");
		headPhone = (TextView) this.findViewById(R.id.head_phone);
		headPhone.setText("电话");
		headCheck = (CheckBox) this.findViewById(R.id.head_check);
		headCheck.setOnClickListener(checkAllListener);
		btnShareUser = (ImageView) this.findViewById(R.id.shareCommit);
		btnShareUser.setOnClickListener(recomButton);
		btnShareBack = (ImageView) this.findViewById(R.id.shareBack);
		btnShareBack.setOnClickListener(backButton);
		new AsyCondata().execute("");
	}

	// 全选监听事件
	private OnClickListener checkAllListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			CheckBox chb = (CheckBox) v;
			if (chb.isChecked()) {
				selAll();
				// Checking the header marks every row in the adapter and copies each row's number
				// into the selection array at the same index, then hands the array to the adapter;
				// unchecking clears the adapter's selection with null.
				if (selecteMbile1 == null) {
					selecteMbile1 = new String[contactList.size()];
				}
				for (int i = 0; i < contactList.size(); i++) {
					adapter.select(i, true);
					selecteMbile1[i] = contactList.get(i).get("userModel")
							.toString();
				}
				adapter.setSelecteMbile(selecteMbile1);
			} else {
				notSelAll();
				adapter.setSelecteMbile(null);
			}
		}
	};

	// 提交添加按钮
	private OnClickListener recomButton = new OnClickListener() {
		public void onClick(View v) {
			// Builds the "tel" string: numbers from temp that do not appear in the adapter's
			// tempString are kept, then every non-blank selected number is added, each followed by
			// a comma. Example: temp "111,222", tempString "222", selection ["333", null] gives
			// "111,333,".
			StringBuffer string = new StringBuffer();
			checkDataS = adapter.getSelecteMbile();
			tempString=adapter.getTempString();
			if (StringUtils.isNotBlank(temp) && !temp.equals("")) {
				if(StringUtils.isNotBlank(tempString)){
					tempStr=temp.split(",");
					for(int i=0;i<tempStr.length;i++){
						// The test is substring containment on tempString, so an entry is dropped
						// whenever its text occurs anywhere in tempString.
						if(tempString.contains(tempStr[i])){
						}else{
							string.append(tempStr[i]+",");
						}
					}
				}else{
					// With a blank tempString the whole temp is kept as one piece with a single
					// trailing comma.
					string.append(temp+",");	
				}
					
			}
			if (checkDataS != null) {
				for (int i = 0; i < checkDataS.length; i++) {
					if (StringUtils.isNotBlank(checkDataS[i])){
						string.append(checkDataS[i]+",");
					}
				}
			}
			String check = string.toString();
			// 页面跳转
			intent = new Intent(activity, UserShareActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("tel", check);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.finish();
		}
	};
	// 返回
	private OnClickListener backButton = new OnClickListener() {
		public void onClick(View v) {
			StringBuffer string = new StringBuffer();
			// Back passes temp as it came in, without a trailing comma, or an empty string when
			// temp is blank.
			if (StringUtils.isNotBlank(temp) && !temp.equals("")) {
				string.append(temp);
			}
			String check = string.toString();
			// 页面跳转
			intent = new Intent(activity, UserShareActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("tel", check);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.finish();
		}
	};

	public void selAll() {
		// Sets the adapter's select-all flag and ticks the box in each row; only rows currently
		// attached to the ListView are touched here.
		adapter.setFlagSelAll(true);
		for (int i = 0; i < listView.getChildCount(); i++) {
			LinearLayout vlinear = (LinearLayout) listView.getChildAt(i);
			CheckBox check = (CheckBox) vlinear.findViewById(R.id.head_check);
			check.setChecked(true);
		}
	}

	public void notSelAll() {
		// Clears the flag, calls adapter.init() and unticks the attached rows.
		adapter.setFlagSelAll(false);
		adapter.init();
		for (int i = 0; i < listView.getChildCount(); i++) {
			LinearLayout vlinear = (LinearLayout) listView.getChildAt(i);
			CheckBox check = (CheckBox) vlinear.findViewById(R.id.head_check);
			check.setChecked(false);
		}
	}


	private class AsyCondata extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Modal dialog shown on the UI thread before the load; onPostExecute dismisses it in
			// its finally block for both success and error.
			progressDialog = ProgressDialog.show(activity, "请稍候...", "通讯录获取中...",
					true);
		}

		@Override
		protected String doInBackground(String... strings) {
			try {
				getLocalData();
				return "SUCCESS";
			} catch (Exception e) {
				e.printStackTrace();
				// On any exception the task returns "ERROR", which onPostExecute turns into a
				// toast.
				CompleteQuit.getInstance().home();
				return "ERROR";
			}
		}

		@SuppressWarnings("deprecation")
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (result.equals("SUCCESS")) {
					// An empty result leaves the list hidden.
					if (!contactList.isEmpty()) {
						adapter.notifyDataSetChanged();
						listView.setVisibility(View.VISIBLE);
					}
				} else {
					Toast.makeText(getApplicationContext(), "获取通讯录数据出错!",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				CompleteQuit.getInstance().home();
			} finally {
				progressDialog.dismiss();
			}
		}

		// 获取本地通讯录数据
		private void getLocalData() {
			Uri uri = ContactsContract.Contacts.CONTENT_URI;
			// absent is fixed at 1, so the four-column projection is the one queried.
			int absent = 1;
			String[] projection;
			if (1 == absent) {
				projection = new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
						ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.PHOTO_ID };
			} else {
				projection = new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
						ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.PHOTO_ID, "link_type1" };
			}
			// Rows come back sorted by display name with locale-aware collation.
			String sortOrder = ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC";
			@SuppressWarnings("deprecation")
			Cursor contactcursor = getContentResolver().query(uri, projection, null, null,
					sortOrder);
			// 遍历所有联系人
			while (contactcursor.moveToNext()) {
				Long mID = contactcursor.getLong(contactcursor
						.getColumnIndex(ContactsContract.Contacts._ID));
				String mName = contactcursor.getString(contactcursor
						.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				Long mNum = contactcursor
						.getLong(contactcursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));
				String mPhoneNumber = "";
				// For a contact with numbers, its phone rows are queried ordered by
				// IS_SUPER_PRIMARY descending, so a super-primary number, if set, is the one read
				// from the first row.
				if (mNum > 0) {
					/* 得到联系人的电话号码 */
					Cursor phonecusor = getContentResolver()
							.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
									new String[] { ContactsContract.CommonDataKinds.Phone.DATA1 },
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID
											+ "=" + mID, null,
									ContactsContract.CommonDataKinds.Phone.IS_SUPER_PRIMARY
											+ " DESC");
					try {
						phonecusor.moveToFirst();
						mPhoneNumber = phonecusor.getString(0);
					} finally {
						phonecusor.close();
					}
				} else {
					mPhoneNumber = "";
				}
				Map<String, String> map = new HashMap<String, String>();
				map.put("userName", mName);
				map.put("userModel", mPhoneNumber);
				// The map is built before this check, but contacts with an empty number are
				// skipped while showEmpty is false.
				if (showEmpty == false && mPhoneNumber.equals("")) {
					continue;
				}
				contactList.add(map);
			}
			// After loading, the adapter gets a fresh all-null selection array sized to the final
			// list.
			String[] selecteMbile = new String[contactList.size()];
			adapter.setSelecteMbile(selecteMbile);
			contactcursor.close();
			contactcursor.deactivate();
		}
	}
	
	protected void onDestroy() {
		super.onDestroy();
		CompleteQuit.getInstance().remove(this);
	}

}
