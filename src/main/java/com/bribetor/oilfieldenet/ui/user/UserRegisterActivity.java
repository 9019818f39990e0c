/*
 * Collects a new user's phone, password, name, ID number and three spinner choices, and registers
 * them through IcityDataApi.userReg on a worker thread. For net type position 0 the user must
 * first request a code. getCode makes a four-digit code with getRandomString, stores it in the
 * code field and sends it through userRegVer; on success, codeHandler keeps the request button
 * disabled for 60 seconds using mHandler and mRunnable. Save compares the typed code with the
 * stored one, while net types 1 and 2 instead send an SMS built from the phone number. The
 * registration result flows through submitOk into myHandler on the main thread.
 */
package com.bribetor.oilfieldenet.ui.user;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.CompleteQuit;
import com.bribetor.oilfieldenet.util.Configuration;
import com.bribetor.oilfieldenet.util.MD5;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

/**
 * 用户注册界面
 *
 */
@SuppressLint("HandlerLeak")
@SuppressWarnings("all")
public class UserRegisterActivity extends BaseActivity{

    private EditText userphone; // 电话
    private EditText userpsd; // 密码
    private EditText reuserpsd;// 重复密码
    private EditText username; // 用户名称
    private Spinner usersex; // 性别
    private Spinner userpolitical; // 政治面貌
    private Spinner nettype; // 连网方式
    private EditText useridcard; // 身份证
    private ArrayAdapter<String> spadaUsersex; // 适配
    private ArrayAdapter<String> spadaUserpolitical; // 适配
    private ArrayAdapter<String> spadaNettype; // 适配
    private String sex;
    private String political;
    /**
     * Selected net-type position as text, set by the nettype spinner. "0" shows the verification
     * row and makes a code required; "1" and "2" choose the SMS number on save.
     */
    private String operators;
    private TextView save;
    private ImageView regUser;
    private LinearLayout ly_nettype;
    private EditText verCode;
    private Button getVerCode;
    /**
     * Last code made by getCode, written on its worker thread and compared on save. It starts
     * empty and is cleared once a save passes validation, so each code serves one registration
     * attempt.
     */
    private String code = "";
    /**
     * Result of the last userRegVer call, set on the worker thread before codeHandler gets its
     * message, and read only in codeHandler's case 0.
     */
    private boolean state;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_register);

        CompleteQuit.getInstance().addActivity(this);
        activity = this;

        regUser = (ImageView)findViewById(R.id.reg_user);
        regUser.setVisibility(View.GONE);
        initTopBar("用户注册");

        userphone = (EditText) findViewById(R.id.et_userphone);
        userpsd = (EditText) findViewById(R.id.et_userpsd);
        reuserpsd = (EditText) findViewById(R.id.et_reuserpsd);
        username = (EditText) findViewById(R.id.et_username);
        usersex = (Spinner) findViewById(R.id.sn_usersex);
        userpolitical = (Spinner) findViewById(R.id.sn_userpolitical);
        nettype = (Spinner) findViewById(R.id.sn_nettype);
        useridcard = (EditText) findViewById(R.id.et_useridcard);
        ly_nettype = (LinearLayout) findViewById(R.id.ly_nettype);
        verCode = (EditText) findViewById(R.id.et_verCode);
        getVerCode = (Button) findViewById(R.id.getverCode);
        save = (TextView) findViewById(R.id.tv_save);
        userphone.setText(Cache.MOBILE);

        //spinner赋值
        Resources res = getResources();
        String[] arrUsersex = res.getStringArray(R.array.user_sex);
        String[] arrUserpolitical = res.getStringArray(R.array.user_political);
        String[] arrNettype = res.getStringArray(R.array.nettype);

        spadaUsersex = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrUsersex);
        spadaUsersex.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        usersex.setAdapter(spadaUsersex);
        usersex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                                       long id) {
                // The position is stored as text, so the second entry gives "1"; sex and political
                // reach userReg in this form.
                sex=String.valueOf(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spadaUserpolitical = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrUserpolitical);
        spadaUserpolitical.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        userpolitical.setAdapter(spadaUserpolitical);
        userpolitical.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                                       long id) {
                political=String.valueOf(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spadaNettype = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arrNettype);
        spadaNettype.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        nettype.setAdapter(spadaNettype);
        nettype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                                       long id) {
                operators = String.valueOf(position);
                // Only the first net type shows the verification-code row; the others hide it, and
                // save skips the code checks for them.
                if(position==0){
                    ly_nettype.setVisibility(View.VISIBLE);
                }else{
                    ly_nettype.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        getVerCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness and a minimum of 11 characters are checked: a 10-digit entry is
                // rejected, while 12 or more pass.
                if ("".equals(userphone.getText().toString())) {
                    userphone.requestFocusFromTouch();
                    userphone.setError(getString(R.string.check_phone));
                } else if (userphone.getText().toString().length() < 11) {
                    userphone.requestFocusFromTouch();
                    userphone.setError("手机格式错误,请重新输入");
                } else {
                    try {
                        boolean flag = getNetWorkState();
                        if(flag){
                            // The button is disabled as soon as the request starts, so repeated
                            // taps don't start more threads; codeHandler or mRunnable enables it
                            // again.
                            getCode();
                            getVerCode.setEnabled(false);
                        }else{
                            showToast("获取验证码失败，请检查网络！");
                            // Posting mRunnable with no delay enables the button again on the next
                            // pass of the main loop.
                            mHandler.postDelayed(mRunnable, 0);
                        }
                    }catch (Exception e){
                        showToast("获取验证码失败，请稍后再试。");
                        mHandler.postDelayed(mRunnable, 0);
                    }
                }
            }
        });

        // 保存按钮监听事件
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first failing check wins: each check runs only if all earlier ones passed.
                // The two code checks apply only when operators is "0".
                if ("".equals(userphone.getText().toString())) {
                    userphone.requestFocusFromTouch();
                    userphone.setError(getString(R.string.check_phone));
                } else if (userphone.getText().toString().length() < 11) {
                    userphone.requestFocusFromTouch();
                    userphone.setError("手机格式错误,请重新输入");
                } else if ("".equals(userpsd.getText().toString())) {
                    userpsd.requestFocusFromTouch();
                    userpsd.setError("请输入密码");
                } else if ("".equals(reuserpsd.getText().toString())) {
                    reuserpsd.requestFocusFromTouch();
                    reuserpsd.setError("请输入重复密码");
                } else if (!userpsd.getText().toString().equals(reuserpsd.getText().toString())) {
                    reuserpsd.requestFocusFromTouch();
                    reuserpsd.setError("两次密码输入不一致");
                } else if ("".equals(username.getText().toString())) {
                    username.requestFocusFromTouch();
                    username.setError("请输入姓名");
                }  else if ("".equals(useridcard.getText().toString())) {
                    useridcard.requestFocusFromTouch();
                    useridcard.setError("请输身份证号");
                } else if (useridcard.getText().toString().length() < 18) {
                    useridcard.requestFocusFromTouch();
                    useridcard.setError("身份证格式错误,请重新输入");
                } else if (operators.equals("0") && "".equals(verCode.getText().toString())) {
                    verCode.requestFocusFromTouch();
                    verCode.setError("请输入验证码");
                } else if (operators.equals("0") && !code.toLowerCase().equals(verCode.getText().toString().toLowerCase())) {
                    verCode.requestFocusFromTouch();
                    verCode.setError(getString(R.string.error_ver_code));
                } else {
                    // Clearing the stored code here means a retry after a failed registration
                    // needs a new code.
                    code = "";
                    api = new IcityDataApi();
                    //发送sms注册短信
                    // 获取默认的SmsManager对象
                    SmsManager smsManager = SmsManager.getDefault();
                    // For net types 1 and 2, the text from MD5.getMD5ofStr of the phone number is
                    // split with divideMessage. It is sent to the number Configuration gives for
                    // that type, before the registration thread starts; type 0 sends nothing.
                    if(operators.equals("1")){
                        // 信息内容根据需要则自己设设定
                        @SuppressWarnings("deprecation")
                        ArrayList<String> texts = smsManager.divideMessage(new MD5()
                                .getMD5ofStr(userphone.getText().toString()));
                        smsManager.sendMultipartTextMessage(Configuration
                                .getCtSmsPackageNumber(), null, texts, null, null);
                    }else if(operators.equals("2")){
                        // 信息内容根据需要则自己设设定
                        @SuppressWarnings("deprecation")
                        ArrayList<String> texts = smsManager.divideMessage(new MD5()
                                .getMD5ofStr(userphone.getText().toString()));
                        smsManager.sendMultipartTextMessage(Configuration
                                .getCuSmsPackageNumber(), null, texts, null, null);
                    }
                    new Thread() {
                        public void run() {
                            super.run();
                            try {
                                Map<String, String> res = api.userReg(
                                        userphone.getText().toString(),
                                                username.getText().toString(),
                                                userpsd.getText().toString(),
                                                political,
                                                sex,
                                                useridcard.getText().toString(),
                                                getIMSI(),
                                                getIMEI(),
                                                operators);
                                // submitOk only posts to myHandler, so unlike the catch branch no
                                // Looper is needed here.
                                submitOk(res);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A Looper is prepared on this worker thread so the failure toast
                                // can be shown. It is quit after 4000 ms so the thread can finish.
                                Looper.prepare();
                                showToast("用户注册失败!");
                                new Handler().postDelayed(new Runnable() { public void run() { Looper.myLooper().quit(); } }, 4000);
                                Looper.loop();
                            }
                        }
                    }.start();
                }
            }
        });
    }

    // 注册处理函数
    private void submitOk(Map<String, String> res) {
        // Missing keys become the text "null" through String.valueOf, which falls through to code
        // 4. Code 2 targets the phone field and code 3 the verification field, each with the
        // server message.
        String resCode = String.valueOf(res.get("res_code"));
        String resMsg = String.valueOf(res.get("res_msg"));
        Message message = new Message();
        if (resCode.equals("0")) {
            message.what = 1;
            message.obj = resMsg;
            myHandler.sendMessage(message);
        } else if (resCode.equals("2")) {
            message.what = 2;
            message.obj = resMsg;
            myHandler.sendMessage(message);
        }else if (resCode.equals("3")) {
            message.what = 3;
            message.obj = resMsg;
            myHandler.sendMessage(message);
        }else {
            message.what = 4;
            message.obj = resMsg;
            myHandler.sendMessage(message);
        }
    }
    /**
     * Built when the activity is constructed, so it runs on the main thread's Looper. For example,
     * res_code "3" arrives as what 3 and its res_msg becomes the error on the verification field;
     * code 1 toasts the message and closes the screen.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    showToast(msg.obj.toString());
                    finish();
                    break;
                }
                case 2: {
                    userphone.requestFocusFromTouch();
                    userphone.setError(msg.obj.toString());
                    break;
                }
                case 3: {
                    verCode.requestFocusFromTouch();
                    verCode.setError(msg.obj.toString());
                    break;
                }
                case 4: {
                    showToast("用户注册失败!");
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };


    /**
     * The code is generated and stored before userRegVer is called, so save checks against it even
     * if the call fails. msg.what stays 0 from obtainMessage unless an exception sets it to 1, and
     * one message is sent to codeHandler either way.
     */
    private void getCode() {
        new Thread() {
            @Override
            public void run() {
                Message msg = codeHandler.obtainMessage();
                try {
                    code = getRandomString(4);
                    api = new IcityDataApi();
                    state = api.userRegVer(userphone.getText().toString(), "0",code, getIMSI(), getIMEI());
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = 1;
                }
                codeHandler.sendMessage(msg);
            }
        }.start();
    }

    Handler codeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Case 0 means the call returned, and state decides between enabling the button at
            // once and keeping it disabled with the resend text for 60000 ms. Case 1 means the
            // call threw, so the button is enabled at once and only a log line is written.
            switch (msg.what) {
                case 0: {
                    if (!state) {
                        showToast("验证码下发失败，请稍后再试。");
                        mHandler.postDelayed(mRunnable, 0);
                        break;
                    }
                    getVerCode.setEnabled(false);
                    getVerCode.setText("稍后重发");
                    showToast("验证码已下发，请注意查收！");
                    mHandler.postDelayed(mRunnable, 60000);
                    break;
                }
                case 1: {
                    mHandler.postDelayed(mRunnable, 0);
                    Log.e("ICITY", "查询未处理信息出错！");
                    break;
                }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * mHandler and mRunnable work as a pair: each post of mRunnable, delayed or not, enables the
     * code button again with its request label.
     */
    @SuppressWarnings("deprecation")
    Handler mHandler = new Handler();
    @SuppressWarnings("deprecation")
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            getVerCode.setEnabled(true);
            getVerCode.setText("获取验证");
        }
    };

    /**
     * Builds a string of the given length, each character drawn uniformly by SecureRandom from the
     * ten digits. For example, draws 3, 0, 7, 1 give "3071", and length 0 gives an empty string.
     */
    public static String getRandomString(int length){
        String str="0123456789";
        Random random=new SecureRandom();
        StringBuffer sb=new StringBuffer();
        for(int i=0;i<length;i++){
            int number=random.nextInt(str.length());
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 结束Activity&从栈中移除该Activity
        CompleteQuit.getInstance().remove(this);
    }
}
