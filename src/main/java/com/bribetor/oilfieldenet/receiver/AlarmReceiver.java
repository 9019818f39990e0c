/*
 * Starts IcityService on every broadcast it receives, ignoring the intent's action and extras.
 */
package com.bribetor.oilfieldenet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bribetor.oilfieldenet.service.IcityService;

/**
 * 定时广播：启动后台服务
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, IcityService.class));
	}
}
