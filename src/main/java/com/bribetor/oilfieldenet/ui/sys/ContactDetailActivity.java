/*
 * Shows one contact's details, taken from a Contact passed in the launching Intent, and turns taps
 * on its fields into actions. onCreate reads the extras, binds every view, registers this activity
 * as the one click listener and fills the text through updateLayout. onClick then routes each tap
 * by view id. Phone fields go through showDialAlert, whose dialog buttons start ACTION_CALL
 * intents with numbers built in different ways. The message button opens an SMS compose screen,
 * the email field opens a page in WebAppActivity, and the last field opens an external app's URI
 * only when checkIsApkInstalledByPkgName finds that package.
 */
package com.bribetor.oilfieldenet.ui.sys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.db.InterfaceDao;
import com.bribetor.oilfieldenet.model.Contact;
import com.bribetor.oilfieldenet.model.IcityApp;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.ui.app.WebAppActivity;
import com.bribetor.oilfieldenet.util.Cache;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 *
 * 功能描述：通讯录信息详情
 */
public class ContactDetailActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * 返回
	 */
	private ImageView backView;
	
	/**
	 * 姓名
	 */
	private TextView nameView;
	
	/**
	 * 所属单位（主要职能部门）
	 */
	private TextView companyView;
	
	/**
	 * 部门
	 */
	private TextView deptView;
	
	/**
	 * 职务
	 */
	private TextView jobView;
	
	/**
	 * 岗位
	 */
	private TextView stationView;
	
	/**
	 * 拨号
	 */
	private LinearLayout dialView;
	
	/**
	 * 发短信
	 */
	private LinearLayout messageView;
	
	/**
	 * 手机1
	 */
	private TextView mobile1View;
	
	/**
	 * 手机2
	 */
	private TextView mobile2View;
	
	/**
	 * 固定电话1
	 */
	private TextView officeTelView;
	
	/**
	 * 固定电话2
	 */
	private TextView officeTel2View;
	
	/**
	 * 固定电话（家里）1
	 */
	private TextView homeTelView;
	
	/**
	 * 固定电话（家里）2
	 */
	private TextView homeTel2View;
	
	/**
	 * 邮箱
	 */
	private TextView emailView;
	
	/**
	 * QQ
	 */
	private TextView qqView;
	
	/**
	 * 联系人信息
	 */
	private Contact contact;
	/**
	 * 联系人详细信息
	 */
	private Map map;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_contacts_detail);
        
        // The badge depends on the global Cache.POWER string. "10" and "20" each pick their own
        // drawable, and any other value, null included, falls through to ic_public. Writing
        // "10".equals(...) keeps a null POWER from throwing.
        ImageView powerView=(ImageView)findViewById(R.id.iv_power);
    	if("10".equals(Cache.POWER)){
    		powerView.setBackgroundResource(R.drawable.ic_leader);
    	}else if("20".equals(Cache.POWER)){
    		powerView.setBackgroundResource(R.drawable.ic_enterprise);
    	}else{
    		powerView.setBackgroundResource(R.drawable.ic_public);
    	}
    	
    	// getExtras() returns null when the Intent has no extras, so this screen needs a launching
    	// Intent that carries a "contact" Serializable. String.valueOf turns a missing string
    	// extra into the text "null", not a null reference.
    	Bundle bundle=this.getIntent().getExtras();//获取传出来的参数
        String contactId=String.valueOf(bundle.getString("contact_id"));
        String type=String.valueOf(bundle.getString("type"));
        // contact must not be null: updateLayout and every branch of onClick dereference it
        // without a check.
        contact=(Contact) bundle.getSerializable("contact");
        
        backView = (ImageView) findViewById(R.id.iv_back_button);
        nameView=(TextView)findViewById(R.id.tv_name);
    	companyView=(TextView)findViewById(R.id.tv_dept);
    	deptView=(TextView)findViewById(R.id.tv_dept_second);
    	jobView=(TextView)findViewById(R.id.tv_job);
    	stationView=(TextView)findViewById(R.id.tv_station);
    	dialView=(LinearLayout)findViewById(R.id.ll_dial);
    	messageView=(LinearLayout)findViewById(R.id.ll_message);
    	mobile1View=(TextView)findViewById(R.id.tv_mobile1);
    	mobile2View=(TextView)findViewById(R.id.tv_mobile2);
    	officeTelView=(TextView)findViewById(R.id.tv_office_tel);
    	officeTel2View=(TextView)findViewById(R.id.tv_office_tel2);
    	homeTelView=(TextView)findViewById(R.id.tv_home_tel);
    	homeTel2View=(TextView)findViewById(R.id.tv_home_tel2);
    	emailView=(TextView)findViewById(R.id.tv_email);
    	qqView=(TextView)findViewById(R.id.tv_qq);
    	
    	
    	// Every clickable view shares this activity as its listener, and onClick tells them apart
    	// by id. A view registered here needs a matching case there, or its taps do nothing.
    	backView.setOnClickListener(this);
    	dialView.setOnClickListener(this);
    	messageView.setOnClickListener(this);
    	mobile1View.setOnClickListener(this);
    	mobile2View.setOnClickListener(this);
    	officeTelView.setOnClickListener(this);
    	officeTel2View.setOnClickListener(this);
    	homeTelView.setOnClickListener(this);
    	homeTel2View.setOnClickListener(this);
    	emailView.setOnClickListener(this);
    	qqView.setOnClickListener(this);
    	
    	updateLayout(contact);
    }
    
    /**
     * 更新layout
     */
    private void updateLayout(Contact contact){
    	// Copies the Contact's fields straight into their views. Nothing is formatted or checked
    	// here, so what the list screen stored (empty strings in place of missing values) is what
    	// appears.
    	nameView.setText(contact.getName());
    	companyView.setText(contact.getCompanyName());
    	deptView.setText(contact.getDeptName());
    	jobView.setText(contact.getJob());
    	stationView.setText(contact.getStation());
    	mobile1View.setText(contact.getMobile1());
    	mobile2View.setText(contact.getMobile2());
    	officeTelView.setText(contact.getOfficeTel());
    	officeTel2View.setText(contact.getOfficeTel2());
    	homeTelView.setText(contact.getHomeTel());
    	homeTel2View.setText(contact.getHomeTel2());
    	emailView.setText(contact.getPostBox());
    	qqView.setText(contact.getQq());
    }

    /*
     * 点击事件
     */
	@Override
	public void onClick(View v) {
		// Dial and message always use mobile1, even when it is blank. mobile2, the office and home
		// numbers and the last field are skipped when blank; StringUtils.isNotBlank rejects null,
		// empty and whitespace-only text. The second argument to showDialAlert is "1" for mobile
		// numbers and "0" for fixed lines. It changes both the dialog's buttons and how the
		// IP-dialing number is built.
		switch (v.getId()) {
		case R.id.iv_back_button:
			finish();
			break;
		case R.id.ll_dial:
			showDialAlert(contact.getMobile1(), "1");
			break;
		case R.id.ll_message:
			
			// An smsto: URI with an empty sms_body opens a compose screen addressed to mobile1 and
			// sends nothing by itself.
			Uri uri = Uri.parse("smsto:"+contact.getMobile1());
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			it.putExtra("sms_body", "");
			startActivity(it);
			break;
			
		case R.id.tv_mobile1:
			showDialAlert(contact.getMobile1(), "1");
			break;
		case R.id.tv_mobile2:
			if(StringUtils.isNotBlank(contact.getMobile2())){
				showDialAlert(contact.getMobile2(), "1");
			}
			break;
		case R.id.tv_office_tel:
			if(StringUtils.isNotBlank(contact.getOfficeTel())){
				showDialAlert(contact.getOfficeTel(), "0");
			}
			break;
		case R.id.tv_office_tel2:
			if(StringUtils.isNotBlank(contact.getOfficeTel2())){
				showDialAlert(contact.getOfficeTel2(), "0");
			}
			break;
		case R.id.tv_home_tel:
			if(StringUtils.isNotBlank(contact.getHomeTel())){
				showDialAlert(contact.getHomeTel(), "0");
			}
			break;
		case R.id.tv_home_tel2:
			if(StringUtils.isNotBlank(contact.getHomeTel2())){
				showDialAlert(contact.getHomeTel2(), "0");
			}
			break;
		case R.id.tv_email:

			// The email field does not use the contact's address. It wraps a fixed name and URL in
			// an IcityApp and passes it under the "app" key to WebAppActivity.
			Bundle bundle=new Bundle();
			icityApp = new IcityApp();
			icityApp.setName("企业邮箱");
			icityApp.setApp_url("https://mail.example");
            bundle.putSerializable("app", icityApp);
            Intent intent=new Intent(this,WebAppActivity.class);
            intent.putExtras(bundle);//打开邮箱网页
            startActivity(intent);
			
			break;
		case R.id.tv_qq:
			if(StringUtils.isNotBlank(contact.getQq())){
			//check手机qq是否安装
			if(checkIsApkInstalledByPkgName(this,"com.tencent.mobileqq"))
            {
				// The contact's value is concatenated into the uin query parameter exactly as
				// stored, with no encoding.
				Intent intent2 = new Intent(Intent.ACTION_VIEW,Uri.parse("mqqapi://card/show_pslcard?src_type=internal&version=2&uin="+contact.getQq()+"&card_type=person&source=qrcode"));  
                startActivity(intent2);
            }
            else
            {
                //未安装qq应用，提示先安装
            	Toast.makeText(this, "请安装手机QQ", Toast.LENGTH_LONG).show();
            }  
			}
			break;
		}
		
	}
	
	 /** 
     * 判断手机是否安装某个应用 
     * @param context 
     * @param pkgName 应用包名 
     * @return 已安装返回true
     */  
    public static boolean checkIsApkInstalledByPkgName(Context context,String pkgName){    
    
        // getPackageInfo throws NameNotFoundException when the package is absent. The catch leaves
        // packageInfo null, so the method returns false instead of propagating the exception.
        PackageInfo packageInfo = null;  
        try
        {  
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);  
        } catch (PackageManager.NameNotFoundException e) {  
              
            e.printStackTrace();  
              
        }  
        
        if (packageInfo != null) {                 
            return true;  
        }  
        else  
        {  
            return false;  
        }  
    }
    
    /**
	 * 展示拨号方式对话框
	 */
	private void showDialAlert(final String mobile,final String type) {
		 // The dialog is shown before its window content is replaced, so the custom layout set
		 // afterwards is what stays on screen. The four buttons are then looked up in that layout.
		 final AlertDialog dlg = new AlertDialog.Builder(ContactDetailActivity.this).create();
	      dlg.show();
	      Window window = dlg.getWindow();
	      window.setContentView(R.layout.dial_select_dialog_detail);

	      TextView ipButton = (TextView) window.findViewById(R.id.bt_ip);
	      TextView directButton = (TextView) window.findViewById(R.id.bt_direct);
	      TextView remoteButton = (TextView) window.findViewById(R.id.bt_remote);
	      TextView cancelButton = (TextView) window.findViewById(R.id.bt_cancel);
	      // Type "1" hides the remote button, leaving IP, direct and cancel. Any other type keeps
	      // remote and relabels the direct button as local dialing.
	      if(type.equals("1")){
	    	  remoteButton.setVisibility(View.GONE);
	      }else{
	    	  directButton.setText("本地拨号");
	      }
	      
	      ipButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dlg.cancel();
					 String dialNo = "";
					 if(type.equals("1")){
						 // The IP prefix is looked up by the first three digits of the mobile; a
						 // shorter (or empty) number gets no prefix. Example: "13912345678" uses
						 // section "139", and the call goes to prefix + "13912345678".
						 String ipNo=mobile.length()<3?"":new InterfaceDao(ContactDetailActivity.this).findBySectionNoAndType(mobile.substring(0, 3),"1");
						 dialNo=ipNo+mobile;
					 }else{
						 // For fixed lines the prefix is looked up with an empty section and type
						 // "0", and "0937" is placed between prefix and number. For example,
						 // prefix P and "1234567" give tel:P09371234567.
						 String ipNo=new InterfaceDao(ContactDetailActivity.this).findBySectionNoAndType("","0");
						 dialNo = ipNo+"0937"+mobile;
					 }

					 // Each dial button cancels the dialog first, then starts ACTION_CALL. That
					 // places the call directly instead of opening the dialer, which requires the
					 // call-phone permission.
					 Intent intent = new Intent(
									Intent.ACTION_CALL,
									Uri.parse("tel:"
										+ dialNo));
					 startActivity(intent);
				}
	      });
	     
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
	      
	      // Remote dialing puts "0937" in front with no IP prefix, so "1234567" becomes
	      // tel:09371234567. Only type "0" can reach this button, because type "1" hides it.
	      remoteButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dlg.cancel();
					Intent intent = new Intent(
							Intent.ACTION_CALL,
							Uri.parse("tel:"
								+ "0937"+mobile));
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
