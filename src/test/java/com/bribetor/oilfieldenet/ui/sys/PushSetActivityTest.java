/*
 * Robolectric test of PushSetActivity's four switches, whose states are stored as "true" or
 * "false" strings in icity_save_setting_info. After seeding those strings the test flips each
 * switch. It checks the stored value, the switch image, JPush's stopped state, the push time
 * window and the vibrator.
 */
package com.bribetor.oilfieldenet.ui.sys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.util.Fresh;
import com.bribetor.oilfieldenet.util.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushSetActivityTest {
	@Rule
	public Fresh fresh = new Fresh();

	@Test
	public void switchesAreSavedAndPushStopsAndResumes() throws Exception {
		MoreActivity m = Fresh.more();
		SharedPreferences s = m.getSharedPreferences("icity_save_setting_info", 0);
		// the push defaults the first run writes
		s.edit().putString("push_state", "true").putString("push_time_state", "false").putString("voice_state", "true").putString("shake_state", "true").commit();
		Ui.click(m, R.id.more_item02);
		PushSetActivity p = Ui.follow(PushSetActivity.class);
		// Turning push off shows the off image, hides the push-time row and stops JPush. The next
		// click stores "true" and resumes it.
		Ui.click(p, R.id.more_push01);
		assertEquals(R.drawable.switch_off, shadowOf(((ImageView) p.findViewById(R.id.ibtn_push01)).getDrawable()).getCreatedFromResId());
		assertEquals(View.INVISIBLE, p.findViewById(R.id.more_push02).getVisibility());
		assertEquals("false|true", s.getString("push_state", "") + "|" + JPushInterface.isPushStopped(p));
		Ui.click(p, R.id.more_push01);
		assertEquals("true|false", s.getString("push_state", "") + "|" + JPushInterface.isPushStopped(p));
		// The time switch sets seven push days with hours 7 to 21. The end hour is also saved in
		// the JPUSH_ICITY preferences.
		Ui.click(p, R.id.more_push02);
		assertEquals("推送时间已设为每天7点至21点", ShadowToast.getTextOfLatestToast());
		assertEquals("7|7-21|21", JPushInterface.getPushDays().size() + "|" + JPushInterface.getPushStartHour() + "-" + JPushInterface.getPushEndHour()
				+ "|" + p.getSharedPreferences("JPUSH_ICITY", 0).getInt("PREFS_END_TIME", 0));
		// Voice is flipped once and shake twice, so from the seeded values push time ends "true",
		// voice "false" and shake "true". The vibrator's last duration reads 200 ms.
		Ui.click(p, R.id.more_push03);
		Ui.click(p, R.id.more_push04);
		Ui.click(p, R.id.more_push04);
		assertEquals("true|false|true|200", s.getString("push_time_state", "") + "|" + s.getString("voice_state", "") + "|" + s.getString("shake_state", "")
				+ "|" + shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}
}
