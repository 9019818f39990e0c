/*
 * Keeps a process-wide list of registered activities and finishes them all at once; exit and
 * welcome both do just what home does.
 */
package com.bribetor.oilfieldenet.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 完整退出：记录打开的Activity，返回首页或退出时一并关闭
 */
public class CompleteQuit {
	private static final CompleteQuit instance = new CompleteQuit();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static CompleteQuit getInstance() {
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		activities.add(activity);
	}

	public synchronized void remove(Activity activity) {
		activities.remove(activity);
	}

	// 关闭所有记录的Activity；也会在后台线程调用，故交给主线程执行
	public synchronized void home() {
		// Copying and clearing the list under the lock means activities added afterwards are kept
		// for the next call, and finish runs over the snapshot on the main thread.
		final List<Activity> open = new ArrayList<Activity>(activities);
		activities.clear();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (Activity activity : open) {
					activity.finish();
				}
			}
		});
	}

	public void exit() {
		home();
	}

	// 启动页重新打开时关闭之前留下的页面
	public void welcome() {
		home();
	}
}
