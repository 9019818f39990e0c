/*
 * Manages in-progress app downloads listed from Cache.DOWN_LIST, which is filled once from
 * DownloadDao rows in state "0" and extended by any app passed in the "app" extra. Starting a row
 * runs a thread registered in the static downloading map, and its read loop goes on only while the
 * map still points to that thread. Progress goes through handler, the record is saved when the
 * loop ends, and finished downloads leave the list and open the installer.
 */
package com.bribetor.oilfieldenet.ui.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.adapter.DownloadManagerAdapter;
import com.bribetor.oilfieldenet.dao.DownloadDao;
import com.bribetor.oilfieldenet.model.DownloadInfo;
import com.bribetor.oilfieldenet.model.IcityApp;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.CompleteQuit;
import com.bribetor.oilfieldenet.util.Configuration;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载管理：下载中的应用，可暂停和断点续传；下载完成的记录(state "1")在DownLoadedActivity中
 */
public class DownloadManagerActivity extends BaseActivity {
	private DownloadDao dao;
	// 下载在页面关闭后继续：downloading为各应用当前的下载线程，暂停时移除，线程随即停止
	private static DownloadManagerAdapter adapter;
	private static final ConcurrentHashMap<String, Thread> downloading = new ConcurrentHashMap<String, Thread>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.download_manager);
		CompleteQuit.getInstance().addActivity(this);
		activity = this;
		initTopBar("下载管理");
		dao = new DownloadDao(this);
		// Seeding only an empty list keeps the in-memory DownloadInfo objects that running threads
		// update, instead of replacing them with fresh database copies.
		if (Cache.DOWN_LIST.isEmpty()) {
			Cache.DOWN_LIST.addAll(dao.getInfosByState("0"));
		}
		IcityApp app = (IcityApp) getIntent().getSerializableExtra("app");
		// An app that already has a record, in any state, is neither added twice nor reset.
		if (app != null && dao.getInfo(app.getId()) == null) {
			DownloadInfo info = new DownloadInfo();
			info.setAppId(app.getId());
			info.setUrl(app.getApk_download_url());
			info.setAppName(app.getName());
			info.setAppImg(app.getImg());
			info.setAppPakg(app.getApk_full_name());
			info.setState("0");
			dao.saveInfo(info);
			Cache.DOWN_LIST.add(info);
		}
		// Stored in the static field so that threads started from an earlier page refresh the
		// newest list.
		adapter = new DownloadManagerAdapter(this, Cache.DOWN_LIST);
		listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(adapter);
		findViewById(R.id.hasdown).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(activity, DownLoadedActivity.class));
			}
		});
	}

	public void startDownload(ImageView v) {
		// The button's view id is used as its row index in DOWN_LIST.
		final DownloadInfo info = Cache.DOWN_LIST.get(v.getId());
		final TextView size = (TextView) ((View) v.getParent()).findViewById(R.id.down_app_size);
		Thread thread = new Thread() {
			public void run() {
				// 同一应用的上一个线程结束后才续传
				synchronized (info) {
					download(info, size);
				}
			}
		};
		// put replaces any older thread for the same app; that thread exits at its next loop
		// check.
		downloading.put(info.getAppId(), thread);
		thread.start();
	}

	public void pauseDownload(ImageView v) {
		// Only the map entry is dropped. The thread stops at its next loop check, after writing
		// any chunk it is already reading, and then saves its progress.
		downloading.remove(Cache.DOWN_LIST.get(v.getId()).getAppId());
	}

	// 该应用是否正在下载，列表重绘时据此显示暂停按钮
	public static boolean isDownloading(String appId) {
		return downloading.containsKey(appId);
	}

	// 从已下载的位置续传，文件名与DownLoadedActivity的取法一致
	private void download(final DownloadInfo info, final TextView size) {
		try {
			URL url = new URL(info.getUrl());
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setConnectTimeout(Configuration.getTimeout());
			con.setReadTimeout(Configuration.getTimeout());
			// Asks for the rest of the file, e.g. 1048576 bytes done gives "bytes=1048576-". Any
			// answer other than 206 means a full body, so the count restarts at zero.
			con.setRequestProperty("Range", "bytes=" + info.getCompeleteSize() + "-");
			if (con.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
				info.setCompeleteSize(0);
			}
			// The total is bytes kept plus bytes to come, e.g. 1048576 + 3145728 = 4194304.
			info.setFileSize(info.getCompeleteSize() + con.getContentLength());
			String fileNa = url.getPath().substring(url.getPath().lastIndexOf("/") + 1);
			// Without ".apk" in the URL, the name is taken after the last "=" of
			// Content-Disposition, e.g. "attachment; filename=app.apk" gives "app.apk". A missing
			// header throws into the catch block.
			if (!info.getUrl().contains(".apk")) {
				String head = con.getHeaderField("Content-Disposition");
				fileNa = new File(head.substring(head.lastIndexOf("=") + 1)).getName();
			}
			// The last four characters are replaced by ".apk", e.g. "app.zip" becomes "app.apk".
			final File file = new File(Environment.getExternalStorageDirectory() + Configuration.getDownloadPath() + "/apps/",
					fileNa.substring(0, fileNa.length() - 4) + ".apk");
			file.getParentFile().mkdirs();
			RandomAccessFile out = new RandomAccessFile(file, "rw");
			// Truncating to the kept size drops any bytes past it, so a restart from zero empties
			// the file.
			out.setLength(info.getCompeleteSize());
			out.seek(info.getCompeleteSize());
			InputStream in = con.getInputStream();
			Runnable progress = new Runnable() {
				public void run() {
					DecimalFormat df = new DecimalFormat("0.00");
					// Divides by 1024 twice, the first time in integers, e.g. 1572864 bytes shows
					// as "1.50MB".
					size.setText(df.format(info.getCompeleteSize() / 1024 / 1024.0) + "MB/" + df.format(info.getFileSize() / 1024 / 1024.0) + "MB");
				}
			};
			byte[] buf = new byte[8192];
			int n = 0;
			while (downloading.get(info.getAppId()) == Thread.currentThread() && (n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				info.setCompeleteSize(info.getCompeleteSize() + n);
				// Removing before posting keeps at most one progress update queued.
				handler.removeCallbacks(progress);
				handler.post(progress);
			}
			out.close();
			in.close();
			con.disconnect();
			// The two-argument remove drops the entry only if it still names this thread, so a
			// newer thread's entry is kept.
			downloading.remove(info.getAppId(), Thread.currentThread());
			// n is -1 only when the stream has ended; a paused loop leaves the last chunk size, or
			// 0.
			final boolean finished = n == -1;
			if (finished) {
				info.setState("1");
			}
			// Saved on pause as well as on finish, so the next start resumes from compeleteSize.
			dao.saveInfo(info);
			handler.post(new Runnable() {
				public void run() {
					if (finished) {
						Cache.DOWN_LIST.remove(info);
						adapter.notifyDataSetChanged();
						Toast.makeText(activity, info.getAppName() + "下载完成", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
						startActivity(intent);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			// Bytes counted before the failure are saved, so a retry resumes from them.
			downloading.remove(info.getAppId(), Thread.currentThread());
			dao.saveInfo(info);
			handler.post(new Runnable() {
				public void run() {
					adapter.notifyDataSetChanged();
					Toast.makeText(activity, info.getAppName() + "下载失败!", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CompleteQuit.getInstance().remove(this);
	}
}
