/*
 * Checks the boot path from start to end: a boot broadcast must schedule a repeating alarm whose
 * PendingIntent starts IcityService.
 */
package com.bribetor.oilfieldenet.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bribetor.oilfieldenet.service.IcityService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
	@Test
	public void bootSetsTheAlarmThatStartsTheService() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling the main looper lets the queued broadcast reach its receiver before the alarm is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		ScheduledAlarm a = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		// 3600000 ms is an hourly interval on the elapsed-realtime wakeup clock.
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP + " 3600000", a.getType() + " " + a.getIntervalMs());
		a.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent s = shadowOf(app).getNextStartedService();
		assertEquals(IcityService.class.getName(), s.getComponent().getClassName());
		// Creating the service from that intent and running onStartCommand with flags 0 and start
		// id 1 passes as long as neither call throws.
		Robolectric.buildService(IcityService.class, s).create().startCommand(0, 1);
	}
}
