/*
 * Shows an upgrade prompt filled from the version, size and description held in Cache, and
 * downloads the package named by Cache.CLIENT_UPD_URL when the user confirms. The download runs on
 * a worker thread that writes the file under the download path on external storage. Progress and
 * failure go back to the main thread through sendMsg and the handler. When the download finishes,
 * an ACTION_VIEW intent opens the saved file, and the screen finishes. The TYPE extra decides what
 * the cancel button does, back is ignored, and onDestroy reports the outcome through the result
 * flag.
 */
package com.bribetor.oilfieldenet.ui.sys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.util.AndroidHelper;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.CompleteQuit;
import com.bribetor.oilfieldenet.util.Configuration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.lang.StringUtils;

/**
 * 客户端升级页面
 */
public class UpgradeActivity extends BaseActivity {

	/**
	 * Set on the worker thread from the response's content length and read by the handler as the
	 * progress bar maximum; getContentLength returns -1 when the server sends no length.
	 */
	private int fileSize;// 文件大小

	/**
	 * Running byte count, raised by the worker thread after every chunk and read by the handler to
	 * move the progress bar.
	 */
	private int downloadSize;// 已下载大小

	private TextView tvTitle;// 标题

	private TextView tvAppVersion;// 版本

	private TextView tvAppSize;// 版本大小

	private TextView tvContent;// 升级描述

	private Button btnOk;// 确认升级

	private Button btnCannel;// 暂不升级

	/**
	 * Cancel finishes the screen for "2" and calls exit() for "1"; any other value makes cancel do
	 * nothing.
	 */
	private String type;// 界面模式,1=强制性,2为非强制性

	private String fileDir;// 下载目录

	private String download_url;// 下载地址

	private String fileEx = "";// 下载文件后缀

	private String fileNa = "";// 下载文件名

	/**
	 * Last path segment of the download URL, filled in doUpgrade and split into fileNa and fileEx
	 * by download.
	 */
	private String fileName = "";// 下载文件全名

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.sys_upgrade);
		CompleteQuit.getInstance().addActivity(this);
		// 获取参数
		bundle = getIntent().getExtras();
		// Expects the starting intent to carry extras; getExtras() returns null when there are
		// none, and this line then throws.
		type = (String) bundle.get("TYPE");
		activity = this;
		// Checked here because doUpgrade and download read this URL again later without checking
		// for null.
		if (Cache.CLIENT_UPD_URL != null) {
			initLayOut();
		} else {
			Toast.makeText(this, "无效的升级地址!", Toast.LENGTH_SHORT).show();
			this.finish();
		}
	}

	private void initLayOut() {
		// 初始化组件
		this.tvTitle = (TextView) this.findViewById(R.id.iv_title);
		this.tvAppVersion = (TextView) this.findViewById(R.id.app_version);
		this.tvAppSize = (TextView) this.findViewById(R.id.app_size);
		this.tvContent = (TextView) this.findViewById(R.id.iv_content);
		this.progress = (ProgressBar) this.findViewById(R.id.pb_download);
		this.btnOk = (Button) this.findViewById(R.id.btn_ok);
		this.btnCannel = (Button) this.findViewById(R.id.btn_cannel);
		// 设置参数
		this.tvTitle.setText("发现新版本");
		String version = Cache.CLIENT_UPD_VER;
		String size = Cache.CLIENT_UPD_SIZE;
		this.tvAppVersion.setText("版本：[V" + version + "]");
		this.tvAppSize.setText("大小：" + size);
		this.tvContent.setText(Cache.CLIENT_UPD_DESC);
		this.tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
		// 绑定事件
		this.btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read in onDestroy to choose RESULT_OK or RESULT_CANCELED.
				result = true;
				// Disabling the button stops a second tap from starting another download thread.
				btnOk.setClickable(false);
				btnOk.setTextColor(Color.GRAY);
				doUpgrade();
			}
		});
		this.btnCannel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				result = false;
				if (type.equals("2")) {
					activity.finish();
				} else if (type.equals("1")) {
					exit();
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// 不允许后退
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (result) {
			setResult(Activity.RESULT_OK);
		} else {
			setResult(Activity.RESULT_CANCELED);
		}
		CompleteQuit.getInstance().remove(this);
	}

	private void doUpgrade() {
		// 获取SD卡路径
		String sdcardDirectory = Environment.getExternalStorageDirectory()
				.toString();
		// 处理下载地址
		this.fileDir = sdcardDirectory + Configuration.getDownloadPath()
				+ "/upd";
		this.download_url = Cache.CLIENT_UPD_URL;
		// For ".../files/app-1.2.apk" this gives "app-1.2.apk"; for a URL with no slash,
		// lastIndexOf gives -1 and the whole URL is used.
		this.fileName = this.download_url.substring(
				this.download_url.lastIndexOf("/") + 1,
				this.download_url.length());
		// 判SD卡是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			new Thread() {
				public void run() {
					try {
						download();
					} catch (Exception e) {
						// Any exception from download, such as a bad URL, a timeout or a name
						// without a dot, becomes message -1, which shows the error and finishes
						// the screen.
						sendMsg(-1, StringUtils.defaultString(e.getMessage()));
					}
				}
			}.start();
		} else {
			Toast.makeText(this, "未测到SD卡,无法下载升级文件!", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	// 下载文件到sdcard
	private void download() throws Exception {
		if (URLUtil.isNetworkUrl(Cache.CLIENT_UPD_URL)) {
			URL url = new URL(Cache.CLIENT_UPD_URL);
			URLConnection con = url.openConnection();
			con.setConnectTimeout(Configuration.getTimeout());
			con.setReadTimeout(Configuration.getTimeout());
			InputStream is = con.getInputStream();
			if (is == null) {
				throw new RuntimeException("文件流为空!");
			}
			// "app-1.2.apk" splits at the last dot into "app-1.2" and "apk"; with no dot,
			// substring(0, -1) throws.
			this.fileNa = this.fileName.substring(0,
					this.fileName.lastIndexOf("."));
			this.fileEx = this.fileName.substring(
					this.fileName.lastIndexOf(".") + 1,
					this.fileName.length());
			File pfile = new File(this.fileDir);
			pfile.mkdirs();
			// createTempFile puts generated characters between prefix and suffix, so a new file is
			// made on each run; a prefix shorter than three characters makes it throw.
			File myTempFile = File.createTempFile(this.fileNa, "." + this.fileEx, pfile);
			this.fileSize = con.getContentLength();
			this.downloadSize = 0;
			sendMsg(0, "");
			FileOutputStream fos = new FileOutputStream(myTempFile);
			// Each 128-byte chunk posts one progress message, so a 1,048,576-byte file posts 8,192
			// of them.
			byte buf[] = new byte[128];
			do {
				int numread = is.read(buf);
				if (numread == -1) {
					break;
				}
				fos.write(buf, 0, numread);
				this.downloadSize += numread;
				sendMsg(1, "");
				// 写入缓冲区
				fos.flush();
			} while (true);
			// 关闭
			fos.close();
			is.close();
			// 安装
			this.install(myTempFile);
			setResult(Activity.RESULT_OK);
			finish();
		} else {
			throw new Exception("客户端升级包地址错误!");
		}
	}

	// 安装文件
	private void install(File file) {
		// 跳转到安装页面
		Intent intent = new Intent();
		// 执行动作
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		String type = AndroidHelper.getMIMEType(this.fileName);
		intent.setDataAndType(Uri.fromFile(file), type);
		startActivity(intent);
	}

	private void sendMsg(int flag, String info) {
		Message msg = new Message();
		msg.what = flag;
		msg.obj = info;
		handler.sendMessage(msg);
	}

	/**
	 * Made with the no-argument constructor while the activity is built on the main thread, so
	 * handleMessage runs there and may touch views posted from the worker.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				Toast.makeText(activity,
						"客户端更新失败:" + msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
				result = false;
				activity.finish();
				break;
			// No break here: the case falls into case 1, so the bar is set to downloadSize (0)
			// right after its maximum is set.
			case 0:
				progress.setMax(fileSize);
				progress.setVisibility(View.VISIBLE);
			case 1:
				progress.setProgress(downloadSize);
				break;
			}
			super.handleMessage(msg);
		}
	};

}
