/*
 * A thread that downloads a file from the given address into the apps folder under the configured
 * download path on external storage. When done, it posts to the handler to open the file with a
 * view intent. A failure at any step posts a toast instead. Both posted actions show UI, so the
 * handler decides which thread they run on.
 */
package com.bribetor.oilfieldenet.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.bribetor.oilfieldenet.http.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 后台下载应用安装包到SD卡的下载目录/apps，完成后通过handler在主线程打开安装
 */
public class AppFileDownUtils extends Thread {
	private Context context;
	private Handler handler;
	private String url;
	private String fileName;

	public AppFileDownUtils(Context context, Handler handler, String url, String fileName) {
		this.context = context;
		this.handler = handler;
		this.url = url;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		try {
			final File file = new File(Environment.getExternalStorageDirectory() + Configuration.getDownloadPath()
					+ "/apps", fileName);
			// Creates the folder chain if it is missing; an existing file of the same name is
			// overwritten by the stream.
			file.getParentFile().mkdirs();
			InputStream in = HttpClient.loadResource(url);
			if (in == null) {
				// A null stream is turned into an exception so it takes the failure path.
				throw new IOException(url);
			}
			OutputStream out = new FileOutputStream(file);
			Zip.copy(in, out);
			out.close();
			in.close();
			handler.post(new Runnable() {
				public void run() {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// Needed because context may not be an activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The MIME type is derived from the file name, e.g.
					// application/vnd.android.package-archive for .apk, so the installer handles
					// the file.
					intent.setDataAndType(Uri.fromFile(file), AndroidHelper.getMIMEType(fileName));
					context.startActivity(intent);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			handler.post(new Runnable() {
				public void run() {
					Toast.makeText(context, fileName + "下载失败!", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
