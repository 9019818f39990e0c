/*
 * Keeps an in-memory queue of IcityApp entries keyed by id, and hands itself out through a Binder
 * so that bound callers can call addQueue and getQueueList directly.
 */
package com.bribetor.oilfieldenet.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.bribetor.oilfieldenet.model.IcityApp;

import java.util.HashMap;
import java.util.Map;

public class IcityDownloadService extends Service {

	private NotificationManager mNotificationManager;

	private Map<String, IcityApp> downloadQueue = new HashMap<String, IcityApp>(); // 缓存下载队列

	public IcityDownloadService() {
		super();
	}

	/**
	 * addQueue 添加到下载队列
	 * 
	 * @param app
	 */
	public void addQueue(IcityApp app) {
		// An app whose id is already queued replaces the earlier entry, and a new thread is
		// started for it each time.
		downloadQueue.put(app.getId(), app);
		startDownLoad(app);
	}

	private void startDownLoad(final IcityApp app) {
		new Thread() {
			public void run() {

			}
		}.start();

	}

	/**
	 * Returns the live map itself, so callers see later additions and can change the queue.
	 */
	public Map getQueueList() {
		return downloadQueue;
	}

	/*
	 * ================================================ 引用绑定
	 * ================================================
	 */
	private Binder serviceBinder = new DownLoadServiceBinder();

	@Override
	public IBinder onBind(Intent arg0) {
		return serviceBinder;
	}

	@Override
	public void onCreate() {
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public void onStart(Intent intent, int startid) {

	}

	@Override
	public void onDestroy() {
	}

	class DownLoadServiceBinder extends Binder {
		public IcityDownloadService getService() {
			return IcityDownloadService.this;
		}
	}
}
