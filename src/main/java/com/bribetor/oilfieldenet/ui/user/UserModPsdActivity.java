/*
 * Lets the user change a password. The save button checks three fields in order, then calls
 * IcityDataApi.userPsdUpdate on a worker thread with the old and new text. submitOk turns the
 * returned res_code into a message code for myHandler. On the main thread, myHandler then closes
 * the screen, marks the old-password field, or shows a failure toast. The activity adds itself to
 * CompleteQuit in onCreate and removes itself in onDestroy.
 */
package com.bribetor.oilfieldenet.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.CompleteQuit;

import java.util.Map;

public class UserModPsdActivity extends BaseActivity {

    private TextView tv_save;
    private TextView tv_cancle;
    private EditText et_oldpsd;
    private EditText et_newpsd;
    private EditText et_renewpsd;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_modpsd);

        // This registration is undone in onDestroy, so the two calls must stay paired.
        CompleteQuit.getInstance().addActivity(this);
        activity = this;

        et_oldpsd = (EditText) findViewById(R.id.et_oldpsd);
        et_newpsd = (EditText) findViewById(R.id.et_newpsd);
        et_renewpsd = (EditText) findViewById(R.id.et_renewpsd);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure, so only that field gets focus
                // and an error. The confirmation must equal the new password exactly, with no
                // trimming.
                if (et_oldpsd.getText() == null || et_oldpsd.getText().toString().equals("")) {
                    et_oldpsd.requestFocusFromTouch();
                    et_oldpsd.setError("请输入旧密码");
                } else if (et_newpsd.getText() == null || et_newpsd.getText().toString().equals("")) {
                    et_newpsd.requestFocusFromTouch();
                    et_newpsd.setError("请输入新密码");
                } else if (et_renewpsd.getText() == null || et_renewpsd.getText().toString().equals("")) {
                    et_renewpsd.requestFocusFromTouch();
                    et_renewpsd.setError("请确认新密码");
                } else if (!et_newpsd.getText().toString().equals(et_renewpsd.getText().toString())) {
                    et_renewpsd.requestFocusFromTouch();
                    et_renewpsd.setError("两次密码输入不一致");
                } else {
                    api = new IcityDataApi();

                    new Thread() {
                        public void run() {
                            super.run();
                            try {
                                Map<String, String> res = api.userPsdUpdate(et_oldpsd.getText().toString(), et_newpsd.getText().toString());
                                // The worker thread gets its own Looper so the Handler below can
                                // be created. That Handler quits the loop after 4000 ms, which
                                // lets Looper.loop return and the thread end.
                                Looper.prepare();
                                submitOk(res);
                                new Handler().postDelayed(new Runnable() { public void run() { Looper.myLooper().quit(); } }, 4000);
                                Looper.loop();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Looper.prepare();
                                // If userPsdUpdate throws, the failure toast is shown from this
                                // worker thread's own Looper, which is quit after 4000 ms like the
                                // success branch.
                                showToast("密码修改失败!");
                                new Handler().postDelayed(new Runnable() { public void run() { Looper.myLooper().quit(); } }, 4000);
                                Looper.loop();
                            }
                        }
                    }.start();
                }
            }
        });
    }

    /**
     * 修改密码提交处理函数
     */
    private void submitOk(Map<String, String> res) {
        // String.valueOf turns a missing key into the text "null". A map without res_code
        // therefore matches neither "0" nor "2" and is reported as code 3.
        String resCode = String.valueOf(res.get("res_code"));
        String resMsg = String.valueOf(res.get("res_msg"));
        Message message = new Message();
        if (resCode.equals("0")) {
            // On success, change_flag is stored in Cache before the screen is told to close; a
            // missing flag is stored as "null".
            Cache.CHANGE_FLAG = String.valueOf(res.get("change_flag"));
            message.what = 1;
            message.obj = resMsg;
            myHandler.sendMessage(message);
        } else if (resCode.equals("2")) {
            message.what = 2;
            message.obj = resMsg;
            myHandler.sendMessage(message);
        } else {
            message.what = 3;
            message.obj = resMsg;
            myHandler.sendMessage(message);
        }
    }

    /**
     * This Handler is built when the activity is constructed, so it runs on the main thread's
     * Looper. Code 1 toasts the server message and closes, 2 shows it on the old-password field,
     * and 3 shows a fixed failure text.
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
                    et_oldpsd.requestFocusFromTouch();
                    et_oldpsd.setError(msg.obj.toString());
                    break;
                }
                case 3: {
                    showToast("密码修改失败!");
                    break;
                }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 结束Activity&从栈中移除该Activity
        CompleteQuit.getInstance().remove(this);
    }
}
