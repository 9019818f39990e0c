/*
 * Schedules a repeating alarm whenever the device finishes booting or connectivity changes.
 * onReceive filters on those two actions, and startService registers an elapsed-realtime wakeup
 * alarm that fires at once and then keeps broadcasting to AlarmReceiver at the configured
 * interval.
 */
package com.bribetor.oilfieldenet.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.bribetor.oilfieldenet.util.Configuration;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent mIntent) {
		if (mIntent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")
				|| mIntent.getAction().equals(
						"android.intent.action.BOOT_COMPLETED")) {
			startService(context);
		}
	}

	/**
	 * 启动定时服务
	 */
	public void startService(Context context) {
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.setAction("com.bribetor.alarm");
		// Request code 0 and the fixed action make every call produce a matching PendingIntent, so
		// a later setRepeating replaces the earlier alarm rather than adding a second one.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0,
				intent, 0);
		long firstime = SystemClock.elapsedRealtime();
		// 获取AlarmManager系统服务
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// 按配置的周期不停地发送广播
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstime,
				Configuration.getServiceInterval(), sender);
	}
}
