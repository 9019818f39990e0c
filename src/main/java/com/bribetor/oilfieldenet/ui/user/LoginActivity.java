/*
 * Login screen taking phone, password and a verification code. Tapping the code button makes a
 * 4-digit code locally, keeps it in code and sends it with the phone, IMSI and IMEI through
 * userRegVer on a worker thread; codeHandler then disables the button for 30 s or re-enables it.
 * Login compares the typed code with the stored one, calls userAuth, and on success fills Cache
 * fields, may start DownloadService for the contact list, replaces the saved IP list and opens
 * WelcomeActivity. onCreate also registers a JPush alias and tags and starts AdDataTask to show an
 * advertisement image.
 */
package com.bribetor.oilfieldenet.ui.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.db.InterfaceDao;
import com.bribetor.oilfieldenet.model.IcityApp;
import com.bribetor.oilfieldenet.model.IcityInfo;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;
import com.bribetor.oilfieldenet.service.DownloadService;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.ui.WelcomeActivity;
import com.bribetor.oilfieldenet.util.AsyncImageLoader;
import com.bribetor.oilfieldenet.util.AsyncImageLoader.ImageCallback;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.CompleteQuit;
import com.bribetor.oilfieldenet.util.Configuration;
import com.bribetor.oilfieldenet.util.JSONUtil;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class LoginActivity extends BaseActivity {
	private EditText userPhone, verCode, userPsd;

	private TextView verText;
	private Button getVerCode;
	private ImageView forgetpwd;
	private String resMsg, resCode;
	private TextView btnLogin, btnRegister;
	private IcityApp app;

	private ImageView adImg;
	private List<Map<String, String>> adList;

	/**
	 * Result of the last userRegVer call; written on the worker thread and read in codeHandler.
	 */
	private boolean state;
	/**
	 * Last generated verification code. While it is empty, any non-empty typed code fails the
	 * comparison in the login handler.
	 */
	private String code = "";
	private IcityDataApi icityDataApi = new IcityDataApi();
	/**
	 * Raw advertisement response, set in doInBackground and read in onPostExecute and
	 * updateLayout.
	 */
	private Map response;
	/**
	 * Holds only Cache.CITY_CODE and is passed to JPush as the tag set.
	 */
	Set<String> tags = new HashSet<String>();

	public static final String ACTION_DOWNLOAD_SUCCESS = "my_download_success";
	public static final String ACTION_DOWNLOAD_FAIL = "my_download_fail";
	public static final String ACTION_DOWNLOAD_PROGRESS = "my_download_progress";

	/**
	 * 验证码下发
	 */
	Handler codeHandler = new Handler() {
		// what is 0 by default from obtainMessage, so case 0 means userRegVer returned without
		// throwing: false re-enables the button at once, true keeps it disabled and schedules the
		// reset after 30 s. Case 1 means an exception.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 发送验证码
				if (!state) {
					showToast("验证码下发失败，请稍后再试。");
					mHandler.postDelayed(mRunnable, 0);
				} else {
					getVerCode.setEnabled(false);
					getVerCode.setText("稍后重发");
					mHandler.postDelayed(mRunnable, 30000);// 30秒后恢复按钮
				}
				break;
			case 1:// 验证失败
				mHandler.postDelayed(mRunnable, 0);
				Log.e("ICITY", "查询未处理信息出错！");
				break;
			}
			// The generated code is written into the code field after every request, whether or
			// not it succeeded.
			verCode.setText(code);
			super.handleMessage(msg);
		}
	};
	Handler mHandler = new Handler();
	/**
	 * Restores the code button; it is posted with a 0 ms delay for an immediate reset or 30000 ms
	 * for the cooldown.
	 */
	Runnable mRunnable = new Runnable() {
		public void run() {
			getVerCode.setEnabled(true);
			getVerCode.setText("获取验证");
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_auth);
		CompleteQuit.getInstance().addActivity(this);

		userPhone = (EditText) findViewById(R.id.et_userphone);
		verCode = (EditText) findViewById(R.id.et_verCode);
		userPsd = (EditText) findViewById(R.id.et_userpsd);
		getVerCode = (Button) findViewById(R.id.getverCode);
		forgetpwd = (ImageView) findViewById(R.id.img_forgetpwd);
		btnLogin = (TextView) findViewById(R.id.login);
		btnRegister = (TextView) findViewById(R.id.register);
		verText = (TextView) findViewById(R.id.verText);
		adImg = (ImageView) findViewById(R.id.adImg);
		activity = this;

		userPhone.setText(Cache.MOBILE);

		verText.setText("中国石油青海油田(V " + getClientVersion() + ")");

		getVerCode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A phone number is rejected only when empty or shorter than 11 characters; longer
				// input passes.
				if ("".equals(userPhone.getText().toString())) {
					userPhone.requestFocusFromTouch();
					userPhone.setError(getString(R.string.check_phone));
				} else if (userPhone.getText().toString().length() < 11) {
					userPhone.requestFocusFromTouch();
					userPhone.setError("手机格式错误,请重新输入");
				} else {
					try {
						if (getNetWorkState()) {
							getCode();
							// The button stays disabled until codeHandler handles the worker's
							// message and posts mRunnable.
							getVerCode.setEnabled(false);
						} else {
							showToast("获取验证码失败，请检查网络！");
							mHandler.postDelayed(mRunnable, 0);
						}
					} catch (Exception e) {
						showToast("获取验证码失败，请稍后再试。");
						mHandler.postDelayed(mRunnable, 0);
					}
				}

			}
		});
		forgetpwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(),
						ForgetPwdActivity.class);
				v.getContext().startActivity(intent);
			}
		});
		btnLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("".equals(userPhone.getText().toString())) {
					userPhone.requestFocusFromTouch();
					userPhone.setError(getString(R.string.check_phone));
				} else if (userPhone.getText().toString().length() < 11) {
					userPhone.requestFocusFromTouch();
					userPhone.setError("手机格式错误,请重新输入");
				}
				else if ("".equals(userPsd.getText().toString())) {
					userPsd.requestFocusFromTouch();
					userPsd.setError("密码不能为空");
				}

				else if ("".equals(verCode.getText().toString())) {
					verCode.requestFocusFromTouch();
					verCode.setError("验证码不能为空");
				} else if (!code.toLowerCase().equals(
						verCode.getText().toString().toLowerCase())) {
					verCode.requestFocusFromTouch();
					verCode.setError(getString(R.string.error_ver_code));
				} else {
					try {
						// Cleared before the request, so each generated code allows one login
						// attempt and a new code must be fetched after it.
						code = "";
						// userAuth runs directly inside the click handler, on the main thread.
						Map<String, String> result = icityDataApi.userAuth(
								userPhone.getText().toString(), userPsd
								.getText().toString());
						// "1" means general failure and only toasts; any other code first caches
						// change_flag.
						String resCode = String.valueOf(result.get("res_code"));
						String resMsg = String.valueOf(result.get("res_msg"));
						if (!resCode.equals("1")) {
							Cache.CHANGE_FLAG = String.valueOf(result.get("change_flag"));
							if (resCode.equals("0")) {// 成功
								showToast(getString(R.string.login_success));
								Cache.CITY_CODE = String.valueOf(result
										.get("area_code"));

								Cache.CITY_INFO.put(Cache.CITY_CODE, new IcityInfo(Cache.CITY_CODE));
								Map map = new HashMap();
								map.put("areaCode", Cache.CITY_CODE);

								//电话簿
								String contactVersion = result.get("version");
								String power = result.get("power");
								Cache.POWER = power;
								Cache.CONTACT_VERSION = contactVersion;
								Cache.CONTACT_FILE_URL = result.get("contact_url");
								SharedPreferences mSharedPreferences = LoginActivity.this.getSharedPreferences("CONTACT_INFO", Context.MODE_PRIVATE);
								// CONTACT_INFO preferences hold the last version and power. A
								// download starts only when either differs from the server's and
								// contact_url is non-blank; for example, stored version "3"
								// against server "4" starts DownloadService.
								String nowVersion = mSharedPreferences.getString("version", "");
								String nowPower = mSharedPreferences.getString("power", "");
								if (!nowVersion.equals(contactVersion) || !nowPower.equals(power)) {
									if (StringUtils.isNotBlank(Cache.CONTACT_FILE_URL)) {
										Cache.CONTACT_STATE = "1";
										//启动服务下载电话簿
										Intent intent = new Intent(LoginActivity.this, DownloadService.class);
										LoginActivity.this.startService(intent);
									}
								}

								//IP地址
								String listStr = result.get("ipJson");
								// When ipJson is non-blank the saved IP entries are deleted and
								// replaced by the new list; when blank, the saved entries are
								// kept.
								if (StringUtils.isNotBlank(listStr)) {
									List<Map<String, String>> ipList = JSONUtil.readJsonListMap(listStr);
									InterfaceDao dao = new InterfaceDao(LoginActivity.this);
									dao.deleteIpInfos();
									dao.saveIpInfos(ipList);
								}
								// Passes the area code to savaInitParams before toSuccess passes
								// mobile and password in a second call.
								savaInitParams(map);

								toSuccess();//转跳主页面
							} else if (resCode.equals("2")) {
								userPsd.requestFocusFromTouch();
								userPsd.setError(resMsg);
							} else if (resCode.equals("4")) {//验证码错误
								verCode.requestFocusFromTouch();
								verCode.setError(resMsg);
							} else {//账号错误
								userPhone.requestFocusFromTouch();
								userPhone.setError(resMsg);
							}
							// The code field is cleared for every code except "1", including
							// success.
							verCode.setText("");
						} else {
							showToast(getString(R.string.login_failure));
						}

					} catch (Exception e) {
						showToast(getString(R.string.login_failure));
						e.printStackTrace();
					}
				}
			}
		});

		btnRegister.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(v.getContext(),
						UserRegisterActivity.class);
				v.getContext().startActivity(intent);
			}
		});

		// 注册
		tags.add(Cache.CITY_CODE);
		// The alias is chosen in order: Cache.MOBILE when exactly 11 characters, else IMSI, else
		// IMEI; with none of them, no alias is set. The tag is the city code as it stands when
		// onCreate runs.
		if (Cache.MOBILE.length() == 11) {
			JPushInterface.setAliasAndTags(getApplicationContext(),
					Cache.MOBILE, tags);
		} else if (StringUtils.isNotBlank(Cache.IMSI)) {
			JPushInterface.setAliasAndTags(getApplicationContext(), Cache.IMSI,
					tags);
		} else if (StringUtils.isNotBlank(Cache.IMEI)) {
			JPushInterface.setAliasAndTags(getApplicationContext(), Cache.IMEI,
					tags);
		}

		new AdDataTask().execute("");
	}

	/**
	 * code is replaced on the worker thread before the request is sent; m.what stays 0 unless an
	 * exception sets it to 1.
	 */
	private void getCode() {
		new Thread() {
			public void run() {
				Message m = codeHandler.obtainMessage();
				try {
					code = getRandomString(4);
					state = icityDataApi.userRegVer(userPhone.getText()
							.toString(), "1", code, getIMSI(), getIMEI());
				} catch (Exception e) {
					e.printStackTrace();
					m.what = 1;
				}
				codeHandler.sendMessage(m);
			};
		}.start();
	}

	/**
	 * Stores mobile and password in Cache and passes them to savaInitParams. WelcomeActivity is
	 * started in every branch; only when the launching intent carried an "app" extra is openApp
	 * also called. This activity is not finished here.
	 */
	private void toSuccess() {
		Cache.MOBILE = userPhone.getText().toString();
		Cache.USER_PASSWORD = userPsd.getText().toString();
		Map map = new HashMap();
		map.put("mobile", userPhone.getText().toString());
		map.put("password", userPsd.getText().toString());
		savaInitParams(map);
		// 登录转跳
		bundle = getIntent().getExtras();
		if (bundle != null) {
			app = (IcityApp) bundle.get("app");
			if (app != null) {
				Intent intent = new Intent(this, WelcomeActivity.class);
				startActivity(intent);
				openApp(app);
			} else {
				Intent intent = new Intent(this, WelcomeActivity.class);
				startActivity(intent);
			}
		} else {
			Intent intent = new Intent(this, WelcomeActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Builds a string of decimal digits drawn with SecureRandom; length 4 yields values such as
	 * "0392", with leading zeros kept, and length 0 yields "".
	 */
	public static String getRandomString(int length) { // length表示生成字符串的长度
		String base = "0123456789";
		Random random = new SecureRandom();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			int number = random.nextInt(base.length());
			sb.append(base.charAt(number));
		}
		return sb.toString();
	}

	/**
	 * super.onKeyDown runs first, but its result is ignored: only an initial Back press calls
	 * exit() and returns true, and every other key returns false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			exit();
			flag = true;
		}
		return flag;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CompleteQuit.getInstance().remove(this);
	}

	/**
	 * Uses the first entry whose APP_CODE is "01": a non-empty IMG is loaded into adImg and a
	 * non-empty URL is kept as the view tag, opened with ACTION_VIEW on click. The loop stops
	 * after that entry whether or not it had an image.
	 */
	private void updateLayout() {
		adList = (List<Map<String, String>>) response.get("app_data");
		if (!adList.isEmpty()) {
			for (Map adMap : adList) {
				if (adMap.get("APP_CODE").equals("01")) {
					if (!adMap.get("IMG").equals("")) {
						loadImage(adMap.get("IMG").toString(), adImg);
						if (!adMap.get("URL").equals("")) {
							adImg.setTag(adMap.get("URL").toString());
							adImg.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Uri uri = Uri.parse(v.getTag().toString());
									Intent intent = new Intent(Intent.ACTION_VIEW,	uri);
									v.getContext().startActivity(intent);
								}
							});
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * Image paths are relative to the image server; a cached drawable is applied at once,
	 * otherwise the callback sets it when loading finishes and leaves the view unchanged if it
	 * gets null.
	 */
	private void loadImage(String url, ImageView view) {
		final String imageUrl = Configuration.getImageServer() + url;
		Drawable cacheImage = AsyncImageLoader.getInstance().loadLocalDrawable(
				imageUrl, view, new ImageCallback() {
					public void imageLoaded(Drawable imageDrawable,
							ImageView imageView, String imageUrl) {
						if (imageDrawable != null) {
							imageView.setImageDrawable(imageDrawable);
						}
					}
				});
		if (cacheImage != null) {
			view.setImageDrawable(cacheImage);
		}
	}

	/**
	 * onPreExecute runs on the main thread and assigns a new api client. doInBackground sets
	 * resCode to "1" on any exception so onPostExecute skips the update; its return value is
	 * unused.
	 */
	class AdDataTask extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			api = new IcityDataApi();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				response = api.advertisement();
				resCode = String.valueOf(response.get("res_code"));
				resMsg = String.valueOf(response.get("res_msg"));
			} catch (Exception e) {
				e.printStackTrace();
				resCode = "1";
			}
			return "";
		}

		protected void onPostExecute(String res) {
			if (resCode.equals("0")) {
				// Appends the entries to the shared Cache.ALL_AD_LIST before the layout reads the
				// same data from response.
				Cache.ALL_AD_LIST.addAll((List<Map<String, String>>) response.get("app_data"));
				updateLayout();
			}
		}
	}
}
